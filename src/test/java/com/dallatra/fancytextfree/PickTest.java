/*
 * Runs the editor's background picker for camera and gallery pictures through the crop screen,
 * then checks the background canvas and the white layer behind it. Intents the editor starts are
 * read from its shadow and answered with receiveResult in place of the camera and gallery apps.
 * crop() builds the CropActivity the editor asked for, drags its frame and relays the result code.
 * Gallery answers the media query the editor makes for a picked URI, so its static path must be
 * set and the provider registered before the pick result arrives.
 */
package com.dallatra.fancytextfree;

import static com.dallatra.fancytextfree.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;

import collage.CollageCanvasView;

@RunWith(RobolectricTestRunner.class)
public class PickTest {

    /** The gallery app's answer: a picture's file path in MediaStore's DATA column. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance; tests set it before
         * registering the provider.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Every query, whatever its URI or selection, gets one row holding path; the row has
            // one value, so MatrixCursor accepts it only when a single column is requested.
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private CreateTextActivity editor;
    private CollageCanvasView background;
    private View whiteLayer;

    @Before
    public void openFromHome() {
        editor = Screens.open(Screens.home(), R.id.homeNameArt, CreateTextActivity.class);
        // Drops anything started while the editor opened, so getNextStartedActivity later returns
        // the picker's intent.
        shadowOf(editor).clearNextStartedActivities();
        background = ReflectionHelpers.getField(editor, "backgroundCanvas");
        // Child 1 of the editing layout is expected white with no background and transparent once
        // a picture is set.
        whiteLayer = ((ViewGroup) editor.findViewById(R.id.editingLayout)).getChildAt(1);
    }

    /** Opens the background list and taps its item; returns the intent it started. */
    private Intent pickBackground(int item) {
        tap(editor.findViewById(R.id.naBtnTextureBg));
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.stickersDialogListView);
        // Clicks a freshly built item view without laying out the list; item 1 starts the camera
        // and item 2 the gallery.
        list.getAdapter().getView(item, null, list).performClick();
        return shadowOf(editor).getNextStartedActivity();
    }

    /**
     * Plays the crop screen that the editor opened: sizes the frame down by 100.5 px, pushes it
     * against the right edge, then Done or Back.
     */
    private void crop(boolean done) {
        Intent cropIntent = shadowOf(editor).getNextStartedActivity();
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropIntent).setup().get();
        View frame = crop.findViewById(R.id.cropView);
        // The grab point is 16 px in from the right and 25 px below the middle; the half pixel in
        // 100.5 shows up in the truncated cropped width.
        float right = frame.getWidth() - 16;
        float bottom = frame.getHeight() / 2f + 25;
        Screens.touch(frame, MotionEvent.ACTION_DOWN, right, bottom);
        Screens.touch(frame, MotionEvent.ACTION_MOVE, right - 100.5f, bottom);
        Screens.touch(frame, MotionEvent.ACTION_UP, right - 100.5f, bottom);
        Screens.drag(frame, 20, bottom - 5, 320, bottom - 5);
        if (done) {
            crop.findViewById(R.id.cropDone).performClick();
        } else {
            crop.onBackPressed();
        }
        assertEquals(done ? Activity.RESULT_OK : Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        // Hands back only the result code, with no data intent.
        shadowOf(editor).receiveResult(cropIntent, shadowOf(crop).getResultCode(), null);
    }

    @Test
    public void cameraPictureIsCroppedIntoTheBackground() throws Exception {
        Intent camera = pickBackground(1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(288, 50, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // The photo is written where the capture intent's EXTRA_OUTPUT points, as a camera app
        // would write it.
        try (OutputStream out = editor.getContentResolver().openOutputStream(output)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, null);
        crop(true);
        // 288 less 100.5 is 187.5, and the expected 187 is that value cut to an int; a horizontal
        // resize leaves the height at 50.
        assertEquals(187, CropActivity.croppedWidth);
        assertEquals(50, CropActivity.croppedHeight);
        assertTrue(background.hasBackground());
        int pixel = EditorTest.pixel(background, 5, 5);
        // JPEG coding shifts the red slightly, hence ranges instead of exact Color.RED.
        assertTrue(Color.red(pixel) > 240 && Color.green(pixel) < 20);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) whiteLayer.getBackground()).getColor());
    }

    @Test
    public void galleryPictureIsCroppedIntoTheBackground() throws Exception {
        File picture = new File(editor.getCacheDir(), "picked.jpg");
        CollectionTest.writeJpeg(picture);
        Gallery.path = picture.getPath();
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
        Intent gallery = pickBackground(2);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // Peeking leaves the crop intent for crop() to take; its image extra must be the resolved
        // file path.
        Intent cropIntent = shadowOf(editor).peekNextStartedActivity();
        assertEquals(picture.getPath(), cropIntent.getStringExtra("image"));
        // Backing out of the crop sets no background.
        crop(false);
        assertTrue(!background.hasBackground());

        // The second pick's intent is ignored, and the earlier gallery intent is answered again.
        pickBackground(2);
        shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        crop(true);
        assertTrue(background.hasBackground());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) whiteLayer.getBackground()).getColor());
    }

    @Test
    public void cancelledPickWithNoBackgroundTurnsTheWhiteLayerWhiteAgain() {
        Intent camera = pickBackground(1);
        // Made transparent first so the assertion shows the cancel resetting it to white.
        whiteLayer.setBackgroundColor(Color.TRANSPARENT);
        shadowOf(editor).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertEquals(Color.WHITE, ((ColorDrawable) whiteLayer.getBackground()).getColor());
    }
}
