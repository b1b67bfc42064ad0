/*
 * Lists the states passed to it. A tapped state goes back to the caller as the stateData extra
 * with RESULT_OK, and the screen closes. Back leaves without setting a result.
 */
package com.talvero.store.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.talvero.store.R;
import com.talvero.store.adapter.newholder.SelectStateHolder;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.model.AllStateBean;
import com.talvero.store.view.HeadView;

import java.util.ArrayList;
import java.util.List;

import listadapter.BaseListAdapter;
import app.annotation.BindView;
import app.annotation.ContentView;
import app.annotation.Extra;

@ContentView(R.layout.activity_select_state)
public class SelectStateActivity extends BaseActivity2 {

    @BindView
    HeadView mHeadView;

    @BindView
    ListView mStateList;

    @Extra
    List<AllStateBean> stateBeans=new ArrayList<>();

    BaseAdapter stateAdapter;

    @Override
    protected void initViews() {
        mHeadView.setTitle(R.string.STATE_PROVINCE_REGION);
        mHeadView.setOnBackBtnListener(new HeadView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        // SelectStateHolder renders each row.
        stateAdapter=new BaseListAdapter<AllStateBean>(stateBeans, SelectStateHolder.class);
        mStateList.setAdapter(stateAdapter);

        mStateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position comes straight from the ListView, which has no header rows, so it
                // indexes stateBeans without any offset.
                AllStateBean bean=stateBeans.get(position);

                Intent intent=new Intent();
                intent.putExtra("stateData",bean);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }
}
