package com.brinelin.ball;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import java.util.List;

/** Launches MainActivity as Android does and reads back what the engine stand-in hands to Lua. */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedApp {
	private final ByteArrayOutputStream _lua = new ByteArrayOutputStream();
	private PrintStream _stdout;
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before
	public void launch() {
		_stdout = System.out;
		System.setOut(new PrintStream(_lua, true));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void restoreStdout() {
		System.setOut(_stdout);
	}

	/** Runs the GL thread's queue, then gives each code + message that Lua received under name. */
	protected List<String> lua(String name) {
		shadowOf(Looper.getMainLooper()).idle();
		String prefix = "PluginCallback(" + name + "|";
		List<String> received = new ArrayList<String>();
		for (String line : _lua.toString().split("\n")) {
			if (line.startsWith(prefix)) {
				received.add(line.substring(prefix.length(), line.length() - 1));
			}
		}
		return received;
	}

	/** Waits up to 5 s for count answers under name that come from another thread. */
	protected List<String> awaitLua(String name, int count) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		List<String> received;
		while ((received = lua(name)).size() < count && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		assertTrue(name + " answered " + received, received.size() >= count);
		return received;
	}
}
