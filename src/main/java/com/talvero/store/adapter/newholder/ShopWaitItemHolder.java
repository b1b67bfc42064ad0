/*
 * Sizes and fills one product thumbnail in a horizontal strip of waiting-order items, so four fit
 * across the screen. The item at position type - 1 is treated as the strip's last one: it has no
 * right margin and, when the map flags "more", it shows the "more" overlay. The image loads from
 * the large-image base URL.
 */
package com.talvero.store.adapter.newholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.talvero.store.R;
import com.talvero.store.base.AppConfig;
import com.talvero.store.model.ProductListBean;

import app.util.AppUtils;

import java.util.List;
import java.util.Map;

import holder.BaseItemAdapter;
import app.annotation.BindView;
import app.annotation.ContentView2;
import listener.OnOrderActionListener;

@ContentView2(R.layout.shop_wait_item_view)
public class ShopWaitItemHolder extends BaseItemAdapter<OnOrderActionListener> {
    @BindView
    ImageView mWaitProductImage;
    @BindView
    LinearLayout mMoreLay;
    @BindView
    RelativeLayout mItemLay;

    @Override
    protected void bindDataWithPayloads(Context context, Object o, Map map, int position, int type, List list) {
        super.bindDataWithPayloads(context, o, map, position, type, list);
        ViewGroup.LayoutParams layoutParams = mItemLay.getLayoutParams();
        // This cast requires the parent to be a LinearLayout; the right margin can only be set
        // through these params.
        LinearLayout.LayoutParams linearParas = (LinearLayout.LayoutParams) layoutParams;
        // For example, a 1080 px screen at 3x density loses 162 px to the 54 dp. (1080 − 162) / 4
        // gives a width of 229 px after integer division, and 1.33 × 229 truncates to a height of
        // 304 px.
        int width = (AppUtils.getScreenWidth(context) - AppUtils.dp2px(context, 54)) / 4;
        layoutParams.width = width;
        layoutParams.height = (int) (1.33 * width);
        // type works as the strip's item count here, so only the final item drops its 8 dp gap.
        if(position == type - 1){
            linearParas.rightMargin = 0;
        }else {
            linearParas.rightMargin = AppUtils.dp2px(context, 8);
        }

        // The key is checked before its value is unboxed. The overlay appears only on the final
        // item and only when "more" is true.
        if(map.containsKey("more") && (boolean) map.get("more") && position == type - 1){
            mMoreLay.setVisibility(View.VISIBLE);
        }else {
            mMoreLay.setVisibility(View.GONE);
        }

        ProductListBean productListBean = (ProductListBean) o;

        String s = AppConfig.largeImageBase + productListBean.getProductsPicture();
        Glide.with(context).load(s).placeholder(R.drawable.icon_loading_pic_small).into(mWaitProductImage);
    }
}
