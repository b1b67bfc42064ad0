package com.talvero.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talvero.store.R;
import com.talvero.store.adapter.callback.RmaActionListener;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.MyApplication;
import com.talvero.store.model.RMADetailBean;
import com.talvero.store.model.RMAProductsBean;
import com.talvero.store.model.ShBagSkuPropertyArr;

import java.util.ArrayList;
import java.util.List;

import app.util.CurrencyUtils;
import recycler.BaseRecyclerAdapter;

/**
 * Products of a return (older return detail screen) under a header view: picture, name, SKU,
 * quantity, reason, refund, and cancel / edit while the return is still pending. The actions go to
 * the RmaActionListener with the product's index (type 0 cancel, 1 edit).
 */
public class RMAProductAdapter extends BaseRecyclerAdapter<RMAProductAdapter.Holder> {

    private final Context context;
    /**
     * A private list; setData copies the products in, so later changes to the detail bean do not
     * show until setData runs again.
     */
    private final List<RMAProductsBean> products = new ArrayList<>();
    private RmaActionListener actionListener;
    private String currencyCode;
    /**
     * False until setData sees rmaStatus 0, so rows bound before any data hide cancel and edit.
     */
    private boolean editable;

    public RMAProductAdapter(Context context) {
        this.context = context;
    }

    public void addHeader(View header, RecyclerView recyclerView) {
        setHeaderView(header, recyclerView);
    }

    public void setActionListener(RmaActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setData(RMADetailBean detail) {
        products.clear();
        // A null product array leaves the list empty.
        if (detail.getRmaProducts() != null) products.addAll(detail.getRmaProducts());
        // Products can be changed or taken out only while nobody has looked at the return.
        editable = detail.getRmaStatus() == 0;
        notifyDataSetChanged();
    }

    @Override
    public int getAdapterItemCount() {
        return products.size();
    }

    @Override
    public Holder createViewHolder(View view) {
        return new Holder(view);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_rma_product_old, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position, boolean isItem) {
        RMAProductsBean product = products.get(position);
        Glide.with(context).load(AppConfig.largeImageBase + product.getFirstPicture()).placeholder(R.drawable.icon_loading_pic_small).into(holder.image);
        holder.name.setText(product.getProductName());
        // Example: properties Color/Red and Size/38 give "Color: Red  Size: 38" once trim drops
        // the trailing spaces.
        StringBuilder sku = new StringBuilder();
        if (product.getSku() != null && product.getSku().skuPropertyArr != null) {
            for (ShBagSkuPropertyArr p : product.getSku().skuPropertyArr) {
                sku.append(p.propertyName).append(": ").append(p.configurationName).append("  ");
            }
        }
        holder.sku.setText(sku.toString().trim());
        // The string resource is followed directly by the number, with no separator added here.
        holder.quantity.setText(context.getString(R.string.quantity_label) + product.getProductNum());
        holder.reason.setText(product.getRmaReason());
        // A refund shows once the product was approved (rmaResult 1 or 2), in the return's currency.
        boolean refunded = product.getRmaResult() == 1 || product.getRmaResult() == 2;
        // Any other rmaResult hides the refund row, and its text is set only when the row is
        // shown.
        holder.refund.setVisibility(refunded ? View.VISIBLE : View.GONE);
        if (refunded) {
            holder.refund.setText(MyApplication.getInstance().formatPriceFor(CurrencyUtils.getCurrencyByCode(currencyCode), product.getRefundPrice()));
        }
        // Both buttons follow one flag, set for the whole return rather than for each product.
        holder.cancel.setVisibility(editable ? View.VISIBLE : View.GONE);
        holder.edit.setVisibility(editable ? View.VISIBLE : View.GONE);
        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time. setData rebinds every row, so after each
                // refill it matches the list. Type 0 means cancel.
                if (actionListener != null) actionListener.onProductMenuClick(0, position);
            }
        });
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) actionListener.onProductMenuClick(1, position);
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name, sku, quantity, reason, refund, cancel, edit;

        public Holder(View v) {
            super(v);
            image = v.findViewById(R.id.mProductImage);
            name = v.findViewById(R.id.mProductName);
            sku = v.findViewById(R.id.mProductSku);
            quantity = v.findViewById(R.id.mQuantity);
            reason = v.findViewById(R.id.mReason);
            refund = v.findViewById(R.id.rma_refund);
            cancel = v.findViewById(R.id.tv_cancle);
            edit = v.findViewById(R.id.tv_edit);
        }
    }
}
