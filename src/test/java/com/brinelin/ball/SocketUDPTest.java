/*
 * Runs SocketUDP against a real UDP peer on loopback. SocketUDP sends ping, the peer checks it and
 * answers pong, and the callback must get the reply on the main thread. In between, an AsyncTask
 * must still run while SocketUDP waits for the reply.
 */
package com.brinelin.ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;
import android.os.Looper;

import org.junit.Test;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ox.zjh.plugin.SocketUDP;

public class SocketUDPTest extends LaunchedApp {
	@Test
	public void sendsDatagramAndHandsTheReplyToTheMainThread() throws Exception {
		List<String> messages = new CopyOnWriteArrayList<String>();
		// Port 0 lets the system pick a free port.
		try (DatagramSocket peer = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
			// Keeps receive from blocking more than 5 s.
			peer.setSoTimeout(5000);
			SocketUDP socket = new SocketUDP("127.0.0.1", peer.getLocalPort(), 1024, message ->
				messages.add(message + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : " elsewhere")));
			socket.send("ping".getBytes());

			// The receive loop must leave the app's other background tasks free to run.
			CountDownLatch otherTask = new CountDownLatch(1);
			new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... params) {
					otherTask.countDown();
					return null;
				}
			}.execute();
			// execute uses AsyncTask's shared serial executor, so this passes only if nothing
			// still holds it.
			assertTrue(otherTask.await(5, TimeUnit.SECONDS));

			DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
			peer.receive(packet);
			assertEquals("ping", new String(packet.getData(), 0, packet.getLength()));
			// Replies to the address the ping came from, which is SocketUDP's own socket.
			peer.send(new DatagramPacket("pong".getBytes(), 4, packet.getSocketAddress()));
			await(() -> !messages.isEmpty());
		}
		assertEquals(Arrays.asList("pong on main"), messages);
	}
}
