/*
 * Turns one FilterProductCategory into a flat row list for a RecyclerView. setCategory puts the
 * category first and its children after it, then redraws everything. Each bound row shows its
 * category's name, product count and tick, and a tap hands that category's id to the listener set
 * with setOnCategoryChosenListener. The listener is read when the tap happens, so it can be set or
 * replaced after the rows are bound.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.R;
import com.talvero.store.adapter.callback.OnCategoryChosenListener;
import com.talvero.store.model.FilterProductCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * The older filter drawer's category panel: the chosen category itself, then its
 * sub-categories, each with its product count; a tap picks that category.
 */
public class CategoryDetailAdapter extends RecyclerView.Adapter<CategoryDetailAdapter.CategoryHolder> {

    private final Context context;
    /**
     * Row 0 is the chosen category itself and rows 1..n are its children, so a category with 3
     * children gives 4 rows.
     */
    private final List<FilterProductCategory> rows = new ArrayList<>();
    private OnCategoryChosenListener listener;

    public CategoryDetailAdapter(Context context) {
        this.context = context;
    }

    public void setOnCategoryChosenListener(OnCategoryChosenListener listener) {
        this.listener = listener;
    }

    public void setCategory(FilterProductCategory category) {
        // The list is cleared before the null check, so a null category leaves an empty panel
        // rather than the previous rows.
        rows.clear();
        if (category != null) {
            rows.add(category);
            rows.addAll(category.getChildrenList());
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(context).inflate(R.layout.filter_detail_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {
        final FilterProductCategory category = rows.get(position);
        // Backslashes are stripped from the name before it is shown, and a null name shows as
        // empty text.
        holder.name.setText(category.getCategoryName() == null ? "" : category.getCategoryName().replace("\\", ""));
        holder.count.setText("(" + category.getProductsNumAll() + ")");
        // The tick is set both ways because holders are reused for other rows.
        holder.checked.setVisibility(category.isCheck() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // With no listener set, the tap does nothing.
                    listener.onCategoryChosen(category.getCategoryId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class CategoryHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView count;
        final ImageView checked;

        CategoryHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.mValueName);
            count = itemView.findViewById(R.id.mProductNum);
            checked = itemView.findViewById(R.id.mChecked);
        }
    }
}
