/*
 * Handles the alarm broadcasts scheduled by PluginNotification.addNotification. It posts the
 * carried notification only when the app's process is not in the foreground, using the same
 * foreground test as GcmIntentService.
 */
package ox.zjh.plugin;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class NotificationReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		boolean foreground = false;
		for (ActivityManager.RunningAppProcessInfo appInfo : activityManager.getRunningAppProcesses()) {
			foreground |= appInfo.processName.equals(context.getPackageName())
				&& appInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		}
		if (!foreground) {
			Bundle bundle = intent.getExtras();
			// Here "index" is read as the int that addNotification stores; a missing value reads
			// as 0.
			PluginNotification.showNotification(
				context,
				bundle.getString("class_name"),
				bundle.getString("ticker"),
				bundle.getString("title"),
				bundle.getString("text"),
				bundle.getInt("index"));
		}
	}
}
