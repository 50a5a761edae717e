package collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.dallatra.fancytextfree.CropActivity;

import java.util.ArrayList;
import java.util.List;

import app.attrs.CollageText;
import listeners.TextEditListener;

/**
 * A layer of texts and stickers, and of a background colour or picture. A touch selects the item
 * under it and drags it; a tap on the selected text asks the TextEditListener to edit it; a touch
 * outside every item drops the selection. With touch off, touches pass to the views below.
 */
public class CollageCanvasView extends View {

    /** An item of the canvas, drawn around its centre and mirrored when flipped. */
    public abstract static class Item {
        float centerX;
        float centerY;
        boolean flipped;

        protected Item(float centerX, float centerY) {
            this.centerX = centerX;
            this.centerY = centerY;
        }

        protected abstract float getWidth();

        protected abstract float getHeight();

        /** Draws the item centred on the canvas's origin. */
        protected abstract void drawItem(Canvas canvas);

        RectF bounds() {
            return new RectF(centerX - getWidth() / 2, centerY - getHeight() / 2,
                    centerX + getWidth() / 2, centerY + getHeight() / 2);
        }
    }

    private static class Sticker extends Item {
        private final Drawable drawable;
        private final float width;
        private final float height;

        Sticker(Drawable drawable, float size, float centerX, float centerY) {
            super(centerX, centerY);
            this.drawable = drawable;
            float scale = size / Math.max(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            width = drawable.getIntrinsicWidth() * scale;
            height = drawable.getIntrinsicHeight() * scale;
        }

        @Override
        protected float getWidth() {
            return width;
        }

        @Override
        protected float getHeight() {
            return height;
        }

        @Override
        protected void drawItem(Canvas canvas) {
            drawable.setBounds((int) (-width / 2), (int) (-height / 2), (int) (width / 2), (int) (height / 2));
            drawable.draw(canvas);
        }
    }

    private final List<Item> items = new ArrayList<Item>();
    private final Paint framePaint = new Paint();
    private Item selected;
    private TextEditListener textEditListener;
    private boolean touchEnable = true;
    private boolean editable;

    private Integer bgColor;
    private Bitmap bgImage;
    private boolean bgTiled;
    private float bgOffsetX;
    private float bgOffsetY;

    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean tapOnSelected;

    public CollageCanvasView(Context context) {
        super(context);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(0xFF2196F3);
    }

    /** Called when the content changes; the activity redraws the layers below. */
    public void onContentChanged() {
    }

    private void changed() {
        invalidate();
        onContentChanged();
    }

    public void setOnTextEditListener(TextEditListener listener) {
        textEditListener = listener;
    }

    /** With touch off, the canvas takes no touch and the views below get it. */
    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    /** An editable canvas lets a drag outside every item move its background picture. */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void addText(CollageText text) {
        items.add(text);
        selected = text;
        changed();
    }

    /** Adds the drawable in the canvas's middle, a third of its width in size. */
    public void addSticker(int drawableId) {
        Drawable drawable = getResources().getDrawable(drawableId, null);
        Sticker sticker = new Sticker(drawable, getWidth() / 3f, getWidth() / 2f, getHeight() / 2f);
        items.add(sticker);
        selected = sticker;
        changed();
    }

    /** Mirrors the selected item. */
    public void flipSelected() {
        if (selected != null) {
            selected.flipped = !selected.flipped;
            changed();
        }
    }

    /** The selected item when it is a text, else null. */
    public CollageText getSelectedText() {
        return selected instanceof CollageText ? (CollageText) selected : null;
    }

    public void setSelectedTextColor(int color) {
        CollageText text = getSelectedText();
        if (text != null) {
            text.setTextColor(color);
            changed();
        }
    }

    /** A plain background colour, in place of any picture. */
    public void setBgColorCode(int color) {
        bgColor = color;
        bgImage = null;
        changed();
    }

    /**
     * The background picture: the file at path, else the drawable, else (both missing) the picture
     * that CropActivity last cropped. tiled repeats it across the canvas; otherwise it is scaled
     * to cover the canvas.
     */
    public void setImage(String path, int drawableId, boolean tiled) {
        if (path != null) {
            bgImage = BitmapFactory.decodeFile(path);
        } else if (drawableId != 0) {
            bgImage = BitmapFactory.decodeResource(getResources(), drawableId);
        } else {
            bgImage = CropActivity.croppedBitmap;
        }
        bgTiled = tiled;
        bgColor = null;
        bgOffsetX = 0;
        bgOffsetY = 0;
        changed();
    }

    public boolean hasBackground() {
        return bgColor != null || bgImage != null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bgColor != null) {
            canvas.drawColor(bgColor);
        }
        if (bgImage != null) {
            drawBackgroundImage(canvas);
        }
        for (Item item : items) {
            canvas.save();
            canvas.translate(item.centerX, item.centerY);
            if (item.flipped) {
                canvas.scale(-1, 1);
            }
            item.drawItem(canvas);
            canvas.restore();
        }
        if (selected != null) {
            canvas.drawRect(selected.bounds(), framePaint);
        }
    }

    private void drawBackgroundImage(Canvas canvas) {
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.save();
        canvas.translate(bgOffsetX, bgOffsetY);
        if (bgTiled) {
            paint.setShader(new BitmapShader(bgImage, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            canvas.drawRect(-bgOffsetX, -bgOffsetY, getWidth() - bgOffsetX, getHeight() - bgOffsetY, paint);
        } else {
            float scale = Math.max(getWidth() / (float) bgImage.getWidth(), getHeight() / (float) bgImage.getHeight());
            float width = bgImage.getWidth() * scale;
            float height = bgImage.getHeight() * scale;
            float left = (getWidth() - width) / 2;
            float top = (getHeight() - height) / 2;
            canvas.drawBitmap(bgImage, null, new RectF(left, top, left + width, top + height), paint);
        }
        canvas.restore();
    }

    private Item itemAt(float x, float y) {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).bounds().contains(x, y)) {
                return items.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (!touchEnable) {
            // The touch goes on to the views below; one outside every item still drops the selection.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && itemAt(x, y) == null) {
                selected = null;
                invalidate();
            }
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Item touched = itemAt(x, y);
                tapOnSelected = touched != null && touched == selected;
                selected = touched;
                downX = x;
                downY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX;
                float dy = y - lastY;
                if (selected != null) {
                    selected.centerX += dx;
                    selected.centerY += dy;
                } else if (editable && bgImage != null) {
                    bgOffsetX += dx;
                    bgOffsetY += dy;
                }
                changed();
                break;
            case MotionEvent.ACTION_UP:
                boolean tap = Math.hypot(x - downX, y - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (tap && tapOnSelected && textEditListener != null && selected instanceof CollageText) {
                    textEditListener.onTextEdit((CollageText) selected);
                }
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
