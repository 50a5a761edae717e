/*
 * All of the slider's geometry comes from the view's current size: the thumb radius is a quarter
 * of the height, and the track runs between the paddings, inset by that radius at both ends.
 * position is the only state it keeps; setThumb changes it without telling the listener, while
 * touches clamp it and report it.
 */
package com.dallatra.fancytextfree.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import listeners.SliderPositionListener;

/**
 * A horizontal slider with positions 0 to 100: a track line and a round thumb. Touching or
 * dragging along it moves the thumb and tells the listener the new position.
 */
public class NameArtPopUpSliderView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float position;
    private SliderPositionListener listener;

    public NameArtPopUpSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stored so that the 40 dp default height and the 3 dp stroke scale with screen density.
        density = getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(3 * density);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPositionChangeListener(SliderPositionListener listener) {
        this.listener = listener;
    }

    /** Moves the thumb to position (0 to 100) without telling the listener. */
    public void setThumb(float position) {
        this.position = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec as usual; height asks for 40 dp, such as 120 px at
        // density 3, unless the spec limits it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (40 * density), heightMeasureSpec));
    }

    private float radius() {
        return getHeight() / 4f;
    }

    private float start() {
        return getPaddingLeft() + radius();
    }

    /**
     * Inset by the radius at each end so the thumb stays inside the view at 0 and 100. For
     * example, width 500, padding 10 on each side and height 120 give radius 30 and length 500 -
     * 20 - 60 = 420.
     */
    private float length() {
        return getWidth() - getPaddingLeft() - getPaddingRight() - 2 * radius();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        // Maps position onto the track: with start 40 and length 420, position 50 puts the thumb
        // at x 250.
        float x = start() + length() * position / 100;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(start(), y, start() + length(), y, paint);
        // Drawn after the grey line so that the filled part, from start to the thumb, covers it.
        paint.setColor(0xFFE91E63);
        canvas.drawLine(start(), y, x, y, paint);
        canvas.drawCircle(x, y, radius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keeps a scrolling parent from taking the drag over.
        getParent().requestDisallowInterceptTouchEvent(true);
        // The inverse of the drawing map, clamped so that touches past either end give 0 or 100.
        // For example, x 250 gives (250 - 40) * 100 / 420 = 50.
        position = Math.max(0, Math.min(100, (event.getX() - start()) * 100 / length()));
        invalidate();
        // Runs on every event, down and up included, so the listener may hear the same position
        // twice.
        if (listener != null) {
            listener.onPositionChanged(position);
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
