package filters;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * A picture filter: a colour matrix applied to every pixel. The plain filter changes nothing.
 */
public class FilterState {
    private final ColorMatrix colorMatrix = new ColorMatrix();

    /** Makes the plain filter. */
    public FilterState() {
    }

    /** Makes a filter that applies the given colour matrix. */
    public FilterState(ColorMatrix matrix) {
        colorMatrix.set(matrix);
    }

    /** Returns a new bitmap: the source with this filter applied. */
    public Bitmap apply(Bitmap source) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }
}
