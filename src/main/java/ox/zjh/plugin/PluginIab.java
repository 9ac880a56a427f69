/*
 * Wraps the in-app billing service. initPlugin binds it once, and the connection callbacks set or
 * clear s_service; buy, query and consume check it first and report failure while it is null. buy
 * launches the purchase flow on the UI thread, and the outcome returns through onActivityResult,
 * which PluginHelper forwards because the constructor registered the instance. query and consume
 * run on new threads, and verify checks a purchase signature locally.
 */
package ox.zjh.plugin;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

public class PluginIab extends Plugin implements ServiceConnection {
	/**
	 * Request code that ties the purchase flow's result back to onActivityResult.
	 */
	public static final int REQUEST_CODE_IAB = 20;
	/**
	 * Non-null only between onServiceConnected and onServiceDisconnected; null means the service
	 * is not bound yet or was lost.
	 */
	private static IInAppBillingService s_service = null;
	private static PluginIab s_instance = null;

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		s_service = IInAppBillingService.Stub.asInterface(service);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		s_service = null;
	}

	public static void initPlugin() {
		if (s_instance == null) {
			// Creating the instance also registers it with PluginHelper through the Plugin
			// constructor.
			s_instance = new PluginIab();

			Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
			intent.setPackage("com.android.vending");
			PluginHelper.s_activity.bindService(intent, s_instance, Context.BIND_AUTO_CREATE);
		}
	}

	public static void buy(final String sku, final String payload) {
		if (s_service == null) {
			Plugin.callback("PluginIab.buy", Plugin.PLUGIN_CALLBACK_FAILURE, null);
			return;
		}

		PluginHelper.s_activity.runOnUiThread(new Runnable() {
			@Override
			public void run(){
				try {
					// API version 3 and the "inapp" item type are passed to every service call in
					// this class.
					Bundle bundle = s_service.getBuyIntent(3, PluginHelper.s_activity.getPackageName(), sku, "inapp", payload);
					PendingIntent intent = bundle.getParcelable("BUY_INTENT");
					// A missing buy intent is reported as a failure; remote and send errors below
					// are only logged, so no callback follows them.
					if (intent == null) {
						Plugin.callback("PluginIab.buy", Plugin.PLUGIN_CALLBACK_FAILURE, null);
						return;
					}

					PluginHelper.s_activity.startIntentSenderForResult(
						intent.getIntentSender(),
						REQUEST_CODE_IAB,
						new Intent(),
						0,
						0,
						0);
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (IntentSender.SendIntentException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void query() {
		if (s_service == null) {
			Plugin.callback("PluginIab.query", Plugin.PLUGIN_CALLBACK_FAILURE, null);
			return;
		}

		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					Bundle bundle = s_service.getPurchases(3, PluginHelper.s_activity.getPackageName(), "inapp", null);
					// Each owned item is reported as a separate success callback with data
					// "purchaseData,signature", read by index from the two parallel lists. A
					// nonzero response code produces no callback.
					if (bundle.getInt("RESPONSE_CODE") == 0) {
						ArrayList<String> purchaseDataList = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
						ArrayList<String> signatureList = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");

						for (int i = 0; i < purchaseDataList.size(); ++i) {
							Plugin.callback(
								"PluginIab.query",
								Plugin.PLUGIN_CALLBACK_SUCCESS,
								purchaseDataList.get(i) + "," + signatureList.get(i));
						}
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		};

		thread.start();
	}

	public static void consume(final String purchaseToken) {
		if (s_service == null) {
			Plugin.callback("PluginIab.consume", Plugin.PLUGIN_CALLBACK_FAILURE, null);
			return;
		}

		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					s_service.consumePurchase(3, PluginHelper.s_activity.getPackageName(), purchaseToken);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		};

		thread.start();
	}

	/**
	 * publicKey and signature are Base64 text, and the key must be an X.509-encoded RSA public
	 * key. signedData is checked with SHA1withRSA, and any of the caught crypto exceptions yields
	 * false.
	 */
	public static boolean verify(String publicKey, String signedData, String signature) {
		byte[] publicKeyBytes = Base64.decode(publicKey, Base64.DEFAULT);

		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			PublicKey key = keyFactory.generatePublic(new X509EncodedKeySpec(publicKeyBytes));

			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			sig.update(signedData.getBytes());

			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
		} catch (SignatureException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		}

		return false;
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only OK results carrying REQUEST_CODE_IAB are claimed here. All others go to the base
		// class, which returns false so PluginHelper tries the next plugin.
		if ((resultCode == Activity.RESULT_OK) && (requestCode == REQUEST_CODE_IAB)) {
			int responseCode = intent.getIntExtra("RESPONSE_CODE", 0);
			// A missing RESPONSE_CODE defaults to 0 and counts as success. The data uses the same
			// "purchaseData,signature" form as query, and a nonzero code is still claimed but
			// sends no callback.
			if (responseCode == 0) {
				Plugin.callback(
					"PluginIab.buy",
					Plugin.PLUGIN_CALLBACK_SUCCESS,
					intent.getStringExtra("INAPP_PURCHASE_DATA") + "," + intent.getStringExtra("INAPP_DATA_SIGNATURE"));
			}

			return true;
		}

		return super.onActivityResult(requestCode, resultCode, intent);
	}
}
