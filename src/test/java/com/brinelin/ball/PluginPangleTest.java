/*
 * Checks PluginPangle against the TTAdSdk classes here. initPlugin should hand the app id to
 * TTAdSdk.init, seen in its log, and ask for READ_PHONE_STATE. A reward video then plays through
 * at once, and an empty placement fails.
 */
package com.brinelin.ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

public class PluginPangleTest extends LaunchedApp {
	private static final String AD = "PluginPangle.showRewardVideoAd";

	@Test
	public void initPluginInitialisesSdkAndAsksForPermissions() {
		PluginPangle.initPlugin("5000001");
		assertTrue(ShadowLog.getLogsForTag("TTAdSdk").get(0).msg.contains("appId=5000001"));
		assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
			.contains(Manifest.permission.READ_PHONE_STATE));
	}

	@Test
	public void rewardVideoIsShownAndWatched() {
		PluginPangle.initPlugin("5000001");
		PluginPangle.showRewardVideoAd("945000001");
		// Both answers arrive without waiting, as TTRewardVideoAd calls its listener
		// synchronously.
		assertEquals(Arrays.asList("0complete", "0"), lua(AD));
	}

	@Test
	public void rewardVideoWithEmptyPlacementReportsFailure() {
		PluginPangle.initPlugin("5000001");
		PluginPangle.showRewardVideoAd("");
		// Code 1, then the error text of the loader that TTAdManager makes.
		assertEquals(Arrays.asList("1ad code id is empty"), lua(AD));
	}
}
