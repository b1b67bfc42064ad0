/*
 * Shares the item list, context and inflater with subclasses and gives their rows a one-time alpha
 * fade. getItemCount reads the list directly, so whoever changes it must also call the usual
 * notify methods.
 */
package com.talvero.store.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items whose rows fade in the first time each position is
 * bound. Subclasses create their holders from inflater and call super.onBindViewHolder when they
 * bind, which runs the fade.
 */
public abstract class AnimatedRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Fade length in milliseconds, the unit AlphaAnimation.setDuration takes.
     */
    private static final long FADE_DURATION = 300;

    protected final Context context;
    protected final LayoutInflater inflater;
    private final List<T> items;
    /** The highest position faded in so far; rows scrolled back to are not animated again. */
    private int lastAnimatedPosition = -1;

    public AnimatedRecyclerAdapter(Context context, List<T> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The given list is kept by reference, not copied; null becomes an empty list, so
        // getItemCount never fails.
        this.items = items == null ? new ArrayList<T>() : items;
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Example: binding 0 to 5 fades each row and leaves the mark at 5; scrolling back binds 3
        // without a fade, and 6 fades next.
        if (position > lastAnimatedPosition) {
            AlphaAnimation fade = new AlphaAnimation(0f, 1f);
            fade.setDuration(FADE_DURATION);
            holder.itemView.startAnimation(fade);
            lastAnimatedPosition = position;
        }
    }
}
