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
import com.talvero.store.model.ProductBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Product grid of the older list screens: picture, name and price (the promotion price when there
 * is one). A tap opens the product detail.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductHolder> {

    private final Context context;
    private final List<ProductBean> products;
    private final boolean showPrice;

    public ProductAdapter(Context context) {
        this(context, new ArrayList<ProductBean>(), true);
    }

    public ProductAdapter(Context context, List<ProductBean> products, boolean showPrice) {
        this.context = context;
        this.products = products != null ? products : new ArrayList<ProductBean>();
        this.showPrice = showPrice;
    }

    public void addData(List<ProductBean> items) {
        int start = products.size();
        products.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void addItems(List<ProductBean> items) {
        addData(items);
    }

    public void clear() {
        products.clear();
        notifyDataSetChanged();
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.p1_item_product_grid, parent, false);
        return new ProductHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductHolder holder, int position) {
        final ProductBean bean = products.get(position);
        holder.name.setText(bean.getProductName());
        if (showPrice) {
            double price = bean.getPromotionsPrice() > 0 ? bean.getPromotionsPrice() : bean.getProductPrice();
            holder.price.setText(MyApplication.getInstance().formatPrice(price));
            holder.price.setVisibility(View.VISIBLE);
        } else {
            holder.price.setVisibility(View.GONE);
        }
        Glide.with(context).load(AppConfig.largeImageBase + bean.getPictureUrl()).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("ProductId", bean.getProductId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    static class ProductHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView price;

        ProductHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.p1_product_image);
            name = itemView.findViewById(R.id.p1_product_name);
            price = itemView.findViewById(R.id.p1_product_price);
        }
    }
}
