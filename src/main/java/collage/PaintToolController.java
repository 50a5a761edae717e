package collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.dallatra.fancytextfree.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The paint layer of the editor. A drag draws a brush stroke, erases this layer's pixels, or lays
 * magic brush stamps along the finger, by the mode that is on (erase before magic brush before
 * paint). Strokes are kept in a list for undo and redo and rendered into the layer's own bitmap.
 * With every mode off, touches pass to the view below.
 */
public class PaintToolController extends View {

    private static final int[] STYLES = {R.drawable.magic_style1, R.drawable.magic_style2,
            R.drawable.magic_style3, R.drawable.magic_style4, R.drawable.magic_style5,
            R.drawable.magic_style6, R.drawable.magic_style7, R.drawable.magic_style8,
            R.drawable.magic_style9, R.drawable.magic_style10, R.drawable.magic_style11,
            R.drawable.magic_style12, R.drawable.magic_style13, R.drawable.magic_style14,
            R.drawable.magic_style15, R.drawable.magic_style16, R.drawable.magic_style17,
            R.drawable.magic_style18, R.drawable.magic_style19, R.drawable.magic_style20,
            R.drawable.magic_style21, R.drawable.magic_style22};

    /** One drag: a brush or eraser path with its paint, or the magic brush stamps along it. */
    private static class Stroke {
        final Path path = new Path();
        final List<PointF> stamps = new ArrayList<PointF>();
        Paint paint;
        Drawable stamp;
        float stampSize;
    }

    private final List<Stroke> strokes = new ArrayList<Stroke>();
    private final List<Stroke> undone = new ArrayList<Stroke>();
    private Stroke current;
    private Bitmap layer;
    private Canvas layerCanvas;
    private boolean painting;
    private boolean erase;
    private boolean magicBrush;
    private int magicBrushStyle = 1;
    private int paintColor = Color.BLACK;
    private float paintSize = 30;
    private float eraserSize = 50;

    public PaintToolController(Context context) {
        super(context);
    }

    public void setPainting(boolean painting) {
        this.painting = painting;
    }

    public void setErase(boolean erase) {
        this.erase = erase;
    }

    public void setMagicBrush(boolean magicBrush) {
        this.magicBrush = magicBrush;
    }

    /** Selects the stamp image magic_style&lt;index&gt;, index 1..22. */
    public void setMagicBrushStyle(int index) {
        magicBrushStyle = index;
    }

    /** Colour of later brush strokes. */
    public void setPaintColor(int color) {
        paintColor = color;
    }

    /** Sets the eraser size while erasing, else the brush size; position runs from 0 to 100. */
    public void setSize(float sliderPosition) {
        if (erase) {
            eraserSize = sliderPosition;
        } else {
            paintSize = sliderPosition;
        }
    }

    /** The brush size as a slider position. */
    public float getPaintPercentageSize() {
        return paintSize;
    }

    /** The eraser size as a slider position. */
    public float getEraserSizePercentage() {
        return eraserSize;
    }

    /** Removes the last stroke. */
    public void undo() {
        if (!strokes.isEmpty()) {
            undone.add(strokes.remove(strokes.size() - 1));
            render();
        }
    }

    /** Puts back the last undone stroke. */
    public void redo() {
        if (!undone.isEmpty()) {
            strokes.add(undone.remove(undone.size() - 1));
            render();
        }
    }

    /** Pixel width for a slider position: 2dp plus position% of 40dp. */
    private float width(float position) {
        return (2 + position * 0.4f) * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w > 0 && h > 0) {
            layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            layerCanvas = new Canvas(layer);
            render();
        }
    }

    /** Redraws every kept stroke into the layer. */
    private void render() {
        if (layer == null) {
            return;
        }
        layer.eraseColor(Color.TRANSPARENT);
        for (Stroke stroke : strokes) {
            if (stroke.paint != null) {
                layerCanvas.drawPath(stroke.path, stroke.paint);
            }
            for (PointF p : stroke.stamps) {
                drawStamp(stroke, p);
            }
        }
        invalidate();
    }

    private void drawStamp(Stroke stroke, PointF p) {
        int half = (int) (stroke.stampSize / 2);
        stroke.stamp.setBounds((int) p.x - half, (int) p.y - half, (int) p.x + half, (int) p.y + half);
        stroke.stamp.draw(layerCanvas);
    }

    private void addStamp(float x, float y) {
        PointF p = new PointF(x, y);
        current.stamps.add(p);
        drawStamp(current, p);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (layer != null) {
            canvas.drawBitmap(layer, 0, 0, null);
        }
        // A brush stroke in progress is drawn here and goes into the layer when the finger lifts.
        if (current != null && current.paint != null && current.paint.getXfermode() == null) {
            canvas.drawPath(current.path, current.paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (current == null && !painting && !erase && !magicBrush) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Stroke();
                current.path.moveTo(x, y);
                current.path.lineTo(x, y);
                if (!erase && magicBrush) {
                    current.stamp = getResources().getDrawable(STYLES[magicBrushStyle - 1], null);
                    current.stampSize = 2 * width(paintSize);
                    addStamp(x, y);
                } else {
                    current.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    current.paint.setStyle(Paint.Style.STROKE);
                    current.paint.setStrokeCap(Paint.Cap.ROUND);
                    current.paint.setStrokeJoin(Paint.Join.ROUND);
                    current.paint.setColor(paintColor);
                    current.paint.setStrokeWidth(width(erase ? eraserSize : paintSize));
                    if (erase) {
                        current.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    }
                }
                strokes.add(current);
                undone.clear();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                current.path.lineTo(x, y);
                if (current.stamp != null) {
                    // Stamps follow each other at a spacing of their own size.
                    PointF last = current.stamps.get(current.stamps.size() - 1);
                    float dx = x - last.x;
                    float dy = y - last.y;
                    float d = (float) Math.hypot(dx, dy);
                    for (float t = current.stampSize; t <= d; t += current.stampSize) {
                        addStamp(last.x + dx * t / d, last.y + dy * t / d);
                    }
                } else if (current.paint.getXfermode() != null
                        || event.getActionMasked() != MotionEvent.ACTION_MOVE) {
                    // The eraser clears as it goes; a brush stroke goes in when the finger lifts.
                    layerCanvas.drawPath(current.path, current.paint);
                }
                if (event.getActionMasked() != MotionEvent.ACTION_MOVE) {
                    current = null;
                }
                break;
        }
        invalidate();
        return true;
    }
}
