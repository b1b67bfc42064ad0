/*
 * Stand-in for dotsindicator (com.tbuonomo:dotsindicator; the served 5.x POM needs a compose BOM
 * that Central lacks), written from its callers: dots whose current one is filled in.
 */
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

public class SpringDotsIndicator extends BaseDotsIndicator {

    public SpringDotsIndicator(Context context) {
        super(context);
    }

    public SpringDotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int selectedDotColor() {
        return Color.BLACK;
    }
}
