/*
 * Shows viewed products from a HistorySaveBean list as picture-and-price cells, and each cell
 * opens its product on tap. The list belongs to the screen; the adapter only reads it when binding
 * and treats a null list as empty.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talvero.store.R;
import com.talvero.store.activity.product.ProductDetailActivity;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.MyApplication;
import com.talvero.store.model.HistorySaveBean;

import java.util.List;

/**
 * Recently viewed products in a row (older search screen): picture and price; a tap opens the
 * product.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryHolder> {

    private final Context context;
    private final List<HistorySaveBean> histories;

    /**
     * The list is held as passed; the screen refills it and calls notifyDataSetChanged.
     */
    public HistoryAdapter(Context context, List<HistorySaveBean> histories) {
        this.context = context;
        this.histories = histories;
    }

    @NonNull
    @Override
    public HistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HistoryHolder(LayoutInflater.from(context).inflate(R.layout.history_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryHolder holder, int position) {
        final HistorySaveBean bean = histories.get(position);
        // The picture path goes after the large-image base, and the default image shows until the
        // picture loads.
        Glide.with(context).load(AppConfig.largeImageBase + bean.getPicture())
                .placeholder(R.drawable.default_image_back).into(holder.image);
        holder.price.setText(MyApplication.getInstance().formatConvertedPrice(bean.getPrice()));
        // The bean is captured at bind time. Rebinding the cell for another row sets a new
        // listener, so a tap opens the product last bound to the cell.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                // The id goes in the "ProductId" extra, the same key the flash-sale cells use.
                intent.putExtra("ProductId", bean.getProductID());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return histories == null ? 0 : histories.size();
    }

    static class HistoryHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView price;

        HistoryHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.mProductImage);
            price = itemView.findViewById(R.id.mPrice);
        }
    }
}
