/*
 * Drives the editor's paint, eraser and magic brush tools with taps and drags on the editing
 * layout, then checks the outcome by counting pixels of the paint controller's view or of the
 * bitmap the editor captures. Each test starts from the home screen with a fresh editor. y is
 * fixed once as the middle of the editing layout, and two tests assert that opening a tool bar
 * leaves that height unchanged, so strokes at y stay mid-canvas. The controller is read from a
 * private field, so the tests depend on the name paintToolController.
 */
package com.dallatra.fancytextfree;

import static com.dallatra.fancytextfree.EditorTest.count;
import static com.dallatra.fancytextfree.Screens.drag;
import static com.dallatra.fancytextfree.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import collage.PaintToolController;

@RunWith(RobolectricTestRunner.class)
public class PaintTest {

    private CreateTextActivity editor;
    private View editing;
    private PaintToolController paint;
    private float y;

    @Before
    public void openFromHome() {
        editor = Screens.open(Screens.home(), R.id.homeNameArt, CreateTextActivity.class);
        editing = editor.findViewById(R.id.editingLayout);
        paint = ReflectionHelpers.getField(editor, "paintToolController");
        y = editing.getHeight() / 2f;
    }

    /**
     * Opens the colour dialog from the given button and taps the palette's left edge at
     * mid-height, then confirms with the dialog's OK button; the red checks in the tests rely on
     * that spot giving Color.RED.
     */
    private void pickRed(int button) {
        tap(editor.findViewById(button));
        View palette = ShadowDialog.getLatestDialog().findViewById(R.id.colorView);
        tap(palette, 0, palette.getHeight() / 2f);
        ShadowDialog.getLatestDialog().findViewById(R.id.colorDialogOK).performClick();
    }

    /** Opens the paint tool, picks red and paints a line across the middle; returns its red pixels. */
    private int paintRedLine() {
        tap(editor.findViewById(R.id.naBtnPaint));
        pickRed(R.id.naBtnPaintColorPicker);
        drag(editing, 40, y, 280, y);
        return red();
    }

    private int red() {
        // Counts red pixels over the paint view's full width with EditorTest.count; tests compare
        // these counts before and after erasing, undo and redo.
        return count(paint, Color.RED, 0, paint.getWidth(), -1);
    }

    private float slider(int id) {
        // Reads the slider view's private position field, which the tests expect to show the
        // active tool's size: 50 for a fresh eraser, 30 for the brush.
        return ReflectionHelpers.getField(editor.findViewById(id), "position");
    }

