/*
 * Binds one tag row and shows whether the tag is picked through the check image's selected state
 * rather than its visibility.
 */
package com.talvero.store.adapter.holder;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.model.ChooseTagsBean;

import holder.BaseItemAdapter;
import app.annotation.BindView;
import app.annotation.ContentView2;

/**
 * One row of the lookbook tag list (ChooseTagsActivity): the tag's name and a check mark when it
 * is picked.
 */
@ContentView2(R.layout.item_choose_tag)
public class TagViewHolder extends BaseItemAdapter {
    @BindView
    TextView mTagName;
    @BindView
    ImageView mTagCheck;

    @Override
    protected void onBind(Context context, Object object) {
        super.onBind(context, object);
        ChooseTagsBean tag = (ChooseTagsBean) object;
        mTagName.setText(tag.getName());
        // The check view stays visible; only its selected state follows the tag.
        mTagCheck.setSelected(tag.isSelect());
    }
}
