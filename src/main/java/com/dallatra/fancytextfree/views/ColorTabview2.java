package com.dallatra.fancytextfree.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import listeners.ColorSelectListener;

/**
 * A colour palette: hue runs across; from the top to the middle colours run from white to full,
 * and from the middle to the bottom from full to black. A touch hands the colour under it on.
 */
public class ColorTabview2 extends View {

    private ColorSelectListener listener;
    private Bitmap palette;

    public ColorTabview2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorSelectListener(ColorSelectListener listener) {
        this.listener = listener;
    }

    /** The palette's colour at x, y. */
    private int colorAt(float x, float y) {
        float hue = 360f * Math.max(0, Math.min(x / getWidth(), 0.999f));
        float level = 2 * Math.max(0, Math.min(y / getHeight(), 1));
        return Color.HSVToColor(new float[]{hue, Math.min(level, 1), Math.min(2 - level, 1)});
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w == 0 || h == 0) {
            return;
        }
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = colorAt(x, y);
            }
        }
        palette = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (palette != null) {
            canvas.drawBitmap(palette, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener != null) {
            listener.onColorSelected(colorAt(event.getX(), event.getY()));
        }
        return true;
    }
}
