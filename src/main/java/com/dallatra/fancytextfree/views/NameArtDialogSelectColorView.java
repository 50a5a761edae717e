package com.dallatra.fancytextfree.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import utils.AppConstants;

/**
 * A colour swatch: a disc of its colour (opaque white, the rainbow choice, shows the rainbow) with
 * a ring around it while selected, and its content description written on it, such as the word of
 * the swatch that opens the colour picker. A tag in the layout gives its colour, such as "#FF0000".
 */
public class NameArtDialogSelectColorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color;

    public NameArtDialogSelectColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getTag() != null) {
            color = Color.parseColor(getTag().toString());
        }
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(color == Color.WHITE ? new SweepGradient(cx, cy, AppConstants.NAME_ART_COLORS, null) : null);
        paint.setColor(color);
        canvas.drawCircle(cx, cy, radius * 0.7f, paint);
        paint.setShader(null);
        if (getContentDescription() != null) {
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(radius * 0.5f);
            canvas.drawText(getContentDescription().toString(), cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius * 0.15f);
        paint.setColor(isSelected() ? Color.BLACK : Color.LTGRAY);
        canvas.drawCircle(cx, cy, radius * 0.88f, paint);
    }
}
