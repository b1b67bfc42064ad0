/*
 * MyRatingBar set up with the platform's small rating-bar style as default style attribute,
 * half-star steps and indicator mode. All three constructors end in the third, so views created in
 * code and from XML get the same settings.
 */
package com.talvero.store.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The row of five small stars of the review screens (the product's average in the reviews header, each review's score,
 * the star filter chips); display only.
 */
public class MRatingStarView extends MyRatingBar {

    public MRatingStarView(Context context) {
        this(context, null);
    }

    public MRatingStarView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.ratingBarStyleSmall);
    }

    public MRatingStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setStepSize(0.5f);
        setIsIndicator(true);
    }
}
