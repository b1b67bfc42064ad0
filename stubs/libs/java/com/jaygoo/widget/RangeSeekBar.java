/*
 * Stand-in for RangeSeekBar (com.jaygoo.widget 3.x, served by JitPack only), written from its
 * callers: a bar with two thumbs that pick a range between a minimum and a maximum (at least
 * minInterval apart); dragging a thumb reports the range to the listener.
 */
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {

    private final SeekBar leftSeekBar = new SeekBar();
    private final SeekBar rightSeekBar = new SeekBar();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minProgress = 0;
    private float maxProgress = 100;
    private float minInterval = 0;
    private OnRangeChangedListener listener;
    private SeekBar dragged;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        rightSeekBar.setProgress(maxProgress);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public void setRange(float min, float max, float minInterval) {
        if (max <= min) {
            throw new IllegalArgumentException("setRange() max must be greater than min ! #max:" + max + " #min:" + min);
        }
        this.minProgress = min;
        this.maxProgress = max;
        // An interval below zero or at least max − min is clamped into range here, where the
        // library throws IllegalArgumentException for either.
        this.minInterval = Math.max(0, Math.min(minInterval, max - min));
        setProgress(leftSeekBar.getProgress(), rightSeekBar.getProgress());
    }

    /** Moves the left thumb to the value and the right one to the maximum. */
    public void setProgress(float value) {
        setProgress(value, maxProgress);
    }

    public void setProgress(float leftValue, float rightValue) {
        float left = Math.max(minProgress, Math.min(leftValue, maxProgress));
        float right = Math.max(minProgress, Math.min(rightValue, maxProgress));
        if (right - left < minInterval) {
            if (left + minInterval <= maxProgress) {
                right = left + minInterval;
            } else {
                left = right - minInterval;
            }
        }
        leftSeekBar.setProgress(left);
        rightSeekBar.setProgress(right);
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, left, right, false);
        }
    }

    private float thumbRadius() {
        return 10 * getResources().getDisplayMetrics().density;
    }

    private float xOf(float value) {
        float r = thumbRadius();
        float w = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * r;
        return getPaddingLeft() + r + w * (value - minProgress) / (maxProgress - minProgress);
    }

    private float valueOf(float x) {
        float r = thumbRadius();
        float w = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * r;
        if (w <= 0) {
            return minProgress;
        }
        float v = minProgress + (x - getPaddingLeft() - r) / w * (maxProgress - minProgress);
        return Math.max(minProgress, Math.min(maxProgress, v));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (thumbRadius() * 3) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    /**
     * Only a grey track, a dark range and two plain circles are drawn here; the library's thumb
     * drawables, tick marks, steps and indicator are not.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float r = thumbRadius();
        paint.setStrokeWidth(r / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(xOf(minProgress), cy, xOf(maxProgress), cy, paint);
        paint.setColor(Color.DKGRAY);
        canvas.drawLine(xOf(leftSeekBar.getProgress()), cy, xOf(rightSeekBar.getProgress()), cy, paint);
        canvas.drawCircle(xOf(leftSeekBar.getProgress()), cy, r, paint);
        canvas.drawCircle(xOf(rightSeekBar.getProgress()), cy, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float dl = Math.abs(x - xOf(leftSeekBar.getProgress()));
                float dr = Math.abs(x - xOf(rightSeekBar.getProgress()));
                dragged = dl <= dr ? leftSeekBar : rightSeekBar;
                if (dl == dr && x > xOf(leftSeekBar.getProgress())) {
                    dragged = rightSeekBar;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this, dragged == leftSeekBar);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    float v = valueOf(x);
                    if (dragged == leftSeekBar) {
                        v = Math.min(v, rightSeekBar.getProgress() - minInterval);
                        leftSeekBar.setProgress(Math.max(minProgress, v));
                    } else {
                        v = Math.max(v, leftSeekBar.getProgress() + minInterval);
                        rightSeekBar.setProgress(Math.min(maxProgress, v));
                    }
                    invalidate();
                    if (listener != null) {
                        listener.onRangeChanged(this, leftSeekBar.getProgress(), rightSeekBar.getProgress(), true);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragged != null && listener != null) {
                    listener.onStopTrackingTouch(this, dragged == leftSeekBar);
                }
                dragged = null;
                return true;
            default:
                return true;
        }
    }
}
