/*
 * Starts MainActivity through Robolectric's full create-start-resume setup and makes one
 * PluginLocation call. It then drains the main looper, so whatever that call posted runs and
 * prints before the test ends.
 */
package com.brinelin.ball;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ox.zjh.plugin.PluginLocation;

/**
 * The start: launches MainActivity as Android does, then makes one plugin call as the game's Lua
 * scripts do; its answer is printed by the engine stand-in. Run with: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void launch() {
		Robolectric.buildActivity(MainActivity.class).setup();
		PluginLocation.getLocation();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
