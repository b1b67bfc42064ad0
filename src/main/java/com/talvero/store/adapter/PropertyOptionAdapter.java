package com.talvero.store.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.callback.SkuTagAdapter;
import com.talvero.store.model.ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * Option tags of one sales property (sizes, heel types…) in a TagFlowLayout: the option name,
 * a black border when selected, faded when not available. position is the row of the property
 * in the picker and selectedPosition the index of the property among the product's properties;
 * the deviation description (e.g. "runs small") is shown after the selected option's name.
 */
public class PropertyOptionAdapter extends TagAdapter<ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean> implements SkuTagAdapter {

    private final Context context;
    private int position;
    private int selectedPosition;
    /**
     * A null or empty value leaves every label as its plain configuration name.
     */
    private String deviationDes;

    public PropertyOptionAdapter(Context context, List<ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean> options) {
        super(options);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean option) {
        TextView tag = (TextView) LayoutInflater.from(context).inflate(R.layout.property_option_tag, parent, false);
        bindTag(tag, option);
        return tag;
    }

    /** Redraws the tag of option position after the option changed (selected, enabled, renamed). */
    @Override
    public void refreshTag(int position, View tagView) {
        // Ignores views that are not TextViews and positions outside 0 to getCount() - 1, so a
        // stale index does nothing.
        if (tagView instanceof TextView && position >= 0 && position < getCount()) {
            bindTag((TextView) tagView, getItem(position));
        }
    }

    private void bindTag(TextView tag, ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean option) {
        String name = option.getConfigurationName();
        if (option.isSelect() && !TextUtils.isEmpty(deviationDes)) {
            // Example: a selected option "38" with deviationDes "runs small" reads "38 (runs
            // small)".
            name = name + " (" + deviationDes + ")";
        }
        tag.setText(name);
        tag.setSelected(option.isSelect());
        tag.setEnabled(option.isEnable());
        // Unavailable tags stay in the layout but are disabled and drawn at 30% opacity.
        tag.setAlpha(option.isEnable() ? 1f : 0.3f);
    }

    /** The option shown by tag position. */
    public ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean getOption(int position) {
        return getItem(position);
    }

    /** The option as this adapter holds it (the same object when it is one of its items). */
    public ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean getOption(ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean option) {
        for (int i = 0; i < getCount(); i++) {
            ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean item = getItem(i);
            // Matches by identity first, then by an equal non-null configurationId, so a copy of
            // an option obtained elsewhere maps to this adapter's own instance. The first match
            // wins.
            if (item == option || (item.getConfigurationId() != null && item.getConfigurationId().equals(option.getConfigurationId()))) {
                return item;
            }
        }
        // With no match, the argument itself is returned.
        return option;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setDeviationDes(String deviationDes) {
        this.deviationDes = deviationDes;
        // Redraws every tag through the TagAdapter so the selected label picks up the new text.
        notifyDataChanged();
    }
}
