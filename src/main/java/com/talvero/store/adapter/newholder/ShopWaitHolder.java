/*
 * Draws one product thumbnail in a strip. The cell width is a quarter of the screen width minus
 * 68dp, and the height is 1.33 times the width. When the map holds "more" = true, the last item
 * also shows a "more" overlay.
 */
package com.talvero.store.adapter.newholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.talvero.store.R;
import com.talvero.store.base.AppConfig;
import com.talvero.store.model.ProductListBean;

import holder.BaseItemAdapter;
import app.util.AppUtils;

import java.util.Map;

import app.annotation.ContentView2;
import app.annotation.BindView;

@ContentView2(R.layout.shop_wait_item_view)
public class ShopWaitHolder extends BaseItemAdapter {
    @BindView
    RelativeLayout mItemLay;
    @BindView
    ImageView mWaitProductImage;
    @BindView
    LinearLayout mMoreLay;
    
    @Override
    protected void onBindAt(Context context, Object object, Map map, int position, int count) {
        super.onBindAt(context, object, map, position, count);
        LinearLayout.LayoutParams item_params = (LinearLayout.LayoutParams) mItemLay.getLayoutParams();
        // Example: a 1080px-wide screen at density 3 gives 68dp ≈ 204px, so width = (1080 − 204) /
        // 4 = 219 and height = (int)(219 × 1.33) = 291. The layout params object is changed in
        // place.
        item_params.width = (AppUtils.getScreenWidth(context) - AppUtils.dip2px(context, 68.0F)) / 4;
        item_params.height = (int) (item_params.width * 1.33);
        ProductListBean mBean = (ProductListBean) object;
        // The "more" overlay appears only on the last position, and only when the map's "more"
        // flag is true. Every other row sets it to GONE so recycled cells lose it.
        if (map.containsKey("more") && (boolean) map.get("more")) {
            if (position == count - 1) {
                mMoreLay.setVisibility(View.VISIBLE);
            } else {
                mMoreLay.setVisibility(View.GONE);
            }
        } else {
            mMoreLay.setVisibility(View.GONE);
        }
        ((RequestBuilder) Glide.with(context).load(AppConfig.largeImageBase + mBean.getProductsPicture()).placeholder(R.drawable.icon_loading_pic_small)).into(mWaitProductImage);
    }
}
