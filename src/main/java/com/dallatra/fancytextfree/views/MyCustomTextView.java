package com.dallatra.fancytextfree.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text view in a font from the assets; a tag in the layout names the font it starts in. */
public class MyCustomTextView extends TextView {

    public MyCustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getTag() != null) {
            setFontType(getTag().toString());
        }
    }

    /** fontPath is relative to the assets folder. */
    public void setFontType(String fontPath) {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontPath));
    }
}
