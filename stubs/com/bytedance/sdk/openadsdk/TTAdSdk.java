/*
 * Stand-in for the Pangle ad SDK's entry point: no ad network is here. init logs the app id and
 * makes the ad manager ready to hand out ads.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
	private static final TTAdManager s_adManager = new TTAdManager();

	public static void init(Context context, TTAdConfig config) {
		// Only logs and keeps config; no SDK service starts.
		Log.i("TTAdSdk", "init appId=" + config._appId);
		s_adManager._config = config;
	}

	public static TTAdManager getAdManager() {
		return s_adManager;
	}
}
