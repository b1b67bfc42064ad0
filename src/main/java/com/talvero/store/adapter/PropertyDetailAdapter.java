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
import com.talvero.store.model.ListFilterChildBean;

import java.util.ArrayList;

/**
 * The values of one property in the older filter drawer's right panel; a tap ticks or unticks a
 * value (the drawer reads the ticks when the user taps done). propertyPosition is the property's
 * index in the drawer's list.
 */
public class PropertyDetailAdapter extends RecyclerView.Adapter<PropertyDetailAdapter.ValueHolder> {

    private final Context context;
    /**
     * Held by reference, not copied, so ticks made here are visible to whoever owns the list.
     */
    private final ArrayList<ListFilterChildBean> values;
    private int propertyPosition;

    public PropertyDetailAdapter(Context context, ArrayList<ListFilterChildBean> values) {
        this.context = context;
        this.values = values;
    }

    public int getPropertyPosition() {
        return propertyPosition;
    }

    public void setPropertyPosition(int propertyPosition) {
        this.propertyPosition = propertyPosition;
    }

    @NonNull
    @Override
    public ValueHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ValueHolder(LayoutInflater.from(context).inflate(R.layout.filter_detail_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ValueHolder holder, int position) {
        final ListFilterChildBean value = values.get(position);
        holder.name.setText(value.getValue());
        // Example: a value with 12 products shows "(12)".
        holder.count.setText("(" + value.getProductNum() + ")");
        // Unchecked values hide the tick with GONE.
        holder.checked.setVisibility(value.getChecked() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any number of values can be ticked, and tapping again unticks a value.
                // notifyDataSetChanged redraws the rows so the tick icon follows the flag.
                value.setChecked(!value.getChecked());
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    static class ValueHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView count;
        final ImageView checked;

        ValueHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.mValueName);
            count = itemView.findViewById(R.id.mProductNum);
            checked = itemView.findViewById(R.id.mChecked);
        }
    }
}
