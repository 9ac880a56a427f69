/*
 * Handles GCM push traffic. An incoming message becomes a system notification through
 * PluginNotification, but only when the app's process is not in the foreground. Registration
 * results, unregistration results and errors are passed to the Plugin callback delegate.
 */
package ox.zjh.plugin;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gcm.GCMBaseIntentService;

public class GcmIntentService extends GCMBaseIntentService {
	/**
	 * Holds the single sender id. PluginGcm.register fills element 0 before registering, and
	 * getSenderIds returns the array.
	 */
	static String[] _senderIds = new String[1];

	@Override
	protected String[] getSenderIds(Context context) {
		return _senderIds;
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		// Only show the notification when the app is not in the foreground
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		boolean foreground = false;
		for (ActivityManager.RunningAppProcessInfo appInfo : activityManager.getRunningAppProcesses()) {
			// ORing keeps foreground true once any process with this package name is running at
			// foreground importance.
			foreground |= appInfo.processName.equals(context.getPackageName())
				&& appInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		}
		if (!foreground) {
			Bundle bundle = intent.getExtras();
			// A message without "index" falls back to "0", so it reuses notification id 0 and
			// replaces the earlier notification.
			PluginNotification.showNotification(
				context,
				bundle.getString("class_name"),
				bundle.getString("ticker"),
				bundle.getString("title"),
				bundle.getString("text"),
				Integer.parseInt(bundle.getString("index", "0")));
		}
	}

	@Override
	protected void onError(Context context, String errorId) {
		Plugin.callback("PluginGcm.register", Plugin.PLUGIN_CALLBACK_FAILURE, errorId);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Plugin.callback("PluginGcm.register", Plugin.PLUGIN_CALLBACK_SUCCESS, registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Plugin.callback("PluginGcm.unregister", Plugin.PLUGIN_CALLBACK_SUCCESS, registrationId);
	}
}
