/*
 * Builds one ImageView page for each entry of the reward table, and the pager adds and removes
 * these pages. Each page view is itself the key object, so isViewFromObject only needs to compare
 * identity.
 */
package app.attrs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import utils.AppConstants;

/** Pages that show what a rewarded ad unlocks: one item of AppConstants.REWARD_ITEMS a page. */
public class RewardPagerAdapter extends PagerAdapter {

    private final Context context;

    public RewardPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return AppConstants.REWARD_ITEMS.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(context);
        page.setImageResource(AppConstants.REWARD_ITEMS[position]);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object page) {
        // This undoes the addView in instantiateItem, since the object returned there is the page
        // view itself.
        container.removeView((View) page);
    }

    @Override
    public boolean isViewFromObject(View view, Object page) {
        return view == page;
    }
}
