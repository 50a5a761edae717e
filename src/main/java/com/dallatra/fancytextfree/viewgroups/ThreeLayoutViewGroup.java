package com.dallatra.fancytextfree.viewgroups;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The editor's three stacked parts: header, editing area and tools. */
public class ThreeLayoutViewGroup extends LinearLayout {

    public ThreeLayoutViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
