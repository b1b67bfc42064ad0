package com.talvero.store.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of five stars (drawn from PentagonShape outlines); the first {@code rating} are filled,
 * the rest are outlined. Used by the review screens' bindings through setRating.
 */
public class MRatingStarView extends View {

    private static final int STAR_COUNT = 5;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PentagonShape shape = new PentagonShape(0.5f);
    private final Path path = new Path();
    private float rating;

    public MRatingStarView(Context context) {
        this(context, null);
    }

    public MRatingStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(Color.BLACK);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public void setRating(float rating) {
        // Kept within 0..5 stars.
        this.rating = Math.max(0, Math.min(STAR_COUNT, rating));
        invalidate();
    }

    public float getRating() {
        return rating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int starSize = (int) (14 * getResources().getDisplayMetrics().density);
        int width = resolveSize(STAR_COUNT * (int) PentagonShape.toBaseUnits(starSize) + (STAR_COUNT - 1) * starSize / 4
                + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(starSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = getHeight() - getPaddingTop() - getPaddingBottom();
        if (size <= 0) {
            return;
        }
        int step = (int) PentagonShape.toBaseUnits(size) + size / 4;
        for (int i = 0; i < STAR_COUNT; i++) {
            shape.resizeTo(getPaddingLeft() + i * step, getPaddingTop(), size);
            path.reset();
            path.moveTo(shape.getVertex(0).x, shape.getVertex(0).y);
            for (int v = 1; v < 10; v++) {
                path.lineTo(shape.getVertex(v).x, shape.getVertex(v).y);
            }
            path.close();
            canvas.drawPath(path, i < Math.round(rating) ? fillPaint : strokePaint);
        }
    }
}
