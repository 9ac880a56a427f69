/*
 * Drives PluginLocation through Robolectric's ShadowLocationManager. Last known fixes decide
 * getLocation's answer, and simulated fixes feed the updates between startUpdating and
 * stopUpdating. openSetting should start the system location settings. Answers reach Lua as a
 * code, then latitude and longitude joined by a comma.
 */
package com.brinelin.ball;

import static android.location.LocationManager.GPS_PROVIDER;
import static android.location.LocationManager.NETWORK_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Arrays;

import ox.zjh.plugin.PluginLocation;

public class PluginLocationTest extends LaunchedApp {
	private ShadowLocationManager _locations;

	@Before
	public void locationManager() {
		_locations = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
	}

	private static Location fix(String provider, double latitude, double longitude) {
		Location location = new Location(provider);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		return location;
	}

	@Test
	public void getLocationGivesGpsFixElseNetworkFixElseFailure() {
		// Neither provider has a fix yet, so this answer is 1 with null.
		PluginLocation.getLocation();
		_locations.setLastKnownLocation(NETWORK_PROVIDER, fix(NETWORK_PROVIDER, 1.5, 2.5));
		PluginLocation.getLocation();
		_locations.setLastKnownLocation(GPS_PROVIDER, fix(GPS_PROVIDER, 3.5, 4.5));
		// Both providers now have a fix, and GPS's 3.5,4.5 is expected over the network's.
		PluginLocation.getLocation();
		assertEquals(Arrays.asList("1null", "01.5,2.5", "03.5,4.5"), lua("PluginLocation.getLocation"));
	}

	@Test
	public void updatesComeFromTheEnabledProviderUntilStopped() {
		_locations.setProviderEnabled(GPS_PROVIDER, false);
		// GPS is off and network is on, so updates should come from the network provider, matching
		// the simulated fixes.
		_locations.setProviderEnabled(NETWORK_PROVIDER, true);
		PluginLocation.initPlugin();
		PluginLocation.startUpdating(0, 0);
		_locations.simulateLocation(fix(NETWORK_PROVIDER, 1.5, 2.5));
		assertEquals(Arrays.asList("01.5,2.5"), lua("PluginLocation.updating"));

		PluginLocation.stopUpdating();
		// The listener should be gone after stopUpdating, so this fix adds no answer.
		_locations.simulateLocation(fix(NETWORK_PROVIDER, 3.5, 4.5));
		assertEquals(Arrays.asList("01.5,2.5"), lua("PluginLocation.updating"));
	}

	@Test
	public void openSettingStartsLocationSettings() {
		PluginLocation.openSetting();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
	}
}
