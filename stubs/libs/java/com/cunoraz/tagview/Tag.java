/*
 * Stand-in for TagView (com.cunoraz.tagview, served by JitPack only), written from its callers:
 * one tag of a TagView: its text and look, and whether it shows a delete mark.
 */
package com.cunoraz.tagview;

import android.graphics.Color;

public class Tag {

    public String text;
    public int tagTextColor = Color.WHITE;
    public float tagTextSize = 14f;
    public int layoutColor = Color.parseColor("#AED374");
    public int layoutBorderColor = Color.TRANSPARENT;
    public float layoutBorderSize = 0f;
    public float radius = 100f;
    public boolean isDeletable;
    public int deleteIndicatorColor = Color.WHITE;

    public Tag(String text) {
        this.text = text;
    }
}
