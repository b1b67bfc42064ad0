/*
 * Read-only bottom sheet listing the products of an order being placed, with a close button. The
 * constructor sizes the window to full width and two thirds of the screen height and binds a
 * ProductAdapter that starts with no data. setProducts replaces the adapter's rows. Each row shows
 * the image, current price, an optional struck-through original price, name, SKU text and
 * quantity.
 */
package com.talvero.store.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvero.store.R;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.BaseEmptyAdapter;
import com.talvero.store.model.shopbagModel.ShopBagProduct;

import app.util.AppUtils;

import java.util.List;

public class PlaceOrderProductsDialog extends Dialog {
    private ImageView closeButton;

    private Context context;

    private RecyclerView productList;
    private ProductAdapter adapter;

    public PlaceOrderProductsDialog(Context context) {
        super(context, R.style.BottomViewTheme_Defalut);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.dialog_place_order_products, null);
        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.mystyle);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is 0.67 of the screen height, truncated, e.g. 1920 px gives 1286 px.
        lp.height = (int) (AppUtils.getScreenHeight(context) * 0.67);
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(view);

        closeButton = (ImageView) view.findViewById(R.id.mClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        productList = (RecyclerView) view.findViewById(R.id.mProductList);
        productList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no data, so the list is empty until setProducts is called.
        adapter = new ProductAdapter(context, null);
        productList.setAdapter(adapter);
    }

    /**
     * Replaces all rows with the given list; each call starts over rather than appending.
     */
    public void setProducts(List<ShopBagProduct> products) {
        adapter.setNewData(products);
    }

    public class ProductAdapter extends BaseEmptyAdapter<ShopBagProduct, BaseViewHolder> {

        private Context context;

        public ProductAdapter(Context context, List<ShopBagProduct> data) {
            super(R.layout.place_order_product_dialog_item_view, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, ShopBagProduct item) {
            // The image address is the large-image base joined with the product's first picture
            // path, and a placeholder shows while it loads.
            ImageView productImage = helper.getView(R.id.mProductImage);
            ((RequestBuilder) Glide.with(context).load(AppConfig.largeImageBase + item.getFirstPictureUrl()).placeholder(R.drawable.default_image_back)).into(productImage);
            TextView productPrice = helper.getView(R.id.mPrice);
            TextView productOldPrice = helper.getView(R.id.mOldPrice);
            productPrice.setText(item.getProductPriceStr());
            // The old price appears only when the source price is positive and a promotion name is
            // present. A source price of 0 or an empty promotion name hides it.
            if (item.getSourcePrice() > 0 && !TextUtils.isEmpty(item.getPromotionName())) {
                productOldPrice.setVisibility(View.VISIBLE);
                productOldPrice.setText(item.getSourcePriceStr());
                // setFlags replaces the paint flags, so strike-through and anti-alias are both set
                // in one call.
                productOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                productOldPrice.getPaint().setAntiAlias(true);
            } else {
                productOldPrice.setVisibility(View.GONE);
            }

            helper.setText(R.id.mProductName, item.getProductName());
            helper.setText(R.id.mSkuText, item.getSkuDetailString());
            // Quantity is prefixed with x, so a buyNum of 3 shows "x3".
            helper.setText(R.id.mBuyNum, "x" + item.getBuyNum());
        }
    }
}
