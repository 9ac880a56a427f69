/*
 * Schedules, cancels and posts local notifications. addNotification puts the text and the host
 * activity's class name into a broadcast and sets an alarm for it. NotificationReceiver later
 * passes these to showNotification, which posts a notification that opens that activity class.
 */
package ox.zjh.plugin;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class PluginNotification {
	/**
	 * Counter that gives each scheduled notification its own notification id, starting at 1.
	 */
	private static int s_index = 0;

	public static void addNotification(int requestCode, int delay, String ticker, String title, String text) {
		// delay is in seconds; for example, a delay of 60 gives a trigger 60,000 ms after now. The
		// long literal keeps the multiplication out of int overflow.
		long triggerAtMillis = System.currentTimeMillis() + delay * 1000L;
		
		Intent intent = new Intent(PluginHelper.s_activity, NotificationReceiver.class);
		intent.putExtra("class_name", PluginHelper.s_activity.getClass().getName());
		intent.putExtra("ticker", ticker);
		intent.putExtra("title", title);
		intent.putExtra("text", text);
		intent.putExtra("index", ++s_index);

		// Reusing a request code updates the extras of the same PendingIntent, and the new alarm
		// replaces the earlier one.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(
			PluginHelper.s_activity,
			requestCode,
			intent,
			PendingIntent.FLAG_UPDATE_CURRENT);
		
		AlarmManager alarmManager = (AlarmManager) PluginHelper.s_activity.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
	}

	public static void removeNotification(int requestCode) {
		Intent intent = new Intent(PluginHelper.s_activity, NotificationReceiver.class);
		// Intent matching ignores extras, so the request code and receiver alone find the
		// PendingIntent that addNotification created.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(
			PluginHelper.s_activity,
			requestCode,
			intent,
			0);

		AlarmManager alarmManager = (AlarmManager) PluginHelper.s_activity.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
	}

	public static void showNotification(
		Context context, String className, String ticker, String title, String text, int notificationId) {
		try {
			// An unknown class name is only logged, and no notification is posted.
			Intent intent = new Intent(context.getApplicationContext(), Class.forName(className));
			PendingIntent pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			
			Notification.Builder builder = new Notification.Builder(context.getApplicationContext());
			builder.setAutoCancel(true);
			builder.setSmallIcon(context.getApplicationInfo().icon);
			builder.setTicker(ticker);
			builder.setContentTitle(title);
			builder.setContentText(text);
			builder.setDefaults(Notification.DEFAULT_SOUND);
			builder.setContentIntent(pendingIntent);

			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.notify(notificationId, builder.build());
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
}
