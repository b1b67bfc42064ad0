/*
 * Binds a row of promotion name labels from plain strings, giving the last label extra trailing
 * space.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import app.util.AppUtils;
import com.talvero.store.R;
import com.talvero.store.base.BaseEmptyAdapter;

import java.util.List;

public class ProductPromotionAdapter extends BaseEmptyAdapter<String, BaseViewHolder> {

    private final Context context;

    public ProductPromotionAdapter(Context context, List<String> data) {
        super(R.layout.product_promotion_item_view, data);
        this.context=context;
    }
    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        TextView mPromotionName = holder.getView(R.id.mPromotionName);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) mPromotionName.getLayoutParams();
        // The last label gets a 15dp right margin and the others 2dp.
        if (holder.getAdapterPosition() == this.getData().size() -1) {
            params.rightMargin = AppUtils.dp2px(context,15);
        } else {
            params.rightMargin = AppUtils.dp2px(context,2);
        }

        // Every backslash is removed from the name. String.replace matches literal text, not a
        // regex.
        mPromotionName.setText(item.replace("\\", ""));
    }
}
