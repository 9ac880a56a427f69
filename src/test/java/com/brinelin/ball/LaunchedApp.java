/*
 * Gives each subclass test a launched MainActivity and a way to read what reached Lua. launch
 * swaps System.out for a buffer before setup, and restoreStdout puts the original back afterwards.
 * lua parses that buffer for PluginCallback lines, and notifications reads the shadow
 * NotificationManager; both idle the main looper first. await polls for work done on other
 * threads.
 */
package com.brinelin.ball;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Launches MainActivity as Android does and reads back what the engine stand-in hands to Lua. */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedApp {
	/**
	 * Grows for the whole test and is never cleared, so lua reparses everything printed since
	 * launch.
	 */
	private final ByteArrayOutputStream _lua = new ByteArrayOutputStream();
	private PrintStream _stdout;
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before
	public void launch() {
		_stdout = System.out;
		// Swapped before setup, so output printed while the activity starts is captured too.
		System.setOut(new PrintStream(_lua, true));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void restoreStdout() {
		// Without this, later test classes in the same JVM would keep printing into this buffer.
		System.setOut(_stdout);
	}

	/** Lists the app's own process as the only one running, as Android does, in front or in the background. */
	protected void appInFront(boolean inFront) {
		ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(activity.getPackageName(), 1, new String[0]);
		// IMPORTANCE_CACHED stands for the background case and IMPORTANCE_FOREGROUND for the
		// front.
		process.importance = inFront ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		// Replaces the whole list, so a second call overrides the first.
		shadowOf(activityManager).setProcesses(Arrays.asList(process));
	}

	/** Runs the main thread's queue, then gives the notifications shown. */
	protected List<Notification> notifications() {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/** Runs the GL thread's queue, then gives each code + message that Lua received under name. */
	protected List<String> lua(String name) {
		shadowOf(Looper.getMainLooper()).idle();
		// Example: for name A, the line PluginCallback(A|1x) gives 1x, which is the code and
		// message with the closing parenthesis cut off.
		String prefix = "PluginCallback(" + name + "|";
		List<String> received = new ArrayList<String>();
		for (String line : _lua.toString().split("\n")) {
			if (line.startsWith(prefix)) {
				received.add(line.substring(prefix.length(), line.length() - 1));
			}
		}
		return received;
	}

	/** Waits up to 5 s, running the main thread's queue, for work on another thread to be done. */
	protected void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// Checked once more after the loop, so a timeout fails the test rather than returning
		// quietly.
		assertTrue(done.getAsBoolean());
	}

	/** Waits for count answers under name that come from another thread. */
	protected List<String> awaitLua(String name, int count) throws InterruptedException {
		// At least count, so answers beyond it do not stall the wait.
		await(() -> lua(name).size() >= count);
		return lua(name);
	}
}
