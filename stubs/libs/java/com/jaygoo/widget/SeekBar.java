/*
 * Stand-in for RangeSeekBar (com.jaygoo.widget 3.x, served by JitPack only), written from its
 * callers: one thumb of a RangeSeekBar and its value.
 */
package com.jaygoo.widget;

public class SeekBar {

    private float progress;

    SeekBar() {
    }

    public float getProgress() {
        return progress;
    }

    void setProgress(float progress) {
        this.progress = progress;
    }
}
