/*
 * Stand-in for dotsindicator (com.tbuonomo:dotsindicator; the served 5.x POM needs a compose BOM
 * that Central lacks), written from its callers: dots whose current one is drawn wider.
 */
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.util.AttributeSet;

public class DotsIndicator extends BaseDotsIndicator {

    public DotsIndicator(Context context) {
        super(context);
    }

    public DotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int selectedDotWidth() {
        return (int) (20 * getResources().getDisplayMetrics().density);
    }
}
