/*
 * Help-center home screen: it shows a short preview of questions and a list of question
 * categories, and offers search and call-us actions. initViews wires the click listeners, creates
 * each list adapter if it has not been created yet, and calls loadData. loadData fires two
 * independent requests whose callbacks each dismiss the loading dialog and fill their own adapter.
 * The search bar and the "view more" button both open ServiceCenterSearchActivity. The call button
 * opens a dialog at the bottom of the screen built from the session's service phone numbers, where
 * tapping a number dials it and closes the dialog.
 */
package com.talvero.store.activity.me;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.R;
import com.talvero.store.adapter.ServiceCenterCategoryAdapter;
import com.talvero.store.adapter.QuestionSearchAdapter;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.model.ServiceCenterProblem;
import com.talvero.store.model.ServiceCenterCategoryBean;
import app.util.AppUtils;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.NonScrollListView;

import java.util.Iterator;
import java.util.List;

import app.annotation.ContentView;
import app.annotation.BindView;

@ContentView(R.layout.service_center_layout)
public class ServiceCenterActivity extends BaseActivity2 implements View.OnClickListener {
    @BindView(R.id.headView)
    private HeadView headView;
    @BindView(R.id.searchLayout)
    private LinearLayout searchLayout;
    @BindView(R.id.viewMoreBtn)
    private TextView viewMoreBtn;
    @BindView(R.id.questionListView)
    private NonScrollListView questionListView;
    @BindView(R.id.questionCategoryList)
    private NonScrollListView questionCategoryList;
    @BindView(R.id.callUsBtn)
    private TextView callUsBtn;

    private QuestionSearchAdapter questionAdapter;
    private ServiceCenterCategoryAdapter categoryAdapter;

