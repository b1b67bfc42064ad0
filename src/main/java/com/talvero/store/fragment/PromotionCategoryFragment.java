/*
 * Shows one category tab of the app-exclusive screen. It keeps ProductListFragment's grid and its
 * loading guard, but changes both the endpoint and the response parsing. The request is built from
 * scratch rather than from the parent's parameters. Every key carries the "pcs." prefix and the
 * promotion type is fixed. The response is read two levels deep, from listResults to results.
 */
package com.talvero.store.fragment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.R;
import com.talvero.store.data.ApiParams;
import com.talvero.store.model.ProductBean;

import java.util.List;

import app.annotation.FragmentLayout;
import app.util.AppUtils;

/**
 * 独家促销分类页: one category tab of the app-exclusive screen; a tab without preloaded products
 * searches its category for the app-exclusive promotion.
 */
@FragmentLayout(R.layout.fragment_product_grid)
public class PromotionCategoryFragment extends ProductListFragment {

    @Override
    protected String requestPath() {
        return "products/products/getProductsCategorySearch.htm";
    }

    @Override
    protected ApiParams requestParams() {
        // The parent's params are not reused, so none of its unprefixed keys, such as dataType or
        // sortObject, are sent.
        ApiParams params = new ApiParams();
        params.put("pcs.websiteId", 1);
        params.put("pcs.languageCode", app.getLanguage().getLang());
        params.put("pcs.deviceType", 4);
        params.put("pcs.categoryId", category.getCategoryId());
        params.put("pcs.promotionType", "MOBILE EXCLUSIVE");
        params.put("pcs.pageNo", 1);
        params.put("pcs.pageSize", 20);
        params.put("pcs.priceUnit", app.getCurrency().getCurrencyName());
        params.put("pcs.cookieId", AppUtils.getCookieId(getContext()));
        // As in the parent, the member id is added only for a signed-in user; the cookie id is
        // sent regardless.
        if (app.isLogin()) {
            params.put("pcs.memberId", app.getMemberId());
        }
        return params;
    }

    @Override
    protected List<ProductBean> parseProducts(JSONObject json) {
        // listResults is stored as a string of JSON and parsed again; a missing value at either
        // level returns null, which the parent's loadData skips.
        if (json == null || TextUtils.isEmpty(json.getString("listResults"))) return null;
        JSONObject listResults = JSON.parseObject(json.getString("listResults"));
        if (listResults == null || TextUtils.isEmpty(listResults.getString("results"))) return null;
        return JSON.parseArray(listResults.getString("results"), ProductBean.class);
    }
}
