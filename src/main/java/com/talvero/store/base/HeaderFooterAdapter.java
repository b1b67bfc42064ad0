/*
 * Maps a list of items, plus header, footer and empty views, onto RecyclerView positions. All
 * header views sit in one LinearLayout and all footer views in another, so each takes at most one
 * adapter position. When the list is empty and an empty view is set, that view takes the single
 * body position. getItemCount, getItemViewType and the insert notifications all follow this
 * layout, and the click handler and onBindViewHolder subtract the header position to get an item
 * index.
 */
package com.talvero.store.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter of one item layout, with optional header views (stacked in one
 * LinearLayout above the items), footer views and an empty view shown when there are no items.
 * Subclasses fill a row in convertItem; item positions passed there and to the click listener
 * do not count the header.
 */
public abstract class HeaderFooterAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    private static final int TYPE_ITEM = 0;
    /**
     * These only need to differ from each other and from TYPE_ITEM (0), so header, footer and
     * empty holders are never handed to convertItem or reused as item rows.
     */
    private static final int TYPE_HEADER = 0x10000111;
    private static final int TYPE_FOOTER = 0x10000222;
    private static final int TYPE_EMPTY = 0x10000333;

    /** Clicks on an item row; position is the item's index in getItems(). */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final int layoutResId;
    private List<T> items;
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private View emptyView;
    private OnItemClickListener itemClickListener;

    public HeaderFooterAdapter(@LayoutRes int layoutResId, List<T> items) {
        this.layoutResId = layoutResId;
        this.items = items == null ? new ArrayList<T>() : items;
    }

    protected abstract void convertItem(CommonViewHolder holder, T item, int position);

    public List<T> getItems() {
        return items;
    }

    public List<T> getData() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> list) {
        // The incoming list is copied before clearing because callers may pass getItems() itself,
        // which clear would otherwise empty.
        List<T> copy = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
        items.clear();
        items.addAll(copy);
        notifyDataSetChanged();
    }

    public void addItems(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = items.size();
        items.addAll(list);
        // With no items before the insert, the body position may have held the empty view, so a
        // range insert would not match; a full refresh is used instead.
        if (start == 0) {
            notifyDataSetChanged();
        } else {
            // Example: with one header and 3 items, adding 2 notifies positions 4 and 5.
            notifyItemRangeInserted(getHeaderCount() + start, list.size());
        }
    }

    public void addItem(int position, T item) {
        items.add(position, item);
        // For the same reason as in addItems, the first item may replace the empty view's
        // position.
        if (items.size() == 1) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(getHeaderCount() + position);
        }
    }

    public T getItem(int position) {
        // Returns null instead of throwing for out-of-range positions.
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public LinearLayout getHeaderLayout() {
        return headerLayout;
    }

    public LinearLayout getFooterLayout() {
        return footerLayout;
    }

    public void addHeaderView(View view) {
        createContainers(view);
        // A view can have only one parent, so it is first removed from any layout it sits in;
        // setEmptyView does the same.
        detach(view);
        headerLayout.addView(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        createContainers(view);
        detach(view);
        footerLayout.addView(view);
        notifyDataSetChanged();
    }

    public void setEmptyView(View view) {
        detach(view);
        this.emptyView = view;
        notifyDataSetChanged();
    }

    public View getEmptyView() {
        return emptyView;
    }

    /** Both containers exist once either is used: callers size the footer right after adding a header. */
    private void createContainers(View view) {
        if (headerLayout == null) {
            headerLayout = newContainer(view);
        }
        if (footerLayout == null) {
            footerLayout = newContainer(view);
        }
    }

    private static LinearLayout newContainer(View view) {
        LinearLayout layout = new LinearLayout(view.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private int getHeaderCount() {
        // Returns 1 only when the container exists and holds at least one view; an empty container
        // takes no position.
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    private int getFooterCount() {
        return footerLayout != null && footerLayout.getChildCount() > 0 ? 1 : 0;
    }

    private boolean showsEmpty() {
        return items.isEmpty() && emptyView != null;
    }

    @Override
    public int getItemCount() {
        // Example: a header, 3 items and a footer give 5 positions; with no items and an empty
        // view the same adapter gives 3, and with no empty view 2.
        return getHeaderCount() + (showsEmpty() ? 1 : items.size()) + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderCount();
        if (position < headers) {
            return TYPE_HEADER;
        }
        // The body is one position for the empty view or one per item, so positions from headers
        // up to headers + body belong to it.
        int body = showsEmpty() ? 1 : items.size();
        if (position < headers + body) {
            return showsEmpty() ? TYPE_EMPTY : TYPE_ITEM;
        }
        return TYPE_FOOTER;
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                // The container may still be attached to the RecyclerView through an earlier
                // holder; detaching it lets the new holder take it.
                detach(headerLayout);
                return new CommonViewHolder(headerLayout);
            case TYPE_FOOTER:
                detach(footerLayout);
                return new CommonViewHolder(footerLayout);
            case TYPE_EMPTY:
                detach(emptyView);
                return new CommonViewHolder(emptyView);
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
                Object tag = view.getTag();
                // Data-binding layouts tag their root with a string starting with "layout";
                // binding now creates the row's binding so that later getBinding calls on the view
                // find it.
                if (tag instanceof String && ((String) tag).startsWith("layout")) {
                    DataBindingUtil.bind(view);
                }
                final CommonViewHolder holder = new CommonViewHolder(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not at creation, because the holder
                        // is rebound to other positions; NO_POSITION (-1) or the header offset
                        // gives a negative index, which the check rejects.
                        int position = holder.getAdapterPosition() - getHeaderCount();
                        if (itemClickListener != null && position >= 0 && position < items.size()) {
                            itemClickListener.onItemClick(v, position);
                        }
                    }
                });
                return holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        // Header, footer and empty rows show their views as they are and have nothing to bind.
        if (holder.getItemViewType() != TYPE_ITEM) {
            return;
        }
        int index = position - getHeaderCount();
        // Example: with a header, position 1 binds items.get(0) with index 0.
        convertItem(holder, items.get(index), index);
    }
}
