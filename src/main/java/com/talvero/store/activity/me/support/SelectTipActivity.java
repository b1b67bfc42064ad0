/*
 * Lists the topics passed in as the data extra and returns the tapped one to the caller under
 * "bean" with RESULT_OK, then closes. Back goes through onBackPressed and sets no result here.
 */
package com.talvero.store.activity.me.support;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.talvero.store.R;
import com.talvero.store.adapter.SelectTopicHolder;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.model.SelectTopicBean;
import com.talvero.store.view.HeadView;
import listadapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

import app.annotation.BindView;
import app.annotation.ContentView;
import app.annotation.Extra;

/**
 * 选择主题
 */
@ContentView(R.layout.activity_select_tip)
public class SelectTipActivity extends BaseActivity2 {

    @BindView
    HeadView mHeadView;
    @BindView
    ListView mTopicList;

    @Extra
    List<SelectTopicBean> data = new ArrayList<SelectTopicBean>();


    BaseAdapter topicAdapter;

    @Override
    protected void initViews() {
        mHeadView.setTitle(R.string.KEYNAME_1610332566c1);
        mHeadView.setOnBackBtnListener(new HeadView.OnBackClickListener() {

            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        // Each SelectTopicBean is rendered through SelectTopicHolder.
        topicAdapter = new BaseListAdapter<>(
                data, SelectTopicHolder.class);
        mTopicList.setAdapter(topicAdapter);
        mTopicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent();
                // The tapped position indexes data directly, since the list adds no header rows.
                intent.putExtra("bean", data.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

}
