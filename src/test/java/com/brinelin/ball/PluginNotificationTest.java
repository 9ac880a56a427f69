/*
 * Schedules a notification with id 7 and 60 through PluginNotification, then checks the alarm that
 * Robolectric's AlarmManager shadow records. Firing that alarm by hand should show the
 * notification only while the app is not in front. removeNotification with the same id should
 * leave no alarm.
 */
package com.brinelin.ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.content.Context;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;

import ox.zjh.plugin.PluginNotification;

public class PluginNotificationTest extends LaunchedApp {
	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
	}

	private List<Notification> fireWithAppInFront(boolean inFront) {
		// Taken before the call, so the trigger time can be bounded on both sides.
		long now = System.currentTimeMillis();
		PluginNotification.addNotification(7, 60, "ticker", "title", "text");
		ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// 60 becomes 60000 ms. With now at 1000, the trigger must lie between 61000 and the
		// current time plus 60000.
		assertTrue(alarm.getTriggerAtMs() >= now + 60000 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 60000);
		appInFront(inFront);
		alarms().fireAlarm(alarm);
		// notifications idles the looper, so work queued by the fired alarm runs first.
		return notifications();
	}

	@Test
	public void firedAlarmShowsNotificationWhenAppIsNotInFront() {
		Notification notification = fireWithAppInFront(false).get(0);
		assertEquals("ticker", notification.tickerText.toString());
		assertEquals("title", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("text", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(R.drawable.icon, notification.getSmallIcon().getResId());
	}

	@Test
	public void firedAlarmShowsNothingWhileAppIsInFront() {
		assertTrue(fireWithAppInFront(true).isEmpty());
	}

	@Test
	public void removeNotificationCancelsTheAlarm() {
		PluginNotification.addNotification(7, 60, "ticker", "title", "text");
		PluginNotification.removeNotification(7);
		assertNull(alarms().peekNextScheduledAlarm());
	}
}
