/*
 * Posts a delayed notification whose title and message come from the starting intent. A first
 * intent without "post" builds the notification task but only schedules an alarm that restarts
 * this service with "post" set. That second run executes the task at once, which posts the
 * notification under a fixed id.
 */
package com.dallatra.fancytextfree;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import android.util.Log;

import java.util.TimerTask;

public class NotificationService extends IntentService {

	/**
	 * Static and rebuilt on each intent; it is only called directly, never handed to a Timer.
	 */
	private static TimerTask notificationTask;
	/**
	 * One day, the delay before the notification appears.
	 */
	static long intervalMillis = AlarmManager.INTERVAL_DAY;
	
	public NotificationService() {
		
		// The name labels the worker thread on which onHandleIntent runs.
		super("Fancy Text");
		Log.d("DEBUG", "NotificationService Constructor Called");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		
		Log.d("DEBUG", "onStartCommand " + intent.getPackage());
		// Missing extras give null, which is passed unchanged to the builder and the alarm intent.
		final String title = intent.getStringExtra("title");
		final String msg = intent.getStringExtra("msg");
        notificationTask = new TimerTask() {
            // The fixed id makes each posting replace the earlier notification instead of adding
            // another.
            private int notificationId = 14;
            @Override
            public void run() {
            	Log.d("DEBUG", "Adding notification to the ActionBar");
                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(getApplicationContext())
                        .setContentTitle(title)
                        .setAutoCancel(true)
                        .setContentText(msg)
                        .setSmallIcon(R.drawable.icon);
                
                // Tapping the notification opens NameArtHomeActivity on top of its parent stack
                Intent resultIntent = new Intent(getApplicationContext(),NameArtHomeActivity.class);
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
                stackBuilder.addParentStack(NameArtHomeActivity.class);
                stackBuilder.addNextIntent(resultIntent);
                // Request code 0 with FLAG_UPDATE_CURRENT keeps a single PendingIntent and updates
                // it in place.
                PendingIntent resultPendingIntent =
                        stackBuilder.getPendingIntent(
                            0,
                            PendingIntent.FLAG_UPDATE_CURRENT
                        );

                mBuilder.setContentIntent(resultPendingIntent);
                NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.notify(notificationId, mBuilder.build());
            }
        };
        // The alarm outlives this process: it starts this service again with "post" set, and the
        // notification is posted then. Setting it again replaces the one still pending, so only
        // the latest intent's title and message are ever shown.
        if (intent.getBooleanExtra("post", false)) {
            // Runs synchronously on the service's worker thread.
            notificationTask.run();
            return;
        }
        Intent post = new Intent(this, NotificationService.class)
                .putExtra("title", title).putExtra("msg", msg).putExtra("post", true);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC uses wall-clock time without waking the device. A start at time t fires at t +
        // 86,400,000 ms, or later if the device is asleep.
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + intervalMillis,
                PendingIntent.getService(this, 0, post, PendingIntent.FLAG_UPDATE_CURRENT));
	}

}
