/*
 * Holds one text and the paint that measures and draws it. The canvas reads getWidth and getHeight
 * for the item's selection frame and hit box, and calls drawItem with the origin already moved to
 * the item's centre. Font and colour indices are only stored here, beside the paint.
 */
package app.attrs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import collage.CollageCanvasView;
import utils.AppConstants;

/**
 * A text on the collage canvas. Its size follows the canvas width given to it, and it starts in
 * the canvas's middle. Opaque white draws it in AppConstants.NAME_ART_COLORS, one colour a
 * character, as the text dialog's rainbow preview does.
 */
public class CollageText extends CollageCanvasView.Item {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text;
    private int fontIndex;
    private int colorIndex;

    public CollageText(String text, int canvasWidth, int canvasHeight, Context context) {
        super(canvasWidth / 2f, canvasHeight / 2f);
        this.text = text;
        // Size is an eighth of the canvas width, so an 800-pixel-wide canvas gives 100-pixel text.
        paint.setTextSize(canvasWidth / 8f);
        paint.setColor(Color.BLACK);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextColor() {
        return paint.getColor();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    public int getFontIndex() {
        return fontIndex;
    }

    public void setFontIndex(int fontIndex) {
        this.fontIndex = fontIndex;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    @Override
    protected float getWidth() {
        // This is measured fresh on each call, so the bounds follow setText and setTypeface at
        // once.
        return paint.measureText(text);
    }

    @Override
    protected float getHeight() {
        return paint.descent() - paint.ascent();
    }

    @Override
    protected void drawItem(Canvas canvas) {
        float x = -getWidth() / 2;
        // ascent is negative. With ascent -80 and descent 20 the baseline is 30, and the glyph box
        // spans -50 to 50 around the centre.
        float baseline = -(paint.descent() + paint.ascent()) / 2;
        // This compares the whole colour int, so a white with any other alpha draws in one plain
        // colour.
        if (paint.getColor() != Color.WHITE) {
            canvas.drawText(text, x, baseline, paint);
            return;
        }
        // The copy keeps the size and typeface but takes its own colours, so the item's colour is
        // left as it was.
        Paint rainbow = new Paint(paint);
        int[] colors = AppConstants.NAME_ART_COLORS;
        for (int i = 0; i < text.length(); i++) {
            rainbow.setColor(colors[i % colors.length]);
            canvas.drawText(text, i, i + 1, x, baseline, rainbow);
            // Each character moves x by its own width. Past the end of the colour table the
            // colours start again from its first.
            x += paint.measureText(text, i, i + 1);
        }
    }
}
