/*
 * Stand-in for the Pangle ad SDK's configuration: only the app id is kept; the other settings
 * have nothing to change here.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
	String _appId;

	public static class Builder {
		private final TTAdConfig _config = new TTAdConfig();

		public Builder appId(String appId) {
			_config._appId = appId;
			return this;
		}

		/**
		 * These settings are dropped and only appId is kept, unlike in the SDK.
		 */
		public Builder useTextureView(boolean useTextureView) {
			return this;
		}

		public Builder allowShowNotify(boolean allowShowNotify) {
			return this;
		}

		public Builder debug(boolean debug) {
			return this;
		}

		public Builder directDownloadNetworkType(int... networkTypes) {
			return this;
		}

		public Builder supportMultiProcess(boolean supportMultiProcess) {
			return this;
		}

		public TTAdConfig build() {
			return _config;
		}
	}
}
