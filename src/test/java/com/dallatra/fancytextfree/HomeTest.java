/*
 * Checks what starting the home screen does and how the reminder service behaves. Each
 * Screens.home() call raises AppLaunchInfo.launchCount by one and starts NotificationService with
 * the reminder title and message strings. The service test calls onHandleIntent directly. Handling
 * an intent leaves one alarm about NotificationService.intervalMillis ahead, and handling that
 * alarm's saved intent posts the notification, whose tap intent opens NameArtHomeActivity.
 */
package com.dallatra.fancytextfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import common.AppLaunchInfo;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void eachStartIsCountedAndSetsTheReminder() {
        NameArtHomeActivity home = Screens.home();
        // The static counter is expected to read 1 after the first start and 2 after the second.
        assertEquals(1, AppLaunchInfo.launchCount);
        Intent reminder = shadowOf(home).getNextStartedService();
        assertEquals(NotificationService.class.getName(), reminder.getComponent().getClassName());
        assertEquals(home.getString(R.string.reminder_title), reminder.getStringExtra("title"));
        assertEquals(home.getString(R.string.reminder_msg), reminder.getStringExtra("msg"));
        Screens.home();
        assertEquals(2, AppLaunchInfo.launchCount);
    }

    @Test
    public void reminderIsAnAlarmADayAheadThatPostsItAndOpensHome() {
        Intent intent = new Intent().putExtra("title", "Hello").putExtra("msg", "Come back");
        NotificationService service = Robolectric.buildIntentService(NotificationService.class, intent).create().get();
        // An intent with only a title, followed by the full one, still leaves exactly one alarm.
        service.onHandleIntent(new Intent().putExtra("title", "Old"));
        service.onHandleIntent(intent);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) service.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The delay is measured against the clock after scheduling, so it must fall in the last
        // minute up to intervalMillis: above intervalMillis - 60000 and at most intervalMillis.
        long delay = alarm.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(delay > NotificationService.intervalMillis - 60000 && delay <= NotificationService.intervalMillis);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The direct calls post no notification; only the alarm's own intent does.
        assertEquals(0, shadowOf(manager).size());
        service.onHandleIntent(shadowOf(alarm.operation).getSavedIntent());
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Hello", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back", notification.extras.getString(Notification.EXTRA_TEXT));
        PendingIntent open = notification.contentIntent;
        assertNotNull(open);
        assertEquals(NameArtHomeActivity.class.getName(), shadowOf(open).getSavedIntent().getComponent().getClassName());
        // After the alarm's intent is handled, no alarm is left scheduled.
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}
