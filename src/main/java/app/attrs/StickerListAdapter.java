/*
 * Rows are TextViews that show their drawable above the text. On each bind, AppUtils decides
 * whether the row is locked. The list size comes from the array passed in, not from the adapter's
 * own items. Subclasses supply onItemSelected.
 */
package app.attrs;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dallatra.fancytextfree.R;

import utils.AppUtils;

/**
 * A list of the given drawables, one a row; a locked one is faded and says so. A tap on a row
 * calls onItemSelected with its position.
 */
public abstract class StickerListAdapter extends ArrayAdapter<Integer> {

    private final int[] drawables;

    public StickerListAdapter(Context context, int resource, int[] drawables) {
        super(context, resource);
        this.drawables = drawables;
    }

    public abstract void onItemSelected(int position);

    @Override
    public int getCount() {
        return drawables.length;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is already a TextView.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
        boolean locked = AppUtils.isLocked(getContext(), drawables[position]);
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, 16, 0, 16);
        row.setCompoundDrawablesWithIntrinsicBounds(0, drawables[position], 0, 0);
        // Every property is set again on each bind. A null text wipes the label a recycled locked
        // row had, and alpha is restored the same way.
        row.setText(locked ? getContext().getString(R.string.locked) : null);
        row.setAlpha(locked ? 0.5f : 1f);
        // A new listener is made on each bind, so a recycled row reports its current position.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemSelected(position);
            }
        });
        return row;
    }
}
