package com.dallatra.fancytextfree.gles;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import filters.FilterGroup;

/** The filter screen's preview: shows the picture with the current filter group applied. */
public class MyGLESView extends ImageView {
    private Bitmap image;
    private FilterGroup filter;

    public MyGLESView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the picture with the current filter group, if any. */
    public void setImage(Bitmap bitmap) {
        image = bitmap;
        setImageBitmap(getBitmapWithFilterApplied());
    }

    /** Shows the picture with the group applied. */
    public void setFilter(FilterGroup group) {
        filter = group;
        if (image != null) {
            setImageBitmap(getBitmapWithFilterApplied());
        }
    }

    /** Returns this view, which gives the filtered picture. */
    public MyGLESView getGPUImage() {
        return this;
    }

    /** Returns the full-size picture with the current group applied; the plain picture if none. */
    public Bitmap getBitmapWithFilterApplied() {
        return filter == null ? image : filter.apply(image);
    }
}
