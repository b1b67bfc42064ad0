/*
 * A plain View that fills its whole bounds with one colour, so the size it is given is the size of
 * the line.
 */
package com.talvero.store.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 转盘扇区间的分隔线: a thin vertical line from the rim to the wheel centre. The dialog sizes it
 * (1dp wide, radius high) and rotates it around its bottom edge.
 */
public class TurntableLineView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TurntableLineView(Context context) {
        this(context, null);
    }

    public TurntableLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FFE7B5"));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle covers the full view, ignoring any padding: the width sets the line's
        // thickness and the height sets its length.
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
