/*
 * Holds an ordered list of items for a RecyclerView, inflates one layout per row and leaves
 * filling each row to the subclass's bindItem. The list mutators change the list and send the
 * matching change notifications. Taps reach the one listener set by setItemClickListener, which is
 * read at tap time, so it can be set after rows exist.
 */
package com.talvero.store.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter of one item layout (getLayoutRes) over a list of items. The row's binding
 * is created with the row, so bindItem can read it with DataBindingUtil.getBinding(itemView).
 */
public abstract class SimpleRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /** Clicks on a row; position is the item's index. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context mContext;
    /**
     * The only copy of the data; getItems and getDataList return this live list, so direct edits
     * need a manual notify.
     */
    private final List<T> items = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    public SimpleRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    public abstract int getLayoutRes();

    public abstract void bindItem(BaseViewHolder holder, int position);

    public List<T> getItems() {
        return items;
    }

    public List<T> getDataList() {
        return items;
    }

    public void addAll(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // With 3 items and 2 added, the call below is notifyItemRangeInserted(3, 2); a null or
        // empty list sends nothing.
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void replaceAll(List<T> list) {
        // Copying first keeps the contents when the caller passes getItems() itself, which clear
        // would otherwise empty; null acts as an empty list.
        List<T> copy = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
        items.clear();
        items.addAll(copy);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void removeAt(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        items.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows after the gap so their positions stay current: with 5 items, removing 1
        // gives the range (1, 3).
        notifyItemRangeChanged(position, items.size() - position);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutRes(), parent, false);
        Object tag = view.getTag();
        // Only layouts whose root tag looks like a data binding tag get a binding; for others
        // getBinding in bindItem returns null.
        if (tag instanceof String && ((String) tag).startsWith("layout")) {
            DataBindingUtil.bind(view);
        }
        final BaseViewHolder holder = new BaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read on each tap because recycled holders change position; NO_POSITION drops the
                // tap.
                int position = holder.getAdapterPosition();
                if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        bindItem(holder, position);
    }
}
