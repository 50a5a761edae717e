/*
 * Shows the help text in one padded text view built in code, with no layout resource.
 */
package com.dallatra.fancytextfree;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** How the name-art editor's tools work. */
public class HelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView help = new TextView(this);
        // Padding is given in pixels, not dp.
        help.setPadding(32, 32, 32, 32);
        help.setText(R.string.help_text);
        setContentView(help);
    }
}
