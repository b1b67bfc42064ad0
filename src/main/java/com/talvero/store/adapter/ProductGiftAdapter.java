/*
 * Shows product gifts as rounded thumbnails in a RecyclerView; tapping one opens that product's
 * detail screen. Items, the context and the inflater come from the animated base adapter, which
 * also binds first on every call.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talvero.store.R;
import com.talvero.store.activity.product.ProductDetailActivity;
import com.talvero.store.base.AnimatedRecyclerAdapter;
import com.talvero.store.base.AppConfig;
import com.talvero.store.model.ProductGiftBean;

import java.util.List;

/**
 * <p>RecyclerView 适配器
 */
public class ProductGiftAdapter extends AnimatedRecyclerAdapter<ProductGiftBean> {

    /**
     * One shared option set rounds every thumbnail with a 90 px corner radius.
     */
    private final RequestOptions options = RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(90));

    public ProductGiftAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base class binds first; the image and click handler are then layered on top.
        super.onBindViewHolder(holder, position);
        GiftHolder giftHolder = (GiftHolder) holder;
        ProductGiftBean productGiftBean = getItems().get(position);
        Glide.with(context)
                .load(AppConfig.largeImageBase + productGiftBean.getFirstPictureUrl())
                .apply(options)
                .into(giftHolder.imageView);

        // The position is kept in the tag and read back on click, so the product id matches the
        // row as last bound.
        giftHolder.layout.setTag(position);
        giftHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                // The product id is passed to the detail screen under the "ProductId" extra key.
                intent.putExtra("ProductId", getItems().get((Integer) v.getTag()).getProductId());
                context.startActivity(intent);
            }
        });

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GiftHolder(inflater.inflate(R.layout.product_detail_gift_item, parent, false));
    }

    /**
     * Caches the clickable container and the image, so lookups happen once per created view.
     */
    private class GiftHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout layout;
        private final ImageView imageView;

        public GiftHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.mLay);
            imageView = (ImageView) itemView.findViewById(R.id.mGiftImage);
        }
    }
}
