/*
 * Receiver for each datagram that SocketUDP reads, passed in as a decoded string.
 */
package ox.zjh.plugin;

public interface INetwork {
	void onMessage(String message);
}
