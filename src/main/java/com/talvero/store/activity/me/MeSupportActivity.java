/*
 * Support menu screen: the header's back button closes it and its right-hand action opens the
 * message history. Two tappable rows open NewAskQuestionActivity with a title string and a numeric
 * "type" extra that tells the rows apart.
 */
package com.talvero.store.activity.me;

import android.content.Intent;

import com.talvero.store.R;
import com.talvero.store.activity.me.support.NewAskQuestionActivity;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.view.HeadView;

import app.annotation.OnClick;
import app.annotation.ContentView;
import app.annotation.BindView;

@ContentView(R.layout.me_support_layout)
public class MeSupportActivity extends BaseActivity2 {

    @BindView(R.id.headView)
    private HeadView headView;

    @Override
    protected void initViews() {
        headView.setTitle(getString(R.string.me_support));
        headView.setRightText(getString(R.string.leave_message_history));
        headView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        headView.setOnActionBtnListener(new HeadView.OnActionBtnListener() {
            @Override
            public void onActionClick() {
                startActivity(new Intent(MeSupportActivity.this, NewSupportHistoryActivity.class));
            }
        });
    }

    /**
     * Sends type 1 with the issues title; questionLayout below sends type 0 with the
     * general-question title to the same activity.
     */
    @OnClick
    void issueLayout(){
        Intent intent=new Intent(this,NewAskQuestionActivity.class);
        intent.putExtra("title",getResources().getString(R.string.str_about_issues));
        intent.putExtra("type",1);
        startActivity(intent);
    }

    @OnClick
    void questionLayout(){
        Intent intent=new Intent(this,NewAskQuestionActivity.class);
        intent.putExtra("title",getResources().getString(R.string.str_general_question));
        intent.putExtra("type",0);
        startActivity(intent);
    }
}
