package collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import listeners.ImagePickListener;

/**
 * The layer under the paint and the texts: it shows its background (white until a background is
 * chosen) and a picked picture, centred at its image size; a tap asks the listener for a picture.
 */
public class ImagePickView extends View {

    private ImagePickListener listener;
    private Bitmap image;
    private int imageWidth;
    private int imageHeight;

    public ImagePickView(Context context) {
        super(context);
    }

    public void setOnImagePickListener(ImagePickListener listener) {
        this.listener = listener;
    }

    /** The size at which the picture is shown. */
    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
        invalidate();
    }

    /** Shows the picture at path, at its own size; keepSize keeps the size set before. */
    public void addImage(String path, boolean keepSize) {
        image = BitmapFactory.decodeFile(path);
        if (!keepSize) {
            setImageSize(image.getWidth(), image.getHeight());
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image != null) {
            float left = (getWidth() - imageWidth) / 2f;
            float top = (getHeight() - imageHeight) / 2f;
            canvas.drawBitmap(image, null, new RectF(left, top, left + imageWidth, top + imageHeight), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener != null && event.getAction() == MotionEvent.ACTION_UP) {
            listener.onImagePick(event.getX(), event.getY());
        }
        return listener != null;
    }
}
