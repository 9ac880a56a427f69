/*
 * Stand-in for the Pangle ad SDK's reward video: showing it plays it through as a watched video
 * (shown, completed, reward verified, closed).
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
	private RewardAdInteractionListener _listener;

	public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
		_listener = listener;
	}

	/**
	 * Calls back at once with a fixed reward and shows no video, unlike the SDK.
	 */
	public void showRewardVideoAd(Activity activity) {
		if (_listener != null) {
			_listener.onAdShow();
			_listener.onVideoComplete();
			_listener.onRewardVerify(true, 1, "", 0, "");
			_listener.onAdClose();
		}
	}

	public interface RewardAdInteractionListener {
		void onAdShow();

		void onAdVideoBarClick();

		void onAdClose();

		void onVideoComplete();

		void onVideoError();

		void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg);

		void onSkippedVideo();
	}
}
