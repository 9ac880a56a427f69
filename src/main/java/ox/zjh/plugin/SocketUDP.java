/*
 * Sends datagrams to one fixed host and port, and receives on the same socket in a background
 * AsyncTask loop that never exits. Each received datagram is decoded as a string and handed to the
 * INetwork listener through onProgressUpdate on the main thread.
 */
package ox.zjh.plugin;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class SocketUDP {
	private InetAddress _addr;
	private int _port;
	private DatagramSocket _socket;

	public SocketUDP(String host, int port, final int bufferSize, final INetwork network) {
		try {
			_addr = InetAddress.getByName(host);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}

		_port = port;

		try {
			_socket = new DatagramSocket();
		} catch (SocketException e) {
			e.printStackTrace();
		}

		new AsyncTask<Void, String, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				byte[] bytes = new byte[bufferSize];
				// One buffer is reused for every receive, so a datagram longer than bufferSize is
				// cut to that length.
				DatagramPacket packet = new DatagramPacket(bytes, bytes.length);
				while (true) {
					try {
						_socket.receive(packet);
						publishProgress(new String(packet.getData(), 0, packet.getLength()));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			protected void onProgressUpdate(String... message) {
				network.onMessage(message[0]);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public void send(byte[] bytes) {
		DatagramPacket packet = new DatagramPacket(bytes, bytes.length, _addr, _port);
		try {
			_socket.send(packet);
		} catch (IOException | IllegalArgumentException e) {
			e.printStackTrace();
		}
	}
}
