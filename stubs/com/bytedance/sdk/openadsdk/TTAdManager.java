/*
 * Stand-in for the Pangle ad SDK's ad manager: asks for the permissions ads use and hands out a
 * loader that gives one watchable ad once the SDK is initialised.
 */
package com.bytedance.sdk.openadsdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class TTAdManager {
	TTAdConfig _config;

	public void requestPermissionIfNecessary(Context context) {
		List<String> missing = new ArrayList<String>();
		for (String permission : new String[] {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION}) {
			if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		if (!missing.isEmpty() && context instanceof Activity) {
			((Activity) context).requestPermissions(missing.toArray(new String[0]), 0);
		}
	}

	public TTAdNative createAdNative(Context context) {
		return new TTAdNative() {
			@Override
			public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
				if (_config == null) {
					listener.onError(-1, "ad sdk is not initialised");
				} else if (adSlot._codeId == null || adSlot._codeId.isEmpty()) {
					listener.onError(-2, "ad code id is empty");
				} else {
					listener.onRewardVideoAdLoad(new TTRewardVideoAd());
				}
			}
		};
	}
}
