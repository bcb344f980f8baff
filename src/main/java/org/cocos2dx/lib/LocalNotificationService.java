/*
 * Schedules local notifications with AlarmManager, records them through DBUtil and shows them when
 * an alarm starts this service. schedule builds a service intent carrying id, title, message,
 * behavior and interval, wraps it in a PendingIntent keyed by the id, cancels any earlier alarm
 * under that key and sets a one-shot or repeating RTC_WAKEUP alarm. On delivery, onStartCommand
 * deletes one-shot entries from the store and posts the notification on a worker thread, which
 * then stops the service. unschedule rebuilds the same PendingIntent and cancels the alarm, the
 * shown notification and the stored entry for that id.
 */
package org.cocos2dx.lib;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.seltenix.app.AppActivity;
import com.seltenix.frame.utils.Log;

import org.cocos2dx.sql.DBUtil;

public class LocalNotificationService extends Service {
	/**
	 * Set by schedule and unschedule; in a fresh process onStartCommand makes it.
	 */
	private static DBUtil dbUtil;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, final int startId) {
		if(dbUtil == null){
			dbUtil = new DBUtil(getApplicationContext());
		}
		// A null intent skips the store update, and showNotificationCompat then does nothing.
		if(intent != null){
			Bundle bundle=intent.getExtras();
			int id = bundle.getInt("id");
			int repeat = bundle.getInt("intervalMillis");
			// Only one-shot alarms (interval 0 or less) leave the store on delivery. Repeating
			// ones stay recorded until unschedule.
			if(repeat <= 0){
				dbUtil.delete(id);
			}
		}
		// stopSelf(startId) stops the service only if no newer start has arrived, so overlapping
		// alarms don't end each other's work.
		new Thread(new Runnable() {
			@Override
			public void run() {
				showNotificationCompat(intent);
				stopSelf(startId);
			}
		}).start();

		return super.onStartCommand(intent, flags, startId);
	}

	private void showNotificationCompat(Intent intent) {
		Log.d(LocalNotificationService.class.getName(), "showNotificationCompat : " + intent);

		if(intent != null){

			// The app's own icon serves as the small notification icon.
			int icon = getApplicationInfo().icon;
			int id = intent.getIntExtra("id", 0);
			String title = intent.getStringExtra("title");
			String message = intent.getStringExtra("message");
			// Passed to setDefaults as a DEFAULT_* bit mask; a missing value gives DEFAULT_ALL.
			int behavior = intent.getIntExtra("behavior", NotificationCompat.DEFAULT_ALL);

			Log.d(LocalNotificationService.class.getName(), "icon : " + icon);
			Log.d(LocalNotificationService.class.getName(), "id : " + id);
			Log.d(LocalNotificationService.class.getName(), "title : " + title);
			Log.d(LocalNotificationService.class.getName(), "message : " + message);
			Log.d(LocalNotificationService.class.getName(), "behavior : " + behavior);

			Log.d(LocalNotificationService.class.getName(), "TaskStackBuilder create");

			Context context = getApplicationContext();
			Intent notificationIntent = new Intent("android.intent.action.AppActivity");
			notificationIntent.addCategory("android.intent.category.DEFAULT");
			notificationIntent.setClass(context, AppActivity.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			// Using the notification id as the request code gives each notification its own
			// PendingIntent. FLAG_UPDATE_CURRENT refreshes one that already exists for that id.
			PendingIntent contentIntent = PendingIntent.getActivity(context, id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			Log.d(LocalNotificationService.class.getName(), "NotificationCompat builder");

			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			builder.setSmallIcon(icon);
			builder.setContentTitle(title);
			builder.setContentText(message);

			builder.setDefaults(behavior);

			builder.setContentIntent(contentIntent);
			/*Notification auto clean*/
			builder.setAutoCancel(true);

			Log.d(LocalNotificationService.class.getName(), "notificationManager notify");

			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			// The package-name tag plus id identify the notification, so a repeat replaces the
			// earlier one and unschedule can cancel it with the same pair.
			notificationManager.notify(context.getPackageName(), id, builder.build());
		}
	}

	public static void schedule(int key, String text, int time, int notifyEach, int behavior) {

		// A key of 0 or below is ignored: nothing is stored or scheduled.
		if(key > 0) {
			String title = ApplicationInfo.getApplicationName();

			Log.d(LocalNotificationService.class.getName(), "schedule requestCode : " + key);

			Bundle bundle = new Bundle();
			bundle.putInt("id", key);
			bundle.putString("title", title);
			bundle.putString("message", text);
			bundle.putInt("behavior", behavior);
			bundle.putInt("intervalMillis", notifyEach);

			Context context = AppActivity.getContext().getApplicationContext();
			Intent intent = new Intent().putExtras(bundle).setClass(context, LocalNotificationService.class)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

			// A PendingIntent matches on request code and intent equality, not extras, so
			// unschedule can rebuild a matching one without the bundle.
			PendingIntent pendingIntent = PendingIntent.getService(context, key, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			Log.d(LocalNotificationService.class.getName(), "AlarmManager cancel");

			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			// Cancelling first means rescheduling a key replaces its alarm instead of leaving the
			// old one running.
			alarmManager.cancel(pendingIntent);

			Log.d(LocalNotificationService.class.getName(), "AlarmManager set");

			// time is in seconds, and 1000L keeps the multiply in long arithmetic. For example,
			// time 60 gives now plus 60000 ms.
			long triggerAtMillis = System.currentTimeMillis() + (time * 1000L);

			dbUtil = new DBUtil(context);
			dbUtil.insert(key, triggerAtMillis, notifyEach, behavior, title, text);

			if (notifyEach > 0) {
				// notifyEach is also in seconds. For example, 3600 repeats every 3600000 ms, which
				// is hourly.
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtMillis, notifyEach * 1000L, pendingIntent);
			} else {
				alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
			}
		}
	}

	public static void unschedule(int requestCode) {

		Log.d(LocalNotificationService.class.getName(), "unschedule requestCode : " + requestCode);

		Context context = AppActivity.getContext().getApplicationContext();

		Intent intent = new Intent().setClass(context, LocalNotificationService.class);
		// The same key and component as in schedule, so this PendingIntent matches the scheduled
		// one and the cancel hits it.
		PendingIntent pendingIntent = PendingIntent.getService(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		Log.d(LocalNotificationService.class.getName(), "alarmManager cancel");

		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);

		Log.d(LocalNotificationService.class.getName(), "notificationManager cancel");

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
		// This also removes a notification already on screen, using the tag and id that
		// showNotificationCompat posted with.
		notificationManager.cancel(context.getPackageName(), requestCode);

		dbUtil = new DBUtil(context);
		dbUtil.delete(requestCode);

	}
}
