/*
 * Reports device location to the Plugin callback delegate as "latitude,longitude" strings.
 * getLocation answers once from the last known fix. startUpdating registers the shared instance as
 * a listener whose onLocationChanged sends each new fix under "PluginLocation.updating" until
 * stopUpdating removes it. initPlugin must run first, because both of those methods pass
 * s_instance to the LocationManager.
 */
package ox.zjh.plugin;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

public class PluginLocation implements LocationListener {
	/**
	 * Single listener shared by startUpdating and stopUpdating, created once by initPlugin.
	 */
	private static PluginLocation s_instance = null;

	@Override
	public void onLocationChanged(Location location) {
		if (location != null) {
			Plugin.callback(
				"PluginLocation.updating",
				Plugin.PLUGIN_CALLBACK_SUCCESS,
				location.getLatitude() + "," + location.getLongitude());
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	public static void initPlugin() {
		if (s_instance == null) {
			s_instance = new PluginLocation();
		}
	}

	public static void getLocation() {
		LocationManager locationManager = (LocationManager) PluginHelper.s_activity.getSystemService(Context.LOCATION_SERVICE);
		try {
			// The GPS fix is preferred; the network provider's last fix is used only when GPS has
			// none.
			Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null) {
				location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}

			if (location != null) {
				Plugin.callback(
					"PluginLocation.getLocation",
					Plugin.PLUGIN_CALLBACK_SUCCESS,
					location.getLatitude() + "," + location.getLongitude());
				return;
			}
		} catch(SecurityException e) {
			e.printStackTrace();
		}

		// Reached when neither provider has a last fix or the location permission is missing.
		Plugin.callback("PluginLocation.getLocation", Plugin.PLUGIN_CALLBACK_FAILURE, null);
	}

	public static void startUpdating(final int minTime, final int minDistance) {
		// Registration happens on the UI thread, whose looper then delivers the location
		// callbacks.
		PluginHelper.s_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LocationManager locationManager = (LocationManager) PluginHelper.s_activity.getSystemService(Context.LOCATION_SERVICE);

				String provider = null;
				// GPS is chosen when enabled, otherwise the network provider. With neither
				// enabled, nothing is registered and no callback reports it.
				if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
					provider = LocationManager.GPS_PROVIDER;
				} else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
					provider = LocationManager.NETWORK_PROVIDER;
				}

				if (provider != null) {
					try {
						// As LocationManager defines them, minTime is in milliseconds and
						// minDistance is in metres.
						locationManager.requestLocationUpdates(provider, minTime, minDistance, s_instance);
					} catch(SecurityException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	public static void stopUpdating() {
		LocationManager locationManager = (LocationManager) PluginHelper.s_activity.getSystemService(Context.LOCATION_SERVICE);
		locationManager.removeUpdates(s_instance);
	}

	public static void openSetting() {
		PluginHelper.s_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				PluginHelper.s_activity.startActivity(intent);
			}
		});
	}
}
