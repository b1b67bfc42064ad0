/*
 * Builds its whole layout in code: a centred horizontal row with a small spinner and then a text
 * label, spaced by one shared padding.
 */
package com.talvero.store.globalview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvero.store.R;

/**
 * Header the older product page shows above the product while it is pulled down: a small spinner
 * and the name of what a pull opens (the recently viewed products).
 */
public class RefreshHeader extends LinearLayout {

    public RefreshHeader(Context context) {
        this(context, null);
    }

    public RefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Converts 12 dp to pixels and rounds. At density 2.75 this gives 12 × 2.75 + 0.5 = 33.5,
        // which the cast cuts to 33 px. The same value pads all four sides of the row and the gap
        // before the label.
        int padding = (int) (12 * getResources().getDisplayMetrics().density + 0.5f);
        setPadding(padding, padding, padding, padding);
        addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView hint = new TextView(context);
        hint.setPadding(padding, 0, 0, 0);
        hint.setText(R.string.str_RecentView);
        addView(hint);
    }
}
