/*
 * Stand-in for the Pangle ad SDK's ad loader interface.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdNative {
	void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener);

	interface RewardVideoAdListener {
		void onError(int code, String message);

		void onRewardVideoCached();

		void onRewardVideoAdLoad(TTRewardVideoAd ad);
	}
}
