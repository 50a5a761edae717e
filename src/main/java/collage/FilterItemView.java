package collage;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

/** A filter thumbnail; the chosen one is selected and framed in colour. */
public class FilterItemView extends ImageView {
    private static final int FOCUS_COLOR = 0xFFFF4081;

    public FilterItemView(Context context) {
        super(context);
        int padding = Math.round(3 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
    }

    /** Marks this thumbnail as the chosen filter or not. */
    public void setFilterFocus(boolean focus) {
        setSelected(focus);
        setBackgroundColor(focus ? FOCUS_COLOR : Color.TRANSPARENT);
    }
}
