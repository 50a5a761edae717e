package com.dallatra.fancytextfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.AppLaunchInfo;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void eachStartIsCountedAndSetsTheReminder() {
        NameArtHomeActivity home = Screens.home();
        assertEquals(1, AppLaunchInfo.launchCount);
        Intent reminder = shadowOf(home).getNextStartedService();
        assertEquals(NotificationService.class.getName(), reminder.getComponent().getClassName());
        assertEquals(home.getString(R.string.reminder_title), reminder.getStringExtra("title"));
        assertEquals(home.getString(R.string.reminder_msg), reminder.getStringExtra("msg"));
        Screens.home();
        assertEquals(2, AppLaunchInfo.launchCount);
    }

    @Test
    public void reminderIsPostedAfterItsIntervalAndOpensHome() throws Exception {
        long interval = NotificationService.intervalMillis;
        Intent intent = new Intent().putExtra("title", "Hello").putExtra("msg", "Come back");
        NotificationService service = Robolectric.buildIntentService(NotificationService.class, intent).create().get();
        NotificationService.intervalMillis = 400;
        service.onHandleIntent(new Intent().putExtra("title", "Old"));
        NotificationService.intervalMillis = 100;
        service.onHandleIntent(intent);
        NotificationService.intervalMillis = interval;
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
        Thread.sleep(1000);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Hello", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back", notification.extras.getString(Notification.EXTRA_TEXT));
        PendingIntent open = notification.contentIntent;
        assertNotNull(open);
        assertEquals(NameArtHomeActivity.class.getName(), shadowOf(open).getSavedIntent().getComponent().getClassName());
    }
}
