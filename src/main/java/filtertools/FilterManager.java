package filtertools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

import filters.FilterState;

/** Makes the editor's colour filters and their thumbnails. */
public class FilterManager {

    /** The filter ids in thumbnail order; 1 is the plain picture. */
    public static final int[] FILTER_IDS = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

    private static final int THUMBNAIL_WIDTH = 80;

    /**
     * Returns the filter for an id: plain, grayscale, sepia, invert, warm, cool, high contrast,
     * bright, saturated or vintage. A strength of 0..1 blends from plain to the full filter;
     * null means full strength.
     */
    public static FilterState createFilter(int id, Context context, Float strength) {
        ColorMatrix m = new ColorMatrix();
        switch (id) {
            case 2: m.setSaturation(0f); break;
            case 3: m.set(new float[]{0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0,
                    0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0}); break;
            case 4: m.set(channels(-1f, -1f, -1f, 255f)); break;
            case 5: m.set(channels(1.1f, 1f, 0.7f, 15f)); break;
            case 6: m.set(channels(0.75f, 0.95f, 1.25f, 0f)); break;
            case 7: m.set(channels(1.5f, 1.5f, 1.5f, -64f)); break;
            case 8: m.set(channels(1f, 1f, 1f, 60f)); break;
            case 9: m.setSaturation(2f); break;
            case 10:
                m.setSaturation(0.4f);
                m.postConcat(new ColorMatrix(channels(0.9f, 0.85f, 0.7f, 30f)));
                break;
            default: break;
        }
        if (strength != null) {
            float[] values = m.getArray();
            float[] plain = new ColorMatrix().getArray();
            for (int i = 0; i < values.length; i++) {
                values[i] = plain[i] + (values[i] - plain[i]) * strength;
            }
        }
        return new FilterState(m);
    }

    /** Returns the source scaled to thumbnail width with the filter of the id applied. */
    public static Bitmap createThumbnail(int id, Bitmap source, Context context) {
        int height = Math.max(1, source.getHeight() * THUMBNAIL_WIDTH / source.getWidth());
        Bitmap scaled = Bitmap.createScaledBitmap(source, THUMBNAIL_WIDTH, height, true);
        return createFilter(id, context, null).apply(scaled);
    }

    /** Maps a slider position 0..100 linearly onto min..max. */
    public static float scaleValue(int position, float min, float max) {
        return min + (max - min) * position / 100f;
    }

    /** A matrix that scales red, green and blue and adds an offset to each. */
    private static float[] channels(float r, float g, float b, float offset) {
        return new float[]{r, 0, 0, 0, offset, 0, g, 0, 0, offset, 0, 0, b, 0, offset, 0, 0, 0, 1, 0};
    }
}
