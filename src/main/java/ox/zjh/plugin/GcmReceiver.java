/*
 * Routes GCM broadcasts to GcmIntentService by returning that class's name to the GCM receiver
 * base class.
 */
package ox.zjh.plugin;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

public class GcmReceiver extends GCMBroadcastReceiver {
	@Override
	protected String getGCMIntentServiceClassName(Context context) {
		return GcmIntentService.class.getName();
	}
}
