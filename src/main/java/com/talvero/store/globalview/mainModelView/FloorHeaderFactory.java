/*
 * Two static helpers for old home-page floors. One builds a title view from a floor's display
 * name, and the other turns a floor tap into a screen launch. handleFloorClick tries the routes in
 * a fixed order (event prefix in the URL, product id in the URL, non-zero category id, then any
 * other URL) and stops at the first that matches. A floor with none of these does nothing.
 */
package com.talvero.store.globalview.mainModelView;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.talvero.store.activity.DiyThematicActivity;
import com.talvero.store.activity.product.FilterProductListActivity;
import com.talvero.store.activity.product.ProductDetailActivity;
import com.talvero.store.activity.product.WebViewActivity;
import com.talvero.store.model.MainFloorDetailBean;
import com.talvero.store.model.NewCategoryBean;

import app.util.AppUtils;
import app.util.TextFormatter;

/**
 * 楼层头部与点击: the old home floors' title header, and where a floor tile leads (feature page,
 * product, category list or web page), the same way the current floors route.
 */
public class FloorHeaderFactory {

    /**
     * A centred bold title with the floor's name, or null when the floor has no name.
     */
    public static View createHeaderView(Context context, MainFloorDetailBean bean, int style) {
        String name = bean.getDisplayName();
        // Callers get null rather than an empty view, so they must check before adding it.
        if (TextUtils.isEmpty(name)) return null;
        TextView title = new TextView(context);
        // The regex \\\\ matches one literal backslash, so every backslash is stripped from the
        // name before it is shown.
        title.setText(name.replaceAll("\\\\", ""));
        title.setGravity(Gravity.CENTER);
        title.setTextSize(16);
        title.getPaint().setFakeBoldText(true);
        return title;
    }

    public static void handleFloorClick(Context context, MainFloorDetailBean bean) {
        String url = bean.getUrl();
        String prefix = DiyThematicActivity.Companion.getEventPrefix();
        if (!TextUtils.isEmpty(url) && url.contains(prefix)) {
            // Passes everything after the first occurrence of the prefix. If the URL ends with the
            // prefix, the page gets an empty string.
            DiyThematicActivity.Companion.start(context, url.substring(url.indexOf(prefix) + prefix.length()), null);
            return;
        }
        // With an empty URL the product lookup is skipped and the id counts as empty, so only the
        // category branch can still act.
        String productId = TextUtils.isEmpty(url) ? "" : AppUtils.getProductId(url);
        if (!TextUtils.isEmpty(productId)) {
            Intent intent = new Intent(context, ProductDetailActivity.class);
            intent.putExtra("ProductId", productId);
            context.startActivity(intent);
        } else if (bean.getCategoryId() != 0) {
            Intent intent = new Intent(context, FilterProductListActivity.class);
            NewCategoryBean category = new NewCategoryBean();
            category.setCmsType(1);
            category.setCmsTypeId(String.valueOf(bean.getCategoryId()));
            category.setDisplayName(bean.getDisplayName());
            intent.putExtra("categoryBean", category);
            context.startActivity(intent);
        } else if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("title", bean.getDisplayName());
            intent.putExtra("home", true);
            intent.putExtra("way", true);
            intent.putExtra("content", TextFormatter.buildUrl(url, context));
            context.startActivity(intent);
        }
    }
}
