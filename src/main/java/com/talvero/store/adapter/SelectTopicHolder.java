/*
 * Binds one topic row: the item, which must be a SelectTopicBean, gives the name shown in
 * mTopicText after the base class has done its own binding.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.model.SelectTopicBean;

import java.util.Map;

import holder.BaseItemAdapter;
import app.annotation.BindView;
import app.annotation.ContentView2;

@ContentView2(R.layout.select_topic_item)
public class SelectTopicHolder extends BaseItemAdapter {

    @BindView
    TextView mTopicText;

    @Override
    protected void bindData(Context context, Object item, Map adapterCache, int position, int posCount) {
        super.bindData(context, item, adapterCache, position, posCount);

        // Any other item type fails this cast.
        SelectTopicBean selectTopicBean = (SelectTopicBean) item;
        mTopicText.setText(selectTopicBean.getName());

    }
}
