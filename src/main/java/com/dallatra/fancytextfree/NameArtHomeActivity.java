/*
 * Each creation raises the stored start count and copies it into the shared static counter, then
 * starts the reminder service with its title and message. The three click handlers each open one
 * screen.
 */
package com.dallatra.fancytextfree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import common.AppLaunchInfo;
import utils.PrefsHelper;

/**
 * The app's home: opens the fancy-text screen, the name-art editor and the collection. Each start
 * is counted, and the reminder notification is set.
 */
public class NameArtHomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // A missing key reads as 0, so the very first start gives 1. This runs on every onCreate,
        // including when the system re-creates the activity.
        AppLaunchInfo.launchCount = (int) PrefsHelper.getLong(this, PrefsHelper.LAUNCH_COUNT_KEY) + 1;
        PrefsHelper.saveLong(this, PrefsHelper.LAUNCH_COUNT_KEY, AppLaunchInfo.launchCount);

        // Started on each creation; the extras carry the reminder's title and message as strings.
        startService(new Intent(this, NotificationService.class)
                .putExtra("title", getString(R.string.reminder_title))
                .putExtra("msg", getString(R.string.reminder_msg)));
    }

    public void openFancyText(View view) {
        startActivity(new Intent(this, MainActivityFancy.class));
    }

    public void openNameArt(View view) {
        // The collageType extra picks the editor's mode, and its value is passed exactly as
        // spelled here.
        startActivity(new Intent(this, CreateTextActivity.class).putExtra("collageType", "mannualCollage"));
    }

    public void openCollection(View view) {
        startActivity(new Intent(this, MyCollectionActivity.class));
    }
}
