package com.dallatra.fancytextfree.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import utils.AppConstants;

/**
 * One dot for each page of the reward pager, which shows AppConstants.REWARD_ITEMS; the current
 * page's dot is full, the others faint. light draws white dots, for a dark background.
 */
public class AddDotsView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int dotColor;
    private int currentPage;

    public AddDotsView(Context context, boolean light) {
        super(context);
        dotColor = light ? Color.WHITE : Color.BLACK;
    }

    public void setCurrentPage(int page) {
        currentPage = page;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * AppConstants.REWARD_ITEMS.length, widthMeasureSpec),
                resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int pages = AppConstants.REWARD_ITEMS.length;
        float step = getHeight();
        float left = (getWidth() - step * pages) / 2;
        for (int i = 0; i < pages; i++) {
            paint.setColor(dotColor);
            paint.setAlpha(i == currentPage ? 255 : 90);
            canvas.drawCircle(left + step * (i + 0.5f), step / 2, step / 4, paint);
        }
    }
}
