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
import com.talvero.store.adapter.callback.OnItemClickListener;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.MyApplication;
import com.talvero.store.model.ProductBean;

import java.util.ArrayList;
import java.util.List;

import recycler.BaseRecyclerAdapter;

/**
 * Product grid of the older list screens: picture, name and price (the promotion price when there
 * is one). A tap opens the product detail, or is told to the OnItemClickListener when one is set
 * (type 1, the product's index). A header view and the XRefreshView load-more footer may be added.
 */
public class ProductAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * A list given by the caller is held by reference, so the caller and this adapter see the same
     * additions and clears.
     */
    private final List<ProductBean> products;
    /**
     * Fixed at construction; the two shorter constructors always pass true.
     */
    private final boolean showPrice;
    private OnItemClickListener onItemClickListener;

    public ProductAdapter(Context context) {
        this(context, new ArrayList<ProductBean>(), true);
    }

    public ProductAdapter(List<ProductBean> products, Context context) {
        this(context, products, true);
    }

    public ProductAdapter(Context context, List<ProductBean> products, boolean showPrice) {
        this.context = context;
        // A null list becomes a new empty list, so the size and add calls never meet null.
        this.products = products != null ? products : new ArrayList<ProductBean>();
        this.showPrice = showPrice;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Lets go of the screen's listener when the screen closes. */
    public void release() {
        onItemClickListener = null;
    }

    public void addData(List<ProductBean> items) {
        int start = products.size();
        products.addAll(items);
        // The inserted range starts after the products already held, offset by getStart() from the
        // base adapter. For example, with 20 held, 10 added and getStart() of 1, it notifies 10
        // rows from 21.
        notifyItemRangeInserted(start + getStart(), items.size());
    }

    /**
     * Identical to addData.
     */
    public void addItems(List<ProductBean> items) {
        addData(items);
    }

    public void clear() {
        products.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Every row built here uses the product layout, whatever the viewType.
        View view = LayoutInflater.from(context).inflate(R.layout.item_product_grid, parent, false);
        return new ProductHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position, boolean isItem) {
        // Non-item rows, and holders not built by this adapter, are left as the base adapter made
        // them.
        if (!isItem || !(viewHolder instanceof ProductHolder)) {
            return;
        }
        ProductHolder holder = (ProductHolder) viewHolder;
        final ProductBean bean = products.get(position);
        holder.name.setText(bean.getProductName());
        if (showPrice) {
            // A positive promotions price wins; otherwise the regular product price is shown.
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
                if (onItemClickListener != null) {
                    // indexOf looks the bean up at click time instead of using the bound position,
                    // so the index reflects the list as it is then. It is -1 if the bean is no
                    // longer in the list.
                    onItemClickListener.onItemClick(1, products.indexOf(bean));
                    return;
                }
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("ProductId", bean.getProductId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        return products.size();
    }

    static class ProductHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView price;

        ProductHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.product_image);
            name = itemView.findViewById(R.id.product_name);
            price = itemView.findViewById(R.id.product_price);
        }
    }
}
