/*
 * Binds CouponListBean rows for a paged coupon list and keeps a footer view for the refresh
 * widget. The list passed in is the one that clearItems and addItems change, and each of them
 * notifies the RecyclerView. Each row's discount text is chosen from the coupon's discount way.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.R;
import com.talvero.store.model.CouponListBean;

import java.util.List;

/**
 * The coupon center's list: name, saving, details and validity of each coupon. Page 1 replaces the
 * items (clearItems then addItems), later pages append.
 */
public class CouponListAdapter extends RecyclerView.Adapter<CouponListAdapter.Holder> {

    private final Context context;
    private final List<CouponListBean> items;
    /** The footer XRefreshView shows while loading more. */
    private View loadMoreView;

    public CouponListAdapter(Context context, List<CouponListBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * The view is only stored here and handed back by getCustomLoadMoreView.
     */
    public void setCustomLoadMoreView(View footerView) {
        loadMoreView = footerView;
    }

    public View getCustomLoadMoreView() {
        return loadMoreView;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addItems(List<CouponListBean> more) {
        // Only the new range is notified: with 20 items and a page of 10, positions 20 to 29 are
        // inserted.
        int start = items.size();
        items.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.coupon_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CouponListBean coupon = items.get(position);
        holder.name.setText(coupon.getName());
        // discountWay 1 takes an amount off (in the coupon's currency), 3 is free shipping; other ways give a rate.
        String data = TextUtils.isEmpty(coupon.getDiscountData()) ? String.valueOf(coupon.getRate()) : coupon.getDiscountData();
        // For example, way 1 with currency "USD" and data "5" gives "USD 5". Way 3 gives the
        // free-shipping text. Way 2 with rate 10 and no data gives "10%".
        holder.discount.setText(coupon.getDiscountWay() == 1 ? coupon.getCurrencyCode() + " " + data
                : coupon.getDiscountWay() == 3 ? context.getString(R.string.FREE_SHIP) : data + "%");
        holder.condition.setText(coupon.getDetails());
        // The validity label is followed directly by the end time as the bean gives it.
        holder.time.setText(context.getString(R.string.coupon_rangetime) + coupon.getEndTime());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name, discount, condition, time;

        Holder(View v) {
            super(v);
            name = v.findViewById(R.id.mCouponName);
            discount = v.findViewById(R.id.mCouponDiscount);
            condition = v.findViewById(R.id.mCouponCondition);
            time = v.findViewById(R.id.mCouponTime);
        }
    }
}
