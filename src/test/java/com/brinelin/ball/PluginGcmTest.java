/*
 * Plays Google's push server against GCMBaseIntentService as defined here. push sends a broadcast
 * in the app's category, lets the receiver start GcmIntentService, and runs that service by hand.
 * Answers reach Lua under PluginGcm.register and PluginGcm.unregister, as code 0 with the id or
 * code 1 with the error. A pushed message with the app in the background should end in a
 * notification.
 */
package com.brinelin.ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.Arrays;

import ox.zjh.plugin.GcmIntentService;
import ox.zjh.plugin.PluginGcm;

public class PluginGcmTest extends LaunchedApp {
	private static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	private ShadowApplication _app;

	@Before
	public void installPushService() {
		PackageInfo pushService = new PackageInfo();
		pushService.packageName = "com.google.android.gsf";
		shadowOf(activity.getPackageManager()).installPackage(pushService);
		_app = shadowOf(RuntimeEnvironment.getApplication());
	}

	/** Plays the push server: sends its broadcast, then runs the intent service that the receiver starts. */
	private void push(Intent broadcast) {
		activity.sendBroadcast(broadcast.addCategory("com.brinelin.ball"));
		// Idling delivers the broadcast; its receiver's service start is then queued for
		// getNextStartedService.
		shadowOf(Looper.getMainLooper()).idle();
		// Robolectric does not run started services itself, so the service is built and given one
		// start here. The tests then poll with awaitLua for its answers.
		Robolectric.buildService(GcmIntentService.class, _app.getNextStartedService()).create().startCommand(0, 1);
	}

	@Test
	public void registerReportsIdOnceRegisteredAndUnregisterReportsIt() throws Exception {
		PluginGcm.register("123456");
		// Taking this intent off the queue means push next reads the receiver's start.
		Intent request = _app.getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.REGISTER", request.getAction());
		assertEquals("123456", request.getStringExtra("sender"));
		push(new Intent(REGISTRATION).putExtra("registration_id", "APA91-id"));
		assertEquals(Arrays.asList("0APA91-id"), awaitLua("PluginGcm.register", 1));

		PluginGcm.register("123456");
		// Null shows the second register started no service; it should answer again from the
		// stored id.
		assertNull(_app.getNextStartedService());
		assertEquals(Arrays.asList("0APA91-id", "0APA91-id"), lua("PluginGcm.register"));

		// There is no registration_id, so GCMBaseIntentService takes its unregister branch and
		// reports the id it cleared.
		push(new Intent(REGISTRATION).putExtra("unregistered", "com.brinelin.ball"));
		assertEquals(Arrays.asList("0APA91-id"), awaitLua("PluginGcm.unregister", 1));
	}

	@Test
	public void registrationErrorReportsFailure() throws Exception {
		PluginGcm.register("123456");
		// Discarded so that push finds the receiver's service start next.
		_app.getNextStartedService();
		push(new Intent(REGISTRATION).putExtra("error", "SERVICE_NOT_AVAILABLE"));
		assertEquals(Arrays.asList("1SERVICE_NOT_AVAILABLE"), awaitLua("PluginGcm.register", 1));
	}

	@Test
	public void pushedMessageShowsNotificationWhenAppIsNotInFront() throws Exception {
		appInFront(false);
		push(new Intent("com.google.android.c2dm.intent.RECEIVE")
			.putExtra("class_name", MainActivity.class.getName())
			.putExtra("ticker", "ticker")
			.putExtra("title", "title")
			.putExtra("text", "text")
			.putExtra("index", "3"));
		await(() -> !notifications().isEmpty());
		Notification notification = notifications().get(0);
		assertEquals("title", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("text", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}
}
