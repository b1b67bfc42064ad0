/*
 * A RelativeLayout that adds one image view in its constructor, pinned to the top centre and sized
 * to its content. Nothing else is drawn, so the item's look is that image.
 */
package com.talvero.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 转盘上的一个奖品扇区: a RelativeLayout holding the award picture at the top, centred. The dialog
 * sizes the item and the picture, then rotates the item around its bottom edge (the wheel centre).
 */
public class TurntableItemView extends RelativeLayout {

    /**
     * The field is public so the caller can set the picture and its size directly.
     */
    public ImageView imageView;

    public TurntableItemView(Context context) {
        this(context, null);
    }

    public TurntableItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_HORIZONTAL);
        params.addRule(ALIGN_PARENT_TOP);
        addView(imageView, params);
    }
}
