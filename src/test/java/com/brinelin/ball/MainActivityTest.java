/*
 * Checks how MainActivity passes lifecycle calls and activity results to plugins, and how
 * Plugin.callback reaches Lua. Two anonymous plugins log what they receive into _events. Their
 * order shows that a result goes from plugin to plugin until one returns true.
 */
package com.brinelin.ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ox.zjh.plugin.Plugin;
import ox.zjh.plugin.PluginHelper;

public class MainActivityTest extends LaunchedApp {
	private final List<String> _events = new ArrayList<String>();
	private Plugin _handling;
	private Plugin _next;

	@Before
	public void addPlugins() {
		_handling = new Plugin() {
			@Override
			public void onResume() {
				_events.add("resume");
			}

			@Override
			public void onPause() {
				_events.add("pause");
			}

			@Override
			public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
				_events.add("result " + requestCode);
				// Claims only request code 1. Code 2 should go on to _next, and code 1 should stop
				// here, hence no 'next 1' in the expected list.
				return requestCode == 1;
			}
		};
		_next = new Plugin() {
			@Override
			public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
				_events.add("next " + requestCode);
				return false;
			}
		};
	}

	@After
	public void removePlugins() {
		// PluginHelper's state is static, so plugins left in place would receive events in later
		// tests.
		PluginHelper.removePlugin(_handling);
		PluginHelper.removePlugin(_next);
	}

	@Test
	public void startHandsActivityLifecycleAndResultsToPlugins() {
		assertSame(activity, PluginHelper.s_activity);
		// Only one 'resume' is expected, because setup's first resume ran in launch, before these
		// plugins existed.
		controller.pause().resume();
		activity.onActivityResult(2, Activity.RESULT_OK, null);
		activity.onActivityResult(1, Activity.RESULT_OK, null);
		assertEquals(Arrays.asList("pause", "resume", "result 2", "next 2", "result 1"), _events);
	}

	@Test
	public void callbackReachesLuaOnGlThread() {
		Plugin.callback("A", 1, "x");
		// Not idle shows the callback was queued on the main looper rather than run at once; lua
		// then idles it.
		assertFalse("posted to the GL thread", shadowOf(Looper.getMainLooper()).isIdle());
		assertEquals(Arrays.asList("1x"), lua("A"));
	}

	@Test
	public void callbackWithoutDelegateCallsNothing() {
		Plugin.setDelegate(null);
		Plugin.callback("A", 1, "x");
		assertTrue(lua("A").isEmpty());
	}
}
