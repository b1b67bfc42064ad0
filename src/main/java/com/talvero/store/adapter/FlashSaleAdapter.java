/*
 * Binds FlashSaleProductBean items to the shared product grid cell, sized for a horizontal row.
 * The list is held as passed, so the caller's changes show once it notifies the adapter. Each cell
 * shows the sale price when there is one, and a tap opens the product detail screen by product id.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talvero.store.R;
import com.talvero.store.activity.product.ProductDetailActivity;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.MyApplication;
import com.talvero.store.model.FlashSaleProductBean;

import java.util.List;

/**
 * Flash-sale strip of the old home header: picture, name and sale price of each product; a tap
 * opens the product.
 */
public class FlashSaleAdapter extends RecyclerView.Adapter<FlashSaleAdapter.Holder> {

    private final List<FlashSaleProductBean> products;
    private final Context context;

    public FlashSaleAdapter(List<FlashSaleProductBean> products, Context context) {
        this.products = products;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_product_grid, parent, false);
        // The inflated layout params are replaced with a fixed 120dp width (240px at density 2.0)
        // and a wrapped height, so the grid cell fits a horizontal strip.
        view.setLayoutParams(new RecyclerView.LayoutParams(
                (int) (120 * context.getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final FlashSaleProductBean product = products.get(position);
        holder.name.setText(product.getProductName());
        // A promotion price above zero is shown. Zero or less falls back to the normal price, so 0
        // and 19.99 show 19.99.
        double price = product.getPromotionsPrice() > 0 ? product.getPromotionsPrice() : product.getProductPrice();
        holder.price.setText(MyApplication.getInstance().formatPrice(price));
        Glide.with(context).load(AppConfig.largeImageBase + product.getFirstPictureUrl()).into(holder.image);
        // The product is captured at bind time. Rebinding the cell sets a new listener, so a tap
        // always opens the product last bound to it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                // The product id goes in the "ProductId" extra, the same key the history rows use.
                intent.putExtra("ProductId", product.getProductId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView price;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.product_image);
            name = itemView.findViewById(R.id.product_name);
            price = itemView.findViewById(R.id.product_price);
        }
    }
}
