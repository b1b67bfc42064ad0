/*
 * Binds each NewMainProductBean in an "often bought" strip to a row holding a product image, a
 * price and an add-to-cart button. The base adapter inflates new_product_oftenbought_item_view for
 * each row and calls convert. convert sizes the image container, loads the picture with Glide and
 * picks which price to show.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvero.store.R;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.BaseEmptyAdapter;
import com.talvero.store.model.NewMainProductBean;

import com.chad.library.adapter.base.BaseViewHolder;
import app.util.AppUtils;

import java.util.List;

public class OftenBoughtProductAdapter extends BaseEmptyAdapter<NewMainProductBean, BaseViewHolder> {

    /**
     * Used in convert for the screen metrics and as the Glide context.
     */
    private Context context;

    public OftenBoughtProductAdapter(Context context, List<NewMainProductBean> data) {
        super(R.layout.new_product_oftenbought_item_view, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewMainProductBean item) {
        RelativeLayout lay = (RelativeLayout) helper.getView(R.id.mImageLay);
        ImageView image = (ImageView) helper.getView(R.id.mProductImage);
        TextView price = (TextView) helper.getView(R.id.mPrice);

        // Two and a half items fit across the screen, with a 3:4 image ratio
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) lay.getLayoutParams();
        // Example: on a 1080 px wide screen where the 39 margin comes back as 117 px, the width is
        // (1080 - 117) / 2.5 = 385.2, truncated to 385. The height is then 385 * 1.33 = 512.05,
        // truncated to 512.
        int width = (int) ((AppUtils.getScreenWidth(context) - AppUtils.getDimenPx(context, 39.0F)) / 2.5);
        int height = (int) (width * 1.33);
        // The existing params object is changed in place, so every bind sets both sizes to the
        // same values.
        p.width = width;
        p.height = height;

        Glide.with(context).load(AppConfig.largeImageBase + item.getFirstPictureUrl()).placeholder(R.drawable.all_defult_bg_color).into(image);
        // The promotion price is shown only when it is strictly above zero; zero or a negative
        // value falls back to the regular price.
        if (item.getPromotionPrice() > 0) {
            price.setText(item.getPromotionPriceStr());
        } else {
            price.setText(item.getProductPriceStr());
        }
        // Registers the add-cart view so that its taps go to the adapter's child click listener
        // rather than to the row click.
        helper.addOnClickListener(R.id.mAddCart);
    }
}
