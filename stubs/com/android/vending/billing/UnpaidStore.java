/*
 * Stand-in for the Play Store's billing service: it answers unpaid. It gives a buy intent only
 * after a test's own call to offerBuyIntent, and owns only the purchases a test's own call to own
 * adds; consuming an owned purchase removes it.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class UnpaidStore extends IInAppBillingService.Stub {
	private static final int RESULT_OK = 0;
	private static final int RESULT_BILLING_UNAVAILABLE = 3;
	private static final int RESULT_ITEM_NOT_OWNED = 8;

	private PendingIntent _buyIntent;
	private final Map<String, String[]> _purchases = new LinkedHashMap<String, String[]>();

	public synchronized void offerBuyIntent(PendingIntent buyIntent) {
		_buyIntent = buyIntent;
	}

	public synchronized void own(String data, String signature, String token) {
		_purchases.put(token, new String[] {data, signature});
	}

	@Override
	public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Bundle bundle = new Bundle();
		if (_buyIntent == null) {
			bundle.putInt("RESPONSE_CODE", RESULT_BILLING_UNAVAILABLE);
		} else {
			bundle.putInt("RESPONSE_CODE", RESULT_OK);
			bundle.putParcelable("BUY_INTENT", _buyIntent);
		}
		return bundle;
	}

	@Override
	public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		ArrayList<String> dataList = new ArrayList<String>();
		ArrayList<String> signatureList = new ArrayList<String>();
		for (String[] purchase : _purchases.values()) {
			dataList.add(purchase[0]);
			signatureList.add(purchase[1]);
		}
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", RESULT_OK);
		bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", dataList);
		bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatureList);
		return bundle;
	}

	@Override
	public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		return (_purchases.remove(purchaseToken) != null) ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
	}
}
