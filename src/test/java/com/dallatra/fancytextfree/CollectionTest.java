/*
 * Drives the saved-pictures screen opened from home. An empty pictures folder gives an empty list,
 * while a folder with one top-level JPEG and one inside CameraPics lists only the top-level file.
 * Tapping that row opens a dialog; its share, rate and more-apps buttons are checked for size and
 * position and for the intents they start. The check ends by reading the shared picture back
 * through its content URI.
 */
package com.dallatra.fancytextfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import utils.AppConstants;
import utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

    /**
     * Writes a 40x30 JPEG, creating parent folders first so nested paths such as
     * CameraPics/camera.jpg work; callers need a decodable image, not particular pixels.
     */
    static void writeJpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * Opens the collection from a fresh home screen and returns its list, whose context is the
     * collection activity.
     */
    private ListView openList() {
        MyCollectionActivity collection = Screens.open(Screens.home(), R.id.homeCollection, MyCollectionActivity.class);
        return (ListView) collection.findViewById(R.id.listView1);
    }

    @Test
    public void emptyFolderShowsAnEmptyList() {
        assertEquals(0, openList().getAdapter().getCount());
    }

    @Test
    public void listsSavedPicturesAndSharesRatesAndOpensMoreApps() throws Exception {
        File saved = new File(AppUtils.picturesFolder("FancyTextStudio"), "MyNameArt1.jpg");
        writeJpeg(saved);
        // The picture inside CameraPics must be left out, so the count below stays 1.
        writeJpeg(new File(AppUtils.picturesFolder("FancyTextStudio"), "CameraPics/camera.jpg"));
        ListView list = openList();
        MyCollectionActivity collection = (MyCollectionActivity) list.getContext();
        assertEquals(1, list.getAdapter().getCount());

        // Clicking the first row's view opens the preview dialog that ShadowDialog then returns as
        // the latest.
        list.getAdapter().getView(0, null, list).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(((ImageView) dialog.findViewById(R.id.afterSaveMainImage)).getDrawable());
        // Runs Screens.idle before measuring, so the buttons have sizes and image matrices to
        // check.
        Screens.idle();
        for (int id : new int[]{R.id.imageButtonShareCollage, R.id.imageButtonRateApp, R.id.imageButtonMoreApps}) {
            ImageView button = (ImageView) dialog.findViewById(id);
            // Mapping the drawable's bounds through the image matrix gives where its picture lands
            // in the button: it must be over 80 px wide, start at or after 0, leave at least 16 px
            // free on the right, and the button must end within 320 px of its parent's left edge.
            RectF word = new RectF(button.getDrawable().getBounds());
            button.getImageMatrix().mapRect(word);
            assertTrue(word.width() > 80 && word.left >= 0 && word.right + 16 <= button.getWidth() && button.getRight() <= 320);
        }
        dialog.findViewById(R.id.imageButtonRateApp).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.dallatra.fancytextfree"),
                shadowOf(collection).getNextStartedActivity().getData());
        dialog.findViewById(R.id.imageButtonMoreApps).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(collection).getNextStartedActivity().getAction());

        dialog.findViewById(R.id.imageButtonShareCollage).performClick();
        Intent share = shadowOf(collection).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        assertEquals(AppConstants.SHARE_TEXT, share.getStringExtra(Intent.EXTRA_TEXT));
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The expected authority is the package name followed by a second copy of it and
        // .provider; the assertion pins this exact string.
        assertEquals("com.dallatra.fancytextfree.com.dallatra.fancytextfree.provider", uri.getAuthority());
        try (InputStream in = collection.getContentResolver().openInputStream(uri)) {
            // available() is compared with the saved file's length, so the URI must resolve to
            // MyNameArt1.jpg itself and not to the camera picture.
            assertEquals(saved.length(), in.available());
        }
    }
}
