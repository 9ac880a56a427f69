/*
 * Stand-in for the Pangle ad SDK's ad request: only the code id is kept; sizes and count have
 * nothing to change here, where one ad is given.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
	String _codeId;

	public static class Builder {
		private final AdSlot _slot = new AdSlot();

		public Builder setCodeId(String codeId) {
			_slot._codeId = codeId;
			return this;
		}

		/**
		 * Ignored here, whereas the SDK's builder keeps the ad count and sizes.
		 */
		public Builder setAdCount(int adCount) {
			return this;
		}

		public Builder setExpressViewAcceptedSize(float width, float height) {
			return this;
		}

		public Builder setImageAcceptedSize(int width, int height) {
			return this;
		}

		public AdSlot build() {
			return _slot;
		}
	}
}
