/*
 * Robolectric tests for LocalNotificationService. Scheduling sets an RTC_WAKEUP alarm and writes a
 * DBUtil row; firing the alarm's saved intent starts the service, which posts a notification that
 * opens AppActivity. A one-shot schedule drops its row once posted, even after the service's
 * static DBUtil is cleared, while a repeating one keeps its row. A key of zero is not scheduled,
 * scheduling a key again replaces both alarm and row, and unschedule removes the alarm, the
 * notification and the row.
 */
package com.seltenix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;

import java.lang.reflect.Field;

import org.cocos2dx.lib.ApplicationInfo;
import org.cocos2dx.lib.LocalNotificationService;
import org.cocos2dx.sql.DBUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** Job 8: local notifications. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

	private AppActivity game;

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));
	}

	/** The text of the key's row, or null when it has none. */
	private String row(int key) {
		// Uses a fresh DBUtil for each query, closed in finally along with the cursor.
		DBUtil db = new DBUtil(game);
		Cursor cursor = db.getReadableDatabase().rawQuery("SELECT text FROM " + DBUtil.TABLE + " WHERE id = ?",
				new String[]{String.valueOf(key)});
		try {
			// moveToFirst fails on an empty result, so a key with no row gives null.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
			db.close();
		}
	}

	/** Lets the alarm go off: its intent starts the service, which posts on a thread of its own. */
	private Notification fire(ShadowAlarmManager.ScheduledAlarm alarm, int key) throws Exception {
		// Starts the service directly with the pending intent's saved intent, as the alarm going
		// off would.
		Robolectric.buildService(LocalNotificationService.class, shadowOf(alarm.operation).getSavedIntent()).create()
				.startCommand(0, 1);
		NotificationManager notifications = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
		// Polls up to 100 times at 50 ms, about five seconds, since posting happens on another
		// thread; if nothing arrives, the result is null.
		for (int i = 0; i < 100 && shadowOf(notifications).getNotification(game.getPackageName(), key) == null; i++) {
			Thread.sleep(50);
		}
		return shadowOf(notifications).getNotification(game.getPackageName(), key);
	}

	@Test
	public void aOneShotNotificationIsPostedWhenItsAlarmGoesOff() throws Exception {
		game = Host.launch(true);
		long now = System.currentTimeMillis();

		LocalNotificationService.schedule(5, "Come back", 60, 0, -1);

		ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		// The delay is in seconds: 60 must become a trigger at least 60000 ms after now, with 10 s
		// of slack for the test's own run time; interval 0 marks a one-shot.
		assertTrue(alarm.triggerAtTime - now >= 60000 && alarm.triggerAtTime - now < 70000);
		assertEquals(0, alarm.interval);
		assertEquals("Come back", row(5));

		Notification notification = fire(alarm, 5);
		assertEquals(ApplicationInfo.getApplicationName(), notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Come back", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(AppActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		assertNull(row(5));
	}

	@Test
	public void aOneShotRowIsDroppedAlsoInAFreshProcess() throws Exception {
		game = Host.launch(true);
		LocalNotificationService.schedule(7, "Later", 60, 0, -1);
		// The alarm goes off in a new process, which holds none of the statics that schedule set.
		Field dbUtil = LocalNotificationService.class.getDeclaredField("dbUtil");
		dbUtil.setAccessible(true);
		// Clearing the private static dbUtil by reflection mimics a fresh process, so dropping the
		// row must work without it.
		dbUtil.set(null, null);

		fire(alarms().getNextScheduledAlarm(), 7);
		assertNull(row(7));
	}

	@Test
	public void schedulingAgainReplacesAndUnscheduleCancelsAll() throws Exception {
		game = Host.launch(true);

		// Key 0 schedules no alarm at all.
		LocalNotificationService.schedule(0, "ignored", 60, 0, -1);
		assertTrue(alarms().getScheduledAlarms().isEmpty());
		LocalNotificationService.schedule(6, "Daily", 60, 3600, -1);
		// Scheduling key 6 again leaves one alarm, and the row holds the newer text.
		LocalNotificationService.schedule(6, "Daily gift", 60, 3600, -1);
		assertEquals(1, alarms().getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
		// A repeat of 3600 seconds becomes an interval of 3600000 ms.
		assertEquals(3600000, alarm.interval);
		assertEquals("Daily gift", row(6));

		assertEquals("Daily gift", fire(alarm, 6).extras.getString(Notification.EXTRA_TEXT));
		// Unlike a one-shot row, a repeating row survives its firing.
		assertEquals("Daily gift", row(6));

		LocalNotificationService.unschedule(6);
		assertTrue(alarms().getScheduledAlarms().isEmpty());
		NotificationManager notifications = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNull(shadowOf(notifications).getNotification(game.getPackageName(), 6));
		assertNull(row(6));
	}
}