    @Test
    public void paintDrawsInTheChosenColourAndSize() {
        EditorTest.addText(editor, "Ann", 0, 2);
        tap(editor.findViewById(R.id.naBtnPaint));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.paintOption).getVisibility());
        // If the paint bar resized the editing layout, y would no longer be its middle and the
        // pixel rows checked below would move.
        assertEquals(2 * y, editing.getHeight(), 0);
        pickRed(R.id.naBtnPaintColorPicker);
        View slider = editor.findViewById(R.id.paintSizeSliderView);
        // A tap at the slider's right end sets the brush size to 100 percent.
        tap(slider, slider.getWidth(), slider.getHeight() / 2f);
        assertEquals(100, paint.getPaintPercentageSize(), 0.01);
        drag(editing, 40, y, 280, y);

        // The filter button triggers a capture; later() runs the work posted within the next
        // second before capturedBitmap is read.
        editor.findViewById(R.id.btnFilter).performClick();
        Screens.later();
        Bitmap captured = ReflectionHelpers.getField(editor, "capturedBitmap");
        assertEquals(Color.RED, captured.getPixel(160, (int) y));
        // At 100 percent the stroke reaches at least 18 px below its centre line but not 30, so
        // the pixel at y + 30 is the white canvas.
        assertEquals(Color.RED, captured.getPixel(160, (int) y + 18));
        assertEquals(Color.WHITE, captured.getPixel(160, (int) y + 30));
        assertEquals(0, count(captured, 0xFF2196F3, 0, captured.getWidth(), -1));
    }

    @Test
    public void eraserClearsPaintAndTheSliderShowsEachSize() {
        int painted = paintRedLine();
        tap(editor.findViewById(R.id.btnPaintErase));
        // The eraser shows its own size, 50, on the shared slider; moving it to 100 changes only
        // the eraser size, and the brush keeps its 30.
        assertEquals(50, slider(R.id.paintSizeSliderView), 0.01);
        View slider = editor.findViewById(R.id.paintSizeSliderView);
        tap(slider, slider.getWidth(), slider.getHeight() / 2f);
        assertEquals(100, paint.getEraserSizePercentage(), 0.01);
        assertEquals(30, paint.getPaintPercentageSize(), 0.01);
        // Erasing from 40 to 160 covers half of the 40 to 280 line plus the eraser's width, so
        // under half the red remains while the far end survives.
        drag(editing, 40, y, 160, y);
        assertTrue(red() < painted / 2 && red() > 0);
        tap(editor.findViewById(R.id.naBtnPaintPaintBarush));
        assertEquals(30, slider(R.id.paintSizeSliderView), 0.01);
    }

    @Test
    public void magicBrushLaysTheChosenStyleAndErases() {
        tap(editor.findViewById(R.id.naBtnMagicBrush));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.magicBrushOption).getVisibility());
        tap(editor.findViewById(R.id.btn_magic_paint_brush_style_image));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.magicBrushPaintBrushStyleOptions).getVisibility());
        // Picking style 7 after style 5 must move the highlight: style 7 gets a background and
        // style 5's becomes a ColorDrawable with alpha 0.
        editor.findViewById(R.id.magicBrushStyle5).performClick();
        editor.findViewById(R.id.magicBrushStyle7).performClick();
        assertNotNull(editor.findViewById(R.id.magicBrushStyle7).getBackground());
        assertEquals(0, ((ColorDrawable) editor.findViewById(R.id.magicBrushStyle5).getBackground()).getAlpha());
        // One pixel of the style's drawable serves as its colour; the stroke must stamp more than
        // 100 pixels of that value.
        int style = BitmapFactory.decodeResource(editor.getResources(), R.drawable.magic_style7).getPixel(24, 6);
        drag(editing, 40, y, 280, y);
        int stamped = count(paint, style, 0, paint.getWidth(), -1);
        assertTrue(stamped > 100);

        editor.onBackPressed();
        tap(editor.findViewById(R.id.btn_magic_paint_eraser_size));
        assertEquals(2 * y, editing.getHeight(), 0);
        ImageView eraser = (ImageView) editor.findViewById(R.id.btn_magic_paint_eraser_size);
        // The eraser button is laid out 8 px taller than its drawable.
        assertEquals(eraser.getDrawable().getIntrinsicHeight() + 8, eraser.getHeight());
        View slider = editor.findViewById(R.id.magicBrushSizeSliderView);
        tap(slider, slider.getWidth(), slider.getHeight() / 2f);
        assertEquals(100, paint.getEraserSizePercentage(), 0.01);
        drag(editing, 40, y, 280, y);
        // A full-size eraser over the same path removes every stamped style pixel.
        assertEquals(0, count(paint, style, 0, paint.getWidth(), -1));
    }

    @Test
    public void undoAndRedoGoAStrokeAtATime() {
        // Three strokes make three undo steps: a red line, an erase of its left part, then a magic
        // brush stroke 60 px lower with the default style, whose stamps lower the count of
        // transparent pixels.
        int painted = paintRedLine();
        tap(editor.findViewById(R.id.btnPaintErase));
        drag(editing, 40, y, 160, y);
        int erased = red();
        editor.onBackPressed();
        tap(editor.findViewById(R.id.naBtnMagicBrush));
        drag(editing, 40, y + 60, 280, y + 60);
        int stamps = count(paint, Color.TRANSPARENT, 0, paint.getWidth(), -1);

        View undo = editor.findViewById(R.id.btnUndo);
        // First undo removes the magic stroke, so more pixels are transparent; the second removes
        // the erase, giving back the full line; the third leaves no red.
        undo.performClick();
        assertTrue(count(paint, Color.TRANSPARENT, 0, paint.getWidth(), -1) > stamps);
        undo.performClick();
        assertEquals(painted, red());
        undo.performClick();
        assertEquals(0, red());
        View redo = editor.findViewById(R.id.btnRedo);
        // Two redos restore the line and then the erase, and the third brings back the magic
        // stroke pixel for pixel.
        redo.performClick();
        redo.performClick();
        assertEquals(erased, red());
        redo.performClick();
        assertEquals(stamps, count(paint, Color.TRANSPARENT, 0, paint.getWidth(), -1));
    }

    @Test
    public void backLeavesThePaintBarsAndTouchesSelectAgain() {
        EditorTest.addText(editor, "Ann", 0, 2);
        View canvas = EditorTest.canvas(editor);
        tap(canvas, 2, 2);
        tap(editor.findViewById(R.id.naBtnPaint));
        editor.onBackPressed();
        Screens.later();
        assertEquals(View.GONE, editor.findViewById(R.id.paintOption).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.toolsParentLayout).getVisibility());
        drag(editing, 40, y, 280, y);
        assertEquals(paint.getWidth() * paint.getHeight(), count(paint, Color.TRANSPARENT, 0, paint.getWidth(), -1));
        tap(canvas, canvas.getWidth() / 2f, canvas.getHeight() / 2f);
        assertNotNull(EditorTest.canvas(editor).getSelectedText());
    }
}