    @Override
    protected void initViews() {
        headView.setTitle(R.string.help_center);
        headView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onBack() {
                ServiceCenterActivity.this.onBackPressed();
            }
        });
        searchLayout.setOnClickListener(this);
        viewMoreBtn.setOnClickListener(this);
        callUsBtn.setOnClickListener(this);

        // Each adapter is created only while its field is still null, so a repeated initViews
        // keeps the existing adapter and its data.
        if (questionAdapter == null) {
            questionAdapter = new QuestionSearchAdapter(this);
            questionListView.setAdapter(questionAdapter);
        }
        if (categoryAdapter == null) {
            categoryAdapter = new ServiceCenterCategoryAdapter(this);
            questionCategoryList.setAdapter(categoryAdapter);
        }
        loadData(0);
    }

    /**
     * Starts both requests back to back; their responses may arrive in either order, and each one
     * updates only its own list.
     */
    protected void loadData(int loadType) {
        loadQuestions();
        loadCategories();
    }

    private void loadQuestions() {
        // Each of the two requests shows the loading dialog, and its callback dismisses it.
        this.showLoadingDialog();
        ApiParams params = new ApiParams();
        params.put("websiteId", appSession.getWebsiteId());
        params.put("langCode", appSession.getConfig().getLang());
        // Asks for page 1 with a page size of 3, so the preview list holds at most three
        // questions.
        params.put("classIds", 0);
        params.put("pageNo", 1);
        params.put("pageSize", 3);
        ApiClient.request(this, "member/help/problemList.htm", params, new ApiCallback() {
            @Override
            public void onResult(ApiResponse result) {
                ServiceCenterActivity.this.dismissDialog();
                if (result.isSuccess()) {
                    JSONObject data = JSON.parseObject(result.getData().toString());
                    // A response without "problems", or with an empty list, leaves the preview
                    // adapter's current data as it is.
                    if (data.containsKey("problems")) {
                        List beans = JSON.parseArray(data.getString("problems"), ServiceCenterProblem.class);
                        if (beans.size() > 0) {
                            questionAdapter.setData(beans);
                        }
                    }
                } else {
                    // On failure the response data itself is shown as the toast text.
                    showShortToast(result.getData().toString());
                }
            }
        });
    }

    private void loadCategories() {
        // Same dialog handling as loadQuestions; the two requests do not wait for each other.
        this.showLoadingDialog();
        ApiParams params = new ApiParams();
        params.put("websiteId", appSession.getWebsiteId());
        params.put("langCode", appSession.getConfig().getLang());
        params.put("classIds", 0);
        ApiClient.request(this, "member/help/helpCategory.htm", params, new ApiCallback() {
            @Override
            public void onResult(ApiResponse result) {
                ServiceCenterActivity.this.dismissDialog();
                if (result.isSuccess()) {
                    JSONObject data = JSON.parseObject(result.getData().toString());
                    if (data.containsKey("categories")) {
                        List beans = JSON.parseArray(data.getString("categories"), ServiceCenterCategoryBean.class);
                        // The size check runs before filtering, so a non-empty response whose
                        // categories all lack children still passes an empty list to the adapter.
                        if (beans.size() > 0) {
                            // Removes entries through the iterator so the list can shrink while it
                            // is being walked. Example: [A with 2 children, B with null children,
                            // C with 0 children] becomes [A].
                            Iterator it=beans.iterator();
                            while(it.hasNext()){
                                ServiceCenterCategoryBean category = (ServiceCenterCategoryBean)it.next();
                                if(category.getChild()==null||category.getChild().size()<=0){
                                    it.remove();
                                }
                            }
                            categoryAdapter.setData(beans);
                        }
                    }
                } else {
                    showShortToast(result.getData().toString());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The search area and the view-more button lead to the same screen; only the call button
        // has its own action.
        switch (v.getId()) {
            case R.id.searchLayout:
                startActivity(new Intent(ServiceCenterActivity.this, ServiceCenterSearchActivity.class));
                break;
            case R.id.viewMoreBtn:
                startActivity(new Intent(ServiceCenterActivity.this, ServiceCenterSearchActivity.class));
                break;
            case R.id.callUsBtn:
                showCallDialog();
                break;

        }
    }

    private void showCallDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent because the dialog supplies the container through setView.
        final View dialogView = inflater.inflate(R.layout.call_phone_dialog, null);
        final TextView firstPhone = dialogView.findViewById(R.id.callFirst);
        final TextView secondPhone = dialogView.findViewById(R.id.callSecond);
        final TextView thirdPhone = dialogView.findViewById(R.id.callThird);

        AlertDialog.Builder builder = new AlertDialog.Builder(ServiceCenterActivity.this);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        // The window is configured before show() so the position, animation and transparent
        // background apply when the dialog first appears.
        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.mystyle); //添加动画
        window.setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();

        // One number hides the second and third rows, and two numbers hide the third. Any other
        // count leaves all three rows as they were inflated from the layout.
        String[] phones = appSession.getServicePhones();
        if(phones.length==1){
            firstPhone.setText(phones[0]);
            secondPhone.setVisibility(View.GONE);
            thirdPhone.setVisibility(View.GONE);
        }else if(phones.length==2){
            firstPhone.setText(phones[0]);
            secondPhone.setText(phones[1]);
            thirdPhone.setVisibility(View.GONE);
        }else if(phones.length==3){
            firstPhone.setText(phones[0]);
            secondPhone.setText(phones[1]);
            thirdPhone.setText(phones[2]);
        }

        // Each row dials the text it currently shows and then dismisses the dialog; the second and
        // third rows do this in the same way.
        firstPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.callPhone(ServiceCenterActivity.this, firstPhone.getText().toString());
                alertDialog.dismiss();
            }
        });
        secondPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.callPhone(ServiceCenterActivity.this, secondPhone.getText().toString());
                alertDialog.dismiss();
            }
        });
        thirdPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.callPhone(ServiceCenterActivity.this, thirdPhone.getText().toString());
                alertDialog.dismiss();
            }
        });
    }
}
