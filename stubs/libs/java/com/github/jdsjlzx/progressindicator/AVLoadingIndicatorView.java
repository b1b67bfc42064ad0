/*
 * Stand-in for LRecyclerView (com.github.jdsjlzx, served by JitPack only), written from its
 * callers: the loading indicator view that layouts place (only its type is used); it draws three
 * dots that pulse one after the other while it is shown.
 */
package com.github.jdsjlzx.progressindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final long start = System.currentTimeMillis();

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Any layout attributes are ignored here, so the dots are always gray, while the library
        // reads its indicator style and colour from them.
        paint.setColor(Color.GRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (30 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * 2, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = Math.min(w / 8f, h / 3f);
        long phase = (System.currentTimeMillis() - start) / 250;
        for (int i = 0; i < 3; i++) {
            paint.setAlpha(phase % 3 == i ? 255 : 110);
            canvas.drawCircle(w / 2f + (i - 1) * r * 2.6f, h / 2f, r, paint);
        }
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(250);
        }
    }
}
