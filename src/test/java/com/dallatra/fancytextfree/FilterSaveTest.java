/*
 * Covers the filter screen and the save and share buttons of the name-art editor. Each test opens
 * the editor and adds the text Ann with swatch 3. Save and share write nothing until the filter
 * screen has been opened; after that they write JPEGs named MyNameArt or MyNameArt_share into the
 * FancyTextStudio pictures folder. Preview pixels come from the GLES view's
 * getBitmapWithFilterApplied.
 */
package com.dallatra.fancytextfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dallatra.fancytextfree.gles.MyGLESView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import utils.AppConstants;
import utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class FilterSaveTest {

    private CreateTextActivity editor;

    @Before
    public void openFromHome() {
        editor = Screens.open(Screens.home(), R.id.homeNameArt, CreateTextActivity.class);
        EditorTest.addText(editor, "Ann", 0, 3);
        // Drops activities started so far, such as the help screen, so each getNextStartedActivity
        // below sees only what the test triggers.
        shadowOf(editor).clearNextStartedActivities();
    }

    private void openFilterScreen() {
        editor.findViewById(R.id.btnFilter).performClick();
        // The filter screen is only checked after Screens.later has run.
        Screens.later();
    }

    private Bitmap preview() {
        return ((MyGLESView) editor.findViewById(R.id.filterViewCenterImageView)).getBitmapWithFilterApplied();
    }

    private File[] saved(String prefix) {
        // listFiles returns null when the folder does not exist; the prefix MyNameArt would also
        // match MyNameArt_share files.
        return AppUtils.picturesFolder("FancyTextStudio").listFiles((dir, name) -> name.startsWith(prefix));
    }

    private static int brightness(int colour) {
        // Sum of the RGB channels, from 0 for black to 765 for white; alpha is ignored.
        return Color.red(colour) + Color.green(colour) + Color.blue(colour);
    }

    @Test
    public void filtersChangeThePreviewAndTheVignetteDarkensTheEdges() {
        openFilterScreen();
        // The editor's three-layout group is hidden while the filter screen shows, and the
        // unfiltered corner pixel (2, 2) is white.
        assertEquals(View.GONE, editor.findViewById(R.id.threeLayoutViewGroup1).getVisibility());
        assertEquals(Color.WHITE, preview().getPixel(2, 2));
        editor.findViewById(R.id.naFilterFilter).performClick();
        ViewGroup thumbnails = (ViewGroup) editor.findViewById(R.id.filterFilterToolBottomLayout);
        assertTrue(thumbnails.getVisibility() == View.VISIBLE && thumbnails.getChildCount() > 2);
        assertTrue(thumbnails.getChildAt(0).isSelected());
        // Thumbnail 3 is expected to turn the corner black, with only one thumbnail selected at a
        // time.
        thumbnails.getChildAt(3).performClick();
        assertTrue(thumbnails.getChildAt(3).isSelected() && !thumbnails.getChildAt(0).isSelected());
        assertEquals(Color.BLACK, preview().getPixel(2, 2));
        thumbnails.getChildAt(0).performClick();
        assertEquals(Color.WHITE, preview().getPixel(2, 2));

        // Back from the thumbnails returns to the filter screen's main bottom tool.
        editor.onBackPressed();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.filterMainBottomTool).getVisibility());
        editor.findViewById(R.id.naFilterVignette).performClick();
        View slider = editor.findViewById(R.id.vignetteSlider);
        Screens.later();
        // The corner at 30 % of the slider must be below pure white (765), and at the slider's
        // right end it must be darker still.
        Screens.tap(slider, slider.getWidth() * 0.3f, 5);
        int light = brightness(preview().getPixel(2, 2));
        Screens.tap(slider, slider.getWidth(), 5);
        int dark = brightness(preview().getPixel(2, 2));
        assertTrue(light < 3 * 255 && dark < light);

        editor.onBackPressed();
        editor.findViewById(R.id.naFilterFilter).performClick();
        thumbnails.getChildAt(0).performClick();
        assertEquals(Color.WHITE, preview().getPixel(2, 2));
        // The first back leaves the filter tool and the second leaves the filter screen, bringing
        // the editor layout back.
        editor.onBackPressed();
        editor.onBackPressed();
        assertEquals(View.GONE, editor.findViewById(R.id.filterScreenMainlayout).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.threeLayoutViewGroup1).getVisibility());
    }

    @Test
    public void saveWritesTheFilteredPictureAndShowsItInTheCollection() throws Exception {
        editor.findViewById(R.id.btnSave).performClick();
        Screens.later();
        // Save before the filter screen leaves no pictures folder at all, and the latest dialog is
        // not showing.
        assertFalse(AppUtils.picturesFolder("FancyTextStudio").exists());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        openFilterScreen();
        editor.findViewById(R.id.naFilterFilter).performClick();
        ((ViewGroup) editor.findViewById(R.id.filterFilterToolBottomLayout)).getChildAt(3).performClick();
        editor.findViewById(R.id.btnSave).performClick();
        Screens.later();
        File[] files = saved("MyNameArt");
        assertEquals(1, files.length);
        // The name is MyNameArt, 8 digits, an underscore, 6 digits and .jpg.
        assertTrue(files[0].getName().matches("MyNameArt\\d{8}_\\d{6}\\.jpg"));
        // A corner brightness under 30 shows the file was written with the black-cornered filter 3
        // applied, not the white original; the margin allows for JPEG loss.
        assertTrue(brightness(BitmapFactory.decodeFile(files[0].getPath()).getPixel(2, 2)) < 30);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(((ImageView) dialog.findViewById(R.id.afterSaveMainImage)).getDrawable());
        dialog.findViewById(R.id.imageButtonRateApp).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(editor).getNextStartedActivity().getAction());
        dialog.findViewById(R.id.imageButtonMoreApps).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(editor).getNextStartedActivity().getAction());
        dialog.findViewById(R.id.imageButtonShareCollage).performClick();
        Intent share = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Share sends the file just saved, matched by its last path segment; after idling, the
        // dialog is closed and the editor is finishing.
        assertEquals(files[0].getName(), ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
        Screens.idle();
        assertFalse(dialog.isShowing());
        assertTrue(editor.isFinishing());

        MyCollectionActivity collection = Screens.open(Screens.home(), R.id.homeCollection, MyCollectionActivity.class);
        // The collection then lists exactly that one saved picture.
        assertEquals(1, ((android.widget.ListView) collection.findViewById(R.id.listView1)).getAdapter().getCount());
    }

    @Test
    public void shareWritesAPictureAndOpensAChooser() {
        editor.findViewById(R.id.btnShare).performClick();
        Screens.later();
        // Share before the filter screen starts nothing.
        assertNull(shadowOf(editor).getNextStartedActivity());
        openFilterScreen();
        editor.findViewById(R.id.btnShare).performClick();
        Screens.later();
        File[] files = saved("MyNameArt_share");
        assertEquals(1, files.length);
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        assertEquals(AppConstants.SHARE_TEXT, share.getStringExtra(Intent.EXTRA_TEXT));
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture goes out as a content URI naming the MyNameArt_share file, and unlike save,
        // share leaves the editor running.
        assertEquals("content", uri.getScheme());
        assertEquals(files[0].getName(), uri.getLastPathSegment());
        assertFalse(editor.isFinishing());
    }
}
