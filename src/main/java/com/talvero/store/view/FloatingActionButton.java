/*
 * Plain AppCompatImageView subclass that adds no behaviour; its three constructors match the
 * superclass, so it can be created in code or inflated from XML with or without a default style
 * attribute.
 */
package com.talvero.store.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The round action button floating over the lookbook lists (post a look, buy the look's product).
 */
public class FloatingActionButton extends AppCompatImageView {

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
