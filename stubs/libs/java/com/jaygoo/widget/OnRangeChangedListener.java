/*
 * Stand-in for RangeSeekBar (com.jaygoo.widget 3.x, served by JitPack only), written from its
 * callers: told when the range of a RangeSeekBar changes and when a thumb is grabbed and let go.
 */
package com.jaygoo.widget;

public interface OnRangeChangedListener {

    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
