package filters;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

/**
 * Darkens the edges. With d a pixel's distance from the centre, each axis measured as a fraction
 * of the picture's size (0.5 at an edge's middle, about 0.707 at a corner), the darkness rises
 * from none at d = start to full black at d = end.
 */
public class VignetteFilter extends FilterState {
    private float vignetteStart = 1.0f;
    private float vignetteEnd = 1.0f;

    /** Sets the distance where the darkening begins. */
    public void setVignetteStart(float start) {
        vignetteStart = start;
    }

    /** Sets the distance where the picture is fully black. */
    public void setVignetteEnd(float end) {
        vignetteEnd = end;
    }

    @Override
    public Bitmap apply(Bitmap source) {
        Bitmap result = super.apply(source);
        if (vignetteEnd > vignetteStart) {
            RadialGradient gradient = new RadialGradient(0, 0, vignetteEnd,
                    new int[]{Color.TRANSPARENT, Color.BLACK},
                    new float[]{vignetteStart / vignetteEnd, 1f}, Shader.TileMode.CLAMP);
            // The gradient is laid out in unit coordinates, then stretched over the picture.
            Matrix matrix = new Matrix();
            matrix.setScale(result.getWidth(), result.getHeight());
            matrix.postTranslate(result.getWidth() / 2f, result.getHeight() / 2f);
            gradient.setLocalMatrix(matrix);
            Paint paint = new Paint();
            paint.setShader(gradient);
            new Canvas(result).drawPaint(paint);
        }
        return result;
    }
}
