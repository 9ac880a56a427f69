package com.brinelin.ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ox.zjh.plugin.SocketUDP;

/** SocketUDP's receive loop never ends and holds AsyncTask's serial executor: one socket in the suite. */
public class SocketUDPTest extends LaunchedApp {
	@Test
	public void sendsDatagramAndHandsTheReplyToTheMainThread() throws Exception {
		List<String> messages = new CopyOnWriteArrayList<String>();
		try (DatagramSocket peer = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
			peer.setSoTimeout(5000);
			SocketUDP socket = new SocketUDP("127.0.0.1", peer.getLocalPort(), 1024, message ->
				messages.add(message + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : " elsewhere")));
			socket.send("ping".getBytes());

			DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
			peer.receive(packet);
			assertEquals("ping", new String(packet.getData(), 0, packet.getLength()));
			peer.send(new DatagramPacket("pong".getBytes(), 4, packet.getSocketAddress()));
			await(() -> !messages.isEmpty());
		}
		assertEquals(Arrays.asList("pong on main"), messages);
	}
}
