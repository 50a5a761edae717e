package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdSize;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtils {

    private static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;

    /** A banner as wide as the screen. */
    public static AdSize getAdSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new AdSize((int) (metrics.widthPixels / metrics.density), 50);
    }

    /** Opens this app's store page when thisApp is true, else the maker's page with its apps. */
    public static void openAppLink(Activity activity, boolean thisApp) {
        String link = thisApp
                ? "https://play.google.com/store/apps/details?id=" + activity.getPackageName()
                : "https://play.google.com/store/apps/developer?id=Dallatra";
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    /** The number in the view's tag, such as a magic brush style's index. */
    public static int getTagIndex(View view) {
        return Integer.parseInt(view.getTag().toString());
    }

    /**
     * A reward item is locked unless a rewarded ad was watched less than one day ago, and not in
     * the future; every other item is never locked.
     */
    public static boolean isLocked(Context context, int item) {
        for (int rewardItem : AppConstants.REWARD_ITEMS) {
            if (rewardItem == item) {
                long sinceUnlock = System.currentTimeMillis() - PrefsHelper.getLong(context, PrefsHelper.UNLOCK_TIME_KEY);
                return sinceUnlock < 0 || sinceUnlock >= ONE_DAY_MILLIS;
            }
        }
        return false;
    }

    public static String timestamp() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }

    /** The file path behind a picked picture's content URI, from MediaStore's DATA column. */
    public static String getFilePath(Uri uri, Context context) {
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        cursor.moveToFirst();
        String path = cursor.getString(0);
        cursor.close();
        return path;
    }

    /** The folder of that name in the public Pictures folder. */
    public static File picturesFolder(String folder) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
    }

    /** The URI that the app's FileProvider gives other apps for the file. */
    public static Uri fileUri(Context context, File file) {
        return FileProvider.getUriForFile(context,
                context.getPackageName() + ".com.dallatra.fancytextfree.provider", file);
    }

    /** Writes the bitmap as a JPEG into Pictures/folder and hands its URI to the callback. */
    public static void saveImage(String folder, String fileName, Bitmap bitmap, Context context,
                                 ImageSaveCallback callback) {
        File dir = picturesFolder(folder);
        dir.mkdirs();
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            Log.e("AppUtils", "Cannot save " + file, e);
            return;
        }
        callback.onImageSaved(fileUri(context, file));
    }
}
