/*
 * Resolves this package's MAIN/LAUNCHER activity the way a launcher tap would, builds it through
 * Robolectric's lifecycle with that same intent, then draws its decor view into an ARGB bitmap,
 * saves it as a PNG and prints which activity started.
 */
package com.dallatra.fancytextfree;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, as the launcher intent does, and writes a picture of its
 * window to target/home.png. Not a test: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first matching activity; get(0) throws when the manifest declares no launcher
        // activity in this package, so the run stops here.
        ResolveInfo home = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // Making the intent explicit gives the built activity the same component a real launch
        // carries.
        launcher.setClassName(home.activityInfo.packageName, home.activityInfo.name);
        Class<? extends android.app.Activity> screen = Class.forName(home.activityInfo.name).asSubclass(android.app.Activity.class);
        View window = Robolectric.buildActivity(screen, launcher).setup().get().getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so the decor view must already be laid out
        // when setup() returns.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // The path is relative to the working directory, and FileOutputStream fails if the target
        // folder is missing.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + home.activityInfo.name + "; its window is in target/home.png");
    }
}
