/*
 * RecyclerView decoration that gives every item the same inset on all four sides.
 */
package com.talvero.store.util.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gap around every item of a grid: half the space on each side, so two neighbours are one
 * space apart.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer halving: a space of 9 gives 4 per side, so neighbours end up 8 apart and the
        // list's outer edge keeps only half a space.
        int half = space / 2;
        outRect.set(half, half, half, half);
    }
}
