package com.talvero.store.view.widget;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.talvero.store.base.MyApplication;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.listener.LookBookActionListener;
import com.talvero.store.model.CommentSKUData;
import com.talvero.store.view.toast.MessageToast;

import app.util.AppUtils;

/**
 * 加入购物车：puts one unit of a product into the cart (sp/shoppingCart/addGoods.htm) for the
 * lookbook screens and tells the listener whether it worked. A chosen SKU goes with the request;
 * without one the server takes the product's default SKU.
 */
public class BuyHelper {

    private final Activity activity;
    private LookBookActionListener listener;

    public BuyHelper(Activity activity) {
        this.activity = activity;
    }

    public void setListener(LookBookActionListener listener) {
        this.listener = listener;
    }

    /**
     * productId and its price as shown; sku is the chosen SKU or null; giftId and source are 0
     * for a plain product.
     */
    public void buy(String productId, CommentSKUData sku, String price, int giftId, int source) {
        MyApplication app = MyApplication.getInstance();
        ApiParams params = new ApiParams();
        params.put("p.productId", productId);
        params.put("p.buyNum", 1);
        params.put("p.memberId", app.getMemberId());
        params.put("p.cookieId", AppUtils.getCookieId(activity));
        params.put("p.websiteId", app.getWebsiteId());
        params.put("p.languageCode", app.getLanguage().getLang());
        params.put("p.priceUnit", app.getCurrency().getCurrencyName());
        params.put("p.deviceType", 4);
        if (giftId != 0) {
            params.put("p.giftId", giftId);
        }
        if (sku != null) {
            params.putAll(sku.getDealData());
        }
        if (sku != null && listener != null) {
            listener.onSkuSelected(sku);
        }
        ApiClient.request(activity, "sp/shoppingCart/addGoods.htm", params, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                if (!response.isSuccess()) {
                    MessageToast.show(activity, String.valueOf(response.getData()));
                }
                if (listener != null) {
                    listener.onAddToBagResult(response.isSuccess());
                }
            }
        });
    }
}
