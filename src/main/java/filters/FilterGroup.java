package filters;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/** Filters applied one after another, in the order they were added. */
public class FilterGroup extends FilterState {
    private final List<FilterState> filters = new ArrayList<>();

    /** Adds a filter after the ones already in the group. */
    public void addFilter(FilterState filter) {
        filters.add(filter);
    }

    @Override
    public Bitmap apply(Bitmap source) {
        Bitmap result = super.apply(source);
        for (FilterState filter : filters) {
            result = filter.apply(result);
        }
        return result;
    }
}
