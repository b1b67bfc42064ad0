/*
 * Builds one tag view per colour option for a flow-layout SKU picker and keeps each tag in step
 * with its option's state. getView picks the kind of view (picture or text swatch) from picMode
 * and the option's picture path. bindTag fills that view and applies the selected, enabled and
 * faded state, and refreshTag rebinds an existing tag in place. setPicMode and setColorPanel
 * change the state that getView and panelColor read, then call notifyDataChanged so every tag is
 * built again. selectedPosition is only stored and returned here.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvero.store.R;
import com.talvero.store.base.AppConfig;
import com.talvero.store.callback.SkuTagAdapter;
import com.talvero.store.model.ColorPanelBean;
import com.talvero.store.model.ColorPanelPropertyBean;
import com.talvero.store.model.ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * Colour tags of the older SKU picker. With picMode off each colour shows its own product picture
 * (the option's colorPicUrl); with picMode on (the swatch mode, used when not every colour has a
 * picture) it shows its name beside the colour the product's colour panel (pantone) gives it once
 * that panel is known. A selected tag has the black border,
 * an unavailable one is faded. selectedPosition is the index of the colour property among the
 * product's properties.
 */
public class ColorAdapter extends TagAdapter<ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean> implements SkuTagAdapter {

    private final Context context;
    private int selectedPosition;
    private boolean picMode;
    private ColorPanelBean colorPanel;

    public ColorAdapter(Context context, List<ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean> options) {
        super(options);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean option) {
        View tag;
        // A picture tag is used only when picMode is off and the picture path is non-empty. Any
        // other option falls back to the inflated text tag, so a colour without a picture still
        // shows its name.
        if (!picMode && !TextUtils.isEmpty(option.getColorPicUrl())) {
            tag = new ImageView(context);
            // The size is 48dp rounded to the nearest pixel. At density 2.0 this is 96px, and the
            // padding below is 96/16 = 6px on each side.
            int size = (int) (48 * context.getResources().getDisplayMetrics().density + 0.5f);
            tag.setLayoutParams(new FlowLayout.MarginLayoutParams(size, size));
            tag.setBackgroundResource(R.drawable.selector_sku_option);
            int padding = size / 16;
            tag.setPadding(padding, padding, padding, padding);
        } else {
            tag = LayoutInflater.from(context).inflate(R.layout.property_option_tag, parent, false);
        }
        bindTag(tag, option);
        return tag;
    }

    @Override
    public void refreshTag(int position, View tagView) {
        // A null view or an out-of-range position is ignored, so a stale refresh request cannot
        // throw.
        if (tagView != null && position >= 0 && position < getCount()) {
            bindTag(tagView, getItem(position));
        }
    }

    private void bindTag(View tag, ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean option) {
        if (tag instanceof ImageView) {
            Glide.with(context).load(AppConfig.largeImageBase + option.getColorPicUrl()).into((ImageView) tag);
        } else if (tag instanceof TextView) {
            ((TextView) tag).setText(option.getConfigurationName());
            int color = panelColor(option.getConfigurationId());
            // A zero colour means no panel entry matched, so no swatch is drawn and the tag shows
            // only the name.
            if (color != 0) {
                ((TextView) tag).setCompoundDrawablesWithIntrinsicBounds(new android.graphics.drawable.ColorDrawable(color) {
                    // The intrinsic size follows the text's line height, so the swatch is a square
                    // as tall as one line; setCompoundDrawablesWithIntrinsicBounds sizes the
                    // drawable from these values.
                    @Override
                    public int getIntrinsicWidth() {
                        return ((TextView) tag).getLineHeight();
                    }

                    @Override
                    public int getIntrinsicHeight() {
                        return ((TextView) tag).getLineHeight();
                    }
                }, null, null, null);
                ((TextView) tag).setCompoundDrawablePadding(((TextView) tag).getLineHeight() / 3);
            }
        }
        // The state is applied to both tag kinds. A disabled tag stays visible but is faded to 30%
        // opacity.
        tag.setSelected(option.isSelect());
        tag.setEnabled(option.isEnable());
        tag.setAlpha(option.isEnable() ? 1f : 0.3f);
    }

    /** The panel's colour of a configuration ("FF8000" style code), or 0 when there is none. */
    private int panelColor(String configurationId) {
        // Swatches exist only in picMode and only once a panel with property info is set; until
        // then every text tag shows its name alone.
        if (!picMode || colorPanel == null || colorPanel.propertyInfo == null || configurationId == null) {
            return 0;
        }
        for (ColorPanelPropertyBean info : colorPanel.propertyInfo) {
            // Ids are compared after trimming and ignoring case, so " ab1 " matches "AB1". The
            // first entry with a matching id and a six-character code decides the colour.
            if (info.configurationId != null && info.configurationId.trim().equalsIgnoreCase(configurationId.trim())
                    && info.colorCode != null && info.colorCode.length() == 6) {
                try {
                    // A '#' is put in front because the stored code has none. A six-character code
                    // that is not valid hex makes parseColor throw, and that is turned into 0.
                    return Color.parseColor("#" + info.colorCode);
                } catch (IllegalArgumentException e) {
                    return 0;
                }
            }
        }
        return 0;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setPicMode(boolean picMode) {
        this.picMode = picMode;
        // Every tag is rebuilt, because the mode decides which kind of view getView creates.
        notifyDataChanged();
    }

    /** The product's colour panel for this property; the swatches are redrawn with it. */
    public void setColorPanel(ColorPanelBean colorPanel) {
        this.colorPanel = colorPanel;
        notifyDataChanged();
    }
}
