/*
 * Every constructor ends in the small rating-bar style and then fixes the star count, max and
 * step, which overrides any values set in XML.
 */
package com.talvero.store.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * The five-star bar of the product reviews: shows a product's or a review's score, and takes the customer's score
 * when it is not an indicator (the review form). Whole stars only.
 */
public class MyRatingBar extends AppCompatRatingBar {

    public MyRatingBar(Context context) {
        this(context, null);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.ratingBarStyleSmall);
    }

    public MyRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Max equals the star count, so one progress unit is one star, and a step of 1 rounds
        // every touch to a whole star.
        setNumStars(5);
        setMax(5);
        setStepSize(1f);
    }
}
