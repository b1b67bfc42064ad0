/*
 * Binds the value rows of a filter option list. Each row shows the value name, its product count,
 * a check mark when selected, and optionally a colour sample. showColor is adapter-wide state set
 * through setShowColor and applies to rows bound after it changes.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvero.store.R;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.BaseEmptyAdapter;
import com.talvero.store.model.ListFilterChildBean;

import java.util.List;

public class FilterRightAdapter extends BaseEmptyAdapter<ListFilterChildBean, BaseViewHolder> {

    private final Context context;
    private boolean showColor;

    public FilterRightAdapter(Context context, List<ListFilterChildBean> data) {
        super(R.layout.filter_right_item_view, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ListFilterChildBean item) {
        ImageView mColorImage = holder.getView(R.id.mColorImage);
        TextView mValueName = holder.getView(R.id.mValueName);
        TextView mProductNum = holder.getView(R.id.mProductNum);
        ImageView mChecked = holder.getView(R.id.mChecked);//选中状态
        //是Color，则显示颜色块
        if (showColor) {
            mColorImage.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getColorCode())) {//colorCode有颜色值
                mColorImage.setVisibility(View.VISIBLE);
                mColorImage.setImageDrawable(new ColorDrawable(Color.parseColor("#"+item.getColorCode())));
            } else {
                if (!TextUtils.isEmpty(item.getColorImg())) {//colorCode无值，colorImg有
                    mColorImage.setVisibility(View.VISIBLE);
                    Glide.with(context).load(AppConfig.collectionImageBase + item.getColorImg())
                            .into(mColorImage);
                } else {
                    mColorImage.setVisibility(View.GONE);
                }
            }
        } else {
            mColorImage.setVisibility(View.GONE);
        }
        mValueName.setText(item.getValue());
        //选中状态
        if (item.getChecked()) {
            mChecked.setVisibility(View.VISIBLE);
        } else {
            mChecked.setVisibility(View.GONE);
        }
        // Wraps the count in full-width parentheses with the ITEMS string after the number, e.g.
        // 12 becomes "（12" + ITEMS + "）".
        mProductNum.setText("（" + item.getProductNum()+context.getString(R.string.ITEMS)+"）");
    }

    public void setShowColor(boolean showColor){
        this.showColor = showColor;
    }
}
