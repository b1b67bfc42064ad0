/*
 * Binds one coupon row and nests a horizontal product list in it, built fresh on every bind from
 * the coupon's products. Its "view more" link starts the coupon's product list screen with the
 * coupon's name and category id.
 */
package com.talvero.store.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.R;
import com.talvero.store.activity.home.NewUserCouponProductListActivity;
import com.talvero.store.adapter.ProductAdapter;
import com.talvero.store.model.NewUserCouponProducts;
import com.talvero.store.model.ProductBean;

import java.util.ArrayList;

import app.annotation.BindView;
import app.annotation.ContentView2;
import holder.BaseItemAdapter;
import holder.ItemHolder;

/**
 * One coupon of the new-user gift page with the products it applies to: the coupon's name and
 * amount, its description, a horizontal strip of products, and "view more" opening the coupon's
 * full product list.
 */
@ContentView2(R.layout.item_coupon_products)
public class ProductItemHolder extends BaseItemAdapter<ItemHolder> {
    @BindView
    TextView coupon_name;
    @BindView
    TextView coupon_desc;
    @BindView
    TextView coupon_more;
    @BindView
    RecyclerView coupon_product_list;

    @Override
    protected void onBind(final Context context, Object item) {
        final NewUserCouponProducts coupon = (NewUserCouponProducts) item;
        // A null lump sum leaves the name alone; otherwise a space, the currency code, a space and
        // the amount follow it, as in name plus " USD 10".
        String amount = coupon.getRangeLumpSum() == null ? "" : " " + coupon.getCurrency_code() + " " + coupon.getRangeLumpSum();
        coupon_name.setText(coupon.getCouponName() + amount);
        coupon_desc.setText(coupon.getCouponDesc());
        // A new layout manager and adapter on each bind keep a recycled row from showing another
        // coupon's products.
        coupon_product_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        coupon_product_list.setAdapter(new ProductAdapter(context,
                coupon.getList() != null ? new ArrayList<ProductBean>(coupon.getList()) : new ArrayList<ProductBean>(), true));
        coupon_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewUserCouponProductListActivity.class);
                // The category id goes under the extra key spelled coupenCategoryId.
                intent.putExtra("name", coupon.getCouponName());
                intent.putExtra("coupenCategoryId", coupon.getCouponCategoryId());
                context.startActivity(intent);
            }
        });
    }
}
