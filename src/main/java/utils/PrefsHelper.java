package utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's stored numbers, kept across starts. */
public class PrefsHelper {

    public static final String UNLOCK_TIME_KEY = "unlockTime";
    public static final String LAUNCH_COUNT_KEY = "launchCount";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("fancytext", Context.MODE_PRIVATE);
    }

    public static void saveLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    /** 0 when nothing was stored under the key. */
    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0);
    }
}
