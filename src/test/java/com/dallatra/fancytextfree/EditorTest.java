/*
 * Exercises the name-art editor opened from the home screen: the text dialog, the font and colour
 * tools, the sticker and background pickers, the text-style bar with back navigation, and the help
 * screen on first launch. Checks read private fields such as canvasView through ReflectionHelpers,
 * and they judge drawing by rendering views into bitmaps and counting pixels of one exact colour.
 * Each test starts from a freshly opened editor made in openFromHome, and the static helpers are
 * shared with FilterSaveTest.
 */
package com.dallatra.fancytextfree;

import static com.dallatra.fancytextfree.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.attrs.CollageText;
import collage.CollageCanvasView;
import collage.ImagePickView;
import utils.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * Replaced before every test, so no dialog or selection carries over from one test to the
     * next.
     */
    private CreateTextActivity editor;

    @Before
    public void openFromHome() {
        editor = Screens.open(Screens.home(), R.id.homeNameArt, CreateTextActivity.class);
    }

    /**
     * Reads the editor's private canvasView field by name, so renaming that field breaks this
     * lookup at run time, not at compile time.
     */
    static CollageCanvasView canvas(CreateTextActivity editor) {
        return ReflectionHelpers.getField(editor, "canvasView");
    }

    /**
     * Renders at the view's current laid-out size; a view with zero width or height makes
     * createBitmap throw.
     */
    static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static int pixel(View view, float x, float y) {
        // The casts truncate the coordinates, so pixel(v, 10.7f, 3.2f) reads pixel (10, 3).
        return draw(view).getPixel((int) x, (int) y);
    }

    /** How many pixels of the colour the view draws in row y between x0 and x1, the whole view when y < 0. */
    static int count(View view, int colour, float x0, float x1, float y) {
        return count(draw(view), colour, x0, x1, y);
    }

    /**
     * Rows run from y to y when y >= 0, or from 0 to height - 1 when y < 0; columns run from x0 up
     * to but not including x1. For example, count(b, c, 0, 4, 2) checks pixels (0..3, 2). Matching
     * is on exact ARGB values, so anti-aliased edges in other shades are not counted.
     */
    static int count(Bitmap bitmap, int colour, float x0, float x1, float y) {
        int found = 0;
        for (int row = y < 0 ? 0 : (int) y; row <= (y < 0 ? bitmap.getHeight() - 1 : (int) y); row++) {
            for (int x = (int) x0; x < (int) x1; x++) {
                found += bitmap.getPixel(x, row) == colour ? 1 : 0;
            }
        }
        return found;
    }

    /**
     * Idles first so a dialog shown by posted work exists; getLatestDialog returns null when no
     * dialog has been shown.
     */
    private Dialog dialog() {
        Screens.idle();
        return ShadowDialog.getLatestDialog();
    }

    private View inDialog(int id) {
        return dialog().findViewById(id);
    }

    /** Types the text in the text dialog, picks a font and a swatch, and taps Done. */
    static void addText(CreateTextActivity editor, String text, int font, int swatch) {
        tap(editor.findViewById(R.id.naBtnText));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.addeditText)).setText(text);
        // Views are found by composed ids: font 7 means fontTypetextView7, and swatch 3 means
        // dialogSelectColorView4, because swatch numbers start at 0 while those ids start at 1.
        dialog.findViewById(editor.getResources().getIdentifier("fontTypetextView" + font, "id", editor.getPackageName())).performClick();
        dialog.findViewById(editor.getResources().getIdentifier("dialogSelectColorView" + (swatch + 1), "id", editor.getPackageName())).performClick();
        dialog.findViewById(R.id.doneButtonLayout).performClick();
    }

    @Test
    public void opensWithToolsWhiteLayerAndBanner() {
        // Four layers are expected in the editing layout, and the second child must be an
        // ImagePickView with a plain white background.
        ViewGroup editing = (ViewGroup) editor.findViewById(R.id.editingLayout);
        assertEquals(4, editing.getChildCount());
        assertTrue(editing.getWidth() > 0 && editing.getChildAt(1) instanceof ImagePickView);
        assertEquals(Color.WHITE, ((ColorDrawable) editing.getChildAt(1).getBackground()).getColor());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.toolsParentLayout).getVisibility());
        // One child in the ad layout shows that a banner was added.
        assertEquals(1, ((ViewGroup) editor.findViewById(R.id.adViewLayout)).getChildCount());
    }

    @Test
    public void textDialogAddsTheTextInItsFontAndColour() {
        tap(editor.findViewById(R.id.naBtnText));
        ((EditText) inDialog(R.id.addeditText)).setText("Ann");
        // The hint view mirrors the typed text, and Done closes the dialog.
        assertEquals("Ann", ((TextView) inDialog(R.id.hinttextView)).getText().toString());
        inDialog(R.id.doneButtonLayout).performClick();
        assertFalse(dialog().isShowing());

        // Font 7 with swatch 3 must give colour 0xFFF44336, and more than 20 pixels of it anywhere
        // on the canvas show the text is actually drawn in that colour.
        addText(editor, "Ann", 7, 3);
        CollageText text = canvas(editor).getSelectedText();
        assertEquals("Ann", text.getText());
        assertEquals(7, text.getFontIndex());
        assertEquals(0xFFF44336, text.getTextColor());
        CollageCanvasView canvas = canvas(editor);
        assertTrue(count(canvas, 0xFFF44336, 0, canvas.getWidth(), -1) > 20);

        // Swatch 0 gives white text.
        addText(editor, "Rainbow", 0, 0);
        assertEquals(Color.WHITE, canvas(editor).getSelectedText().getTextColor());
        tap(editor.findViewById(R.id.naBtnText));
        ((EditText) inDialog(R.id.addeditText)).setText("Pick");
        Dialog textDialog = dialog();
        // The second swatch view must show black pixels along its middle row; clicking it opens a
        // palette, and a tap at the palette's left edge at half height is expected to pick
        // Color.RED.
        View picker = inDialog(R.id.dialogSelectColorView2);
        assertTrue(count(picker, Color.BLACK, 0, picker.getWidth(), picker.getHeight() / 2f) > 0);
        picker.performClick();
        View palette = inDialog(R.id.colorView);
        tap(palette, 0, palette.getHeight() / 2f);
        inDialog(R.id.colorDialogOK).performClick();
        // Done is clicked on the text dialog kept earlier, because the latest dialog is now the
        // colour palette.
        textDialog.findViewById(R.id.doneButtonLayout).performClick();
        assertEquals(Color.RED, canvas(editor).getSelectedText().getTextColor());
    }

    @Test
    public void tappingTheSelectedTextEditsItInPlace() {
        addText(editor, "Ann", 5, 4);
        CollageText text = canvas(editor).getSelectedText();
        CollageCanvasView canvas = canvas(editor);
        // A tap in the top-left corner, away from the centred text, clears the selection.
        tap(canvas, 2, 2);
        assertNull(canvas.getSelectedText());
        Dialog added = dialog();
        // The first centre tap reselects the same object without opening a dialog. The second tap
        // on the already selected text reopens the text dialog filled with its text, with font 5
        // and swatch 4 (view 5) selected.
        tap(canvas, canvas.getWidth() / 2f, canvas.getHeight() / 2f);
        assertTrue(added == dialog() && text == canvas.getSelectedText());
        tap(canvas, canvas.getWidth() / 2f, canvas.getHeight() / 2f);
        assertEquals("Ann", ((EditText) inDialog(R.id.addeditText)).getText().toString());
        assertTrue(inDialog(R.id.dialogSelectColorView5).isSelected() && inDialog(R.id.fontTypetextView5).isSelected());
        ((EditText) inDialog(R.id.addeditText)).setText("Bo");
        // View 3 is swatch 2, which gives black text; the edit changes the same CollageText
        // object, which stays selected.
        inDialog(R.id.dialogSelectColorView3).performClick();
        inDialog(R.id.doneButtonLayout).performClick();
        assertEquals("Bo", text.getText());
        assertEquals(Color.BLACK, text.getTextColor());
        assertTrue(text == canvas.getSelectedText());
    }

    @Test
    public void fontAndColourToolsChangeTheSelectedText() {
        // With nothing selected, the font tool only shows a toast and the colour tool opens no
        // dialog.
        tap(editor.findViewById(R.id.naBtnFont));
        assertEquals("Please select a Text first !!!", ShadowToast.getTextOfLatestToast());
        tap(editor.findViewById(R.id.naBtnTextColor));
        assertNull(dialog());

        addText(editor, "Ann", 5, 4);
        tap(editor.findViewById(R.id.naBtnFont));
        inDialog(R.id.fontTypetextView2).performClick();
        inDialog(R.id.doneButtonLayout).performClick();
        assertEquals(2, canvas(editor).getSelectedText().getFontIndex());
        // After an empty text is submitted with font 7 and the font dialog is closed without a
        // choice, the selected text is still expected to use font 2.
        addText(editor, "", 7, 0);
        tap(editor.findViewById(R.id.naBtnFont));
        inDialog(R.id.doneButtonLayout).performClick();
        assertEquals(2, canvas(editor).getSelectedText().getFontIndex());
        tap(editor.findViewById(R.id.naBtnTextColor));
        View palette = inDialog(R.id.colorView);
        tap(palette, 0, palette.getHeight() / 2f);
        inDialog(R.id.colorDialogOK).performClick();
        assertEquals(Color.RED, canvas(editor).getSelectedText().getTextColor());
    }

    @Test
    public void stickerToolsAddStickersThatMoveAndFlip() {
        // Each of the seven tools lists three stickers. Picking the first must leave the canvas
        // centre in the colour at the same index in colours, since each new sticker lands over the
        // previous one.
        int[] tools = {R.id.naBtnSticker, R.id.naBtnSmiley, R.id.naBtnIlu, R.id.naBtnHeart, R.id.naBtnFeather,
                R.id.naBtnCouple, R.id.naBtnStroke};
        int[] colours = {0xFFFF9800, 0xFFFFEB3B, 0xFFE91E63, 0xFFF44336, 0xFF8BC34A, 0xFF9C27B0, 0xFF00BCD4};
        CollageCanvasView canvas = canvas(editor);
        float x = canvas.getWidth() / 2f;
        float y = canvas.getHeight() / 2f;
        for (int i = 0; i < tools.length; i++) {
            tap(editor.findViewById(tools[i]));
            ListView list = (ListView) inDialog(R.id.stickersDialogListView);
            assertEquals(3, list.getAdapter().getCount());
            list.getAdapter().getView(0, null, list).performClick();
            assertFalse(dialog().isShowing());
            assertEquals(colours[i], pixel(canvas, x, y));
        }
        // A drag from the centre moves only the sticker on top (the last added): its colour shows
        // up 50 px right and 100 px down, and the centre shows colours[5] again.
        Screens.touch(canvas, MotionEvent.ACTION_DOWN, x, y);
        Screens.touch(canvas, MotionEvent.ACTION_MOVE, x + 50, y + 100);
        Screens.touch(canvas, MotionEvent.ACTION_UP, x + 50, y + 100);
        assertEquals(0xFF00BCD4, pixel(canvas, x + 50, y + 100));
        assertEquals(0xFF9C27B0, pixel(canvas, x, y));

        addText(editor, "L", 0, 2);
        // Swatch 2 draws a black L. In the row 5 px above centre, black must lie in the 15 px left
        // of centre and not in the 15 px right of it; Flip mirrors this to the right side.
        assertTrue(count(canvas, Color.BLACK, x - 15, x, y - 5) > 0 && count(canvas, Color.BLACK, x, x + 15, y - 5) == 0);
        tap(editor.findViewById(R.id.naBtnFlip));
        assertTrue(count(canvas, Color.BLACK, x - 15, x, y - 5) == 0 && count(canvas, Color.BLACK, x, x + 15, y - 5) > 0);
    }

    @Test
    public void backgroundToolSetsTheBackgroundLayer() {
        // The background layer, read from the private backgroundCanvas field, starts with no
        // background.
        CollageCanvasView background = ReflectionHelpers.getField(editor, "backgroundCanvas");
        View whiteLayer = ((ViewGroup) editor.findViewById(R.id.editingLayout)).getChildAt(1);
        assertFalse(background.hasBackground());
        tap(editor.findViewById(R.id.naBtnTextureBg));
        ListView list = (ListView) inDialog(R.id.stickersDialogListView);
        assertEquals(AppConstants.BACKGROUND_ITEMS.length, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals(Color.WHITE, pixel(background, 5, 5));
        assertTrue(background.hasBackground());

        tap(editor.findViewById(R.id.naBtnTextureBg));
        list = (ListView) inDialog(R.id.stickersDialogListView);
        // Item 3 opens the colour palette instead of applying at once; the left-edge tap gives
        // red, and the white layer turns transparent so the background can show.
        list.getAdapter().getView(3, null, list).performClick();
        View palette = inDialog(R.id.colorView);
        tap(palette, 0, palette.getHeight() / 2f);
        inDialog(R.id.colorDialogOK).performClick();
        assertEquals(Color.RED, pixel(background, 5, 5));
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) whiteLayer.getBackground()).getColor());

        tap(editor.findViewById(R.id.naBtnTextureBg));
        list = (ListView) inDialog(R.id.stickersDialogListView);
        // Item 5 is expected to fill the background with 0xFFC5E1A5.
        list.getAdapter().getView(5, null, list).performClick();
        assertEquals(0xFFC5E1A5, pixel(background, 5, 5));
    }

    @Test
    public void textStyleBarAndBackCloseLayerByLayerThenAskToExit() {
        tap(editor.findViewById(R.id.naBtnTextStyle));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.textStyleOptions).getVisibility());
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.toolsParentLayout).getVisibility());
        // The first back closes the extra tools and restores the main tools without a dialog; the
        // next one opens the exit dialog, where yes keeps the editor open and no finishes it, as
        // the asserts show.
        editor.onBackPressed();
        assertEquals(View.GONE, editor.findViewById(R.id.extraToolsParentlayout).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.toolsParentLayout).getVisibility());
        assertNull(dialog());
        editor.onBackPressed();
        inDialog(R.id.yesButtonSureToExit).performClick();
        assertFalse(editor.isFinishing() || dialog().isShowing());
        editor.onBackPressed();
        inDialog(R.id.noButtonSureToExit).performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void helpOpensOnTheFirstLaunchAndFromItsButton() {
        // The first editor opened HelpActivity on its own; an editor opened later in the same test
        // starts nothing, so the first-launch state outlives the activity.
        assertEquals(HelpActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        editor.findViewById(R.id.btnHelp).performClick();
        assertEquals(HelpActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        CreateTextActivity second = Screens.open(Screens.home(), R.id.homeNameArt, CreateTextActivity.class);
        assertNull(shadowOf(second).getNextStartedActivity());
    }
}
