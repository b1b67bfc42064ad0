/*
 * Renders an order summary: a non-scrolling list of cart products plus rows for subtotal,
 * shipping, insurance, discount, savings and tariff. Callers pass already formatted price strings
 * to the setters, which only set text or visibility. The adapter reads a single list object, so
 * setProducts copies new items into it and notifies the adapter. initView builds that adapter and
 * fills defaults, and it is run only by the constructor that takes an AttributeSet; setProducts
 * relies on the adapter being there.
 */
package com.talvero.store.globalview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.adapter.item.OrderSummaryItemView;
import com.talvero.store.base.MyApplication;
import com.talvero.store.model.ShBagShCartWebCartsProductsBean;
import com.talvero.store.view.NonScrollListView;

import java.util.ArrayList;
import java.util.List;

import morexcess.chengnuovax.easyanontion.FrameViewGroup;
import listadapter.BaseListAdapter;
import app.annotation.BindView;
import app.annotation.ContentView2;

@ContentView2(R.layout.new_order_summary)
public class NewOrderSummary extends FrameViewGroup {


    @BindView RelativeLayout mSaveLay;
    @BindView TextView mSavePrice;
    @BindView NonScrollListView mOrderSummaryList;
    BaseAdapter adapter;
    @BindView TextView mDiscountText;
    @BindView TextView mDiscountPrice;
    @BindView TextView mSubtotalPrice;
    @BindView TextView mShippingPrice;
    @BindView TextView mInsurancePrice;
    @BindView RelativeLayout mDiscountLay;
    @BindView TextView mTariffPrice;
    @BindView RelativeLayout mTariffPriceLayout;
    List<ShBagShCartWebCartsProductsBean> products = new ArrayList<ShBagShCartWebCartsProductsBean>();


    public NewOrderSummary(Context context) {
        super(context);
    }

    private void initView(){
        adapter = new BaseListAdapter<>(products,OrderSummaryItemView.class);
        mOrderSummaryList.setAdapter(adapter);
        // Shipping and savings start at a formatted zero, with savings prefixed by a minus sign,
        // until the setters overwrite them.
        mShippingPrice.setText(MyApplication.getInstance().formatPrice(0.0));
        mSavePrice.setText("-" + MyApplication.getInstance().formatPrice(0.0));
        mDiscountText.setText(getContext().getString(R.string.DISCOUNT) + ":");
    }

    public void setProducts(List<ShBagShCartWebCartsProductsBean> items){
        // The adapter holds the products list itself, so it is refilled in place.
        products.clear();
        // A null list just empties the summary.
        if (items != null) {
            products.addAll(items);
        }
        adapter.notifyDataSetChanged();
    }

    public void setDiscountPrice(String price){
        mDiscountPrice.setText(price);
    }

    public void setInsurancePrice(String price){
        mInsurancePrice.setText(price);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE, as setShowDiscount does.
     */
    public void setSaveLayvisible(int vis){
        mSaveLay.setVisibility(vis);
    }

    public void setSavePrice(String price){
        mSavePrice.setText(price);
    }

    public void setShippingPrice(String price){
        mShippingPrice.setText(price);
    }

    public void setShowDiscount(int i){
        mDiscountLay.setVisibility(i);
    }

    public void setShowTariffLay(boolean b){
        // Unlike the discount and savings rows, the tariff row takes a boolean that is mapped to
        // VISIBLE or GONE.
        mTariffPriceLayout.setVisibility(b ? VISIBLE: GONE);
    }

    public void setSubtotalPrice(String price){
        mSubtotalPrice.setText(price);
    }

    public void setTariffPrice(String price){
        mTariffPrice.setText(price);
    }

    public NewOrderSummary(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
}
