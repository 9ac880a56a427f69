/*
 * Small working replacement of the GCM client library's receiver: it hands each broadcast from
 * the push service to the intent service that getGCMIntentServiceClassName names.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBroadcastReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) {
		intent.setClassName(context, getGCMIntentServiceClassName(context));
		context.startService(intent);
	}

	/**
	 * Abstract here; the library defaults to package's GCMIntentService.
	 */
	protected abstract String getGCMIntentServiceClassName(Context context);
}
