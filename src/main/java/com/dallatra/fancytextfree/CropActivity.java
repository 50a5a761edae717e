package com.dallatra.fancytextfree;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the picture whose file path is the "image" extra under a crop frame. Done keeps the framed
 * part in croppedBitmap and returns RESULT_OK; Back returns RESULT_CANCELED.
 */
public class CropActivity extends Activity {

    public static int croppedWidth;
    public static int croppedHeight;
    public static Bitmap croppedBitmap;

    private CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap bitmap = decode(getIntent().getStringExtra("image"));
        if (bitmap == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_crop);
        cropView = (CropView) findViewById(R.id.cropView);
        cropView.setBitmap(bitmap);
    }

    /** Decodes the file at path, halving its size until it fits the screen. */
    private Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        options.inSampleSize = 1;
        while (options.outWidth / options.inSampleSize > metrics.widthPixels
                || options.outHeight / options.inSampleSize > metrics.heightPixels) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Done: keeps the framed part of the picture and returns RESULT_OK. */
    public void cropDone(View v) {
        croppedBitmap = cropView.crop();
        croppedWidth = croppedBitmap.getWidth();
        croppedHeight = croppedBitmap.getHeight();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * A picture fitted in the view with a frame over it. Dragging inside the frame moves it,
     * dragging its bottom-right handle sizes it; the frame always stays inside the picture.
     */
    public static class CropView extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Matrix matrix = new Matrix();
        /** The frame in picture pixels, and its copy when the drag began. */
        private final RectF frame = new RectF();
        private final RectF start = new RectF();
        private final RectF shown = new RectF();
        /** Radius of the corner handle; the picture is inset by it so the handle stays reachable. */
        private final float handle;
        private Bitmap bitmap;
        private float scale;
        private float downX;
        private float downY;
        private boolean moving;
        private boolean sizing;

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
            handle = 16 * getResources().getDisplayMetrics().density;
            paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        }

        /** Shows bitmap with the frame over all of it. */
        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            frame.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            invalidate();
        }

        /** The framed pixels of the picture. */
        public Bitmap crop() {
            int left = Math.round(frame.left);
            int top = Math.round(frame.top);
            return Bitmap.createBitmap(bitmap, left, top, Math.round(frame.right) - left, Math.round(frame.bottom) - top);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            scale = Math.min((w - 2 * handle) / bitmap.getWidth(), (h - 2 * handle) / bitmap.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate((w - scale * bitmap.getWidth()) / 2, (h - scale * bitmap.getHeight()) / 2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, matrix, paint);
            matrix.mapRect(shown, frame);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x99000000);
            canvas.drawRect(0, 0, getWidth(), shown.top, paint);
            canvas.drawRect(0, shown.bottom, getWidth(), getHeight(), paint);
            canvas.drawRect(0, shown.top, shown.left, shown.bottom, paint);
            canvas.drawRect(shown.right, shown.top, getWidth(), shown.bottom, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(shown.right, shown.bottom, handle / 2, paint);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(shown, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            float w = bitmap.getWidth();
            float h = bitmap.getHeight();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                matrix.mapRect(shown, frame);
                sizing = Math.hypot(x - shown.right, y - shown.bottom) < handle;
                moving = !sizing && shown.contains(x, y);
                start.set(frame);
                downX = x;
                downY = y;
                return sizing || moving;
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                float dx = (x - downX) / scale;
                float dy = (y - downY) / scale;
                if (sizing) {
                    float min = Math.min(4 * handle / scale, Math.min(w, h));
                    frame.right = Math.max(start.left + min, Math.min(start.right + dx, w));
                    frame.bottom = Math.max(start.top + min, Math.min(start.bottom + dy, h));
                } else if (moving) {
                    frame.offsetTo(Math.max(0, Math.min(start.left + dx, w - start.width())),
                            Math.max(0, Math.min(start.top + dy, h - start.height())));
                }
                invalidate();
            }
            return true;
        }
    }
}
