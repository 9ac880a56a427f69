/*
 * Checks PluginIab against UnpaidStore, which Robolectric hands back when the Play Store billing
 * intent is bound. PluginIab's static binding is cleared before each test. Without bindStore
 * nothing answers, and every call should report code 1 with null. Results are read from captured
 * Lua output as a code followed by data. verify is checked alone with a freshly made RSA key pair.
 */
package com.brinelin.ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.android.vending.billing.UnpaidStore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Arrays;
import java.util.Collections;

import ox.zjh.plugin.PluginIab;

public class PluginIabTest extends LaunchedApp {
	private final UnpaidStore _store = new UnpaidStore();

	@Before
	public void unbind() throws Exception {
		// Both fields are static, so a binding from an earlier test would otherwise carry over.
		for (String name : new String[] {"s_service", "s_instance"}) {
			Field field = PluginIab.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
	}

	private void bindStore() {
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		// Robolectric hands _store only to a bind whose intent equals this one, action and package
		// alike.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
			intent, new ComponentName("com.android.vending", "BillingService"), _store);
		PluginIab.initPlugin();
		// onServiceConnected is posted to the main looper, so the binding exists only after this
		// idle.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int ownedCount() {
		// Reads the store directly; UnpaidStore ignores the version, package, type and token.
		return _store.getPurchases(3, "com.brinelin.ball", "inapp", null).getStringArrayList("INAPP_PURCHASE_DATA_LIST").size();
	}

	@Test
	public void withoutStoreEveryCallReportsFailure() {
		PluginIab.initPlugin();
		PluginIab.buy("gem", "payload");
		PluginIab.query();
		PluginIab.consume("token");
		assertEquals(Arrays.asList("1null"), lua("PluginIab.buy"));
		assertEquals(Arrays.asList("1null"), lua("PluginIab.query"));
		assertEquals(Arrays.asList("1null"), lua("PluginIab.consume"));
	}

	@Test
	public void buyFromUnpaidStoreReportsFailure() {
		bindStore();
		// No buy intent was offered, so the store answers RESPONSE_CODE 3 with no BUY_INTENT.
		PluginIab.buy("gem", "payload");
		assertEquals(Arrays.asList("1null"), lua("PluginIab.buy"));
	}

	@Test
	public void buyResultReachesLuaAsDataAndSignature() {
		bindStore();
		_store.offerBuyIntent(PendingIntent.getActivity(activity, 0, new Intent("buy"), PendingIntent.FLAG_IMMUTABLE));
		PluginIab.buy("gem", "payload");
		// Robolectric records the intent sender launch instead of running it. The request code is
		// what routes the later result to PluginIab.
		assertEquals(PluginIab.REQUEST_CODE_IAB, shadowOf(activity).getLastIntentSenderRequest().requestCode);

		Intent result = new Intent()
			.putExtra("RESPONSE_CODE", 0)
			.putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"gem\"}")
			.putExtra("INAPP_DATA_SIGNATURE", "c2lnbmF0dXJl");
		activity.onActivityResult(PluginIab.REQUEST_CODE_IAB, Activity.RESULT_OK, result);
		// Code 0, then the purchase data, a comma and the signature.
		assertEquals(Arrays.asList("0{\"productId\":\"gem\"},c2lnbmF0dXJl"), lua("PluginIab.buy"));
	}

	@Test
	public void queryReportsEachOwnedPurchase() throws Exception {
		bindStore();
		_store.own("data1", "signature1", "token1");
		_store.own("data2", "signature2", "token2");
		PluginIab.query();
		// One answer per purchase, in the order own added them, since UnpaidStore keeps a
		// LinkedHashMap.
		assertEquals(Arrays.asList("0data1,signature1", "0data2,signature2"), awaitLua("PluginIab.query", 2));
	}

	@Test
	public void consumeRemovesThePurchaseAtTheStore() throws Exception {
		bindStore();
		_store.own("data1", "signature1", "token1");
		PluginIab.consume("token1");
		await(() -> ownedCount() == 0);
		// A successful consume sends nothing to Lua.
		assertEquals(Collections.emptyList(), lua("PluginIab.consume"));
	}

	@Test
	public void verifyAcceptsOnlyAValidSignature() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		// 1024 bits keeps key generation quick for a test.
		generator.initialize(1024);
		KeyPair keyPair = generator.generateKeyPair();
		Signature signer = Signature.getInstance("SHA1withRSA");
		signer.initSign(keyPair.getPrivate());
		signer.update("data".getBytes());
		String signature = Base64.encodeToString(signer.sign(), Base64.DEFAULT);
		String publicKey = Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.DEFAULT);
		String otherKey = Base64.encodeToString(generator.generateKeyPair().getPublic().getEncoded(), Base64.DEFAULT);

		assertTrue(PluginIab.verify(publicKey, "data", signature));
		// Changed data and a key from a second pair must both fail.
		assertFalse(PluginIab.verify(publicKey, "dada", signature));
		assertFalse(PluginIab.verify(otherKey, "data", signature));
	}
}
