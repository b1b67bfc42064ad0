/*
 * Help-center landing screen: shows a short list of problems from member/help/problemList.htm and
 * a list of categories from member/help/helpCategory.htm. initViews sets up the header, adapters
 * and click targets, then calls loadData, which starts both requests one after the other. The
 * search bar and the view-more button both open ServiceCenterSearchActivity with no extras, so
 * that screen searches with classIds "0". The complaints row opens SuggestListActivity, and the
 * two @OnClick methods open the customer-service and service-records screens.
 */
package com.talvero.store.activity.me.support;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.R;
import com.talvero.store.adapter.QuestionSearchAdapter;
import com.talvero.store.adapter.ServiceCenterCategoryAdapter;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.LangStore;
import com.talvero.store.data.ApiHelper;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResult;
import com.talvero.store.data.ResultCallback;
import com.talvero.store.model.ServiceCenterProblem;
import com.talvero.store.model.ServiceCenterCategoryBean;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.NonScrollListView;

import java.util.Iterator;
import java.util.List;

import app.annotation.BindView;
import app.annotation.ContentView;
import app.annotation.OnClick;

@ContentView(R.layout.service_center_layout)
public class SupportCenterActivity extends BaseActivity2 implements View.OnClickListener {

    @BindView(R.id.headView)
    private HeadView headView;
    @BindView(R.id.questionCategoryList)
    private NonScrollListView questionCategoryList;
    @BindView(R.id.searchLayout)
    private LinearLayout searchLayout;
    @BindView(R.id.questionListView)
    private NonScrollListView questionListView;
    @BindView(R.id.viewMoreBtn)
    private TextView viewMoreBtn;
    private QuestionSearchAdapter questionAdapter;
    private ServiceCenterCategoryAdapter categoryAdapter;

    @BindView
    TextView complaints;
    @BindView
    LinearLayout complaintsBG;

    @Override
    protected void initViews() {
        headView.setTitle(R.string.me_support);
        headView.setOnBackBtnListener(new HeadView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        searchLayout.setOnClickListener(this);
        viewMoreBtn.setOnClickListener(this);

        // Each adapter is created and attached only when its field is still null, so running
        // initViews again keeps the existing adapters.
        if (questionAdapter == null) {
            questionAdapter = new QuestionSearchAdapter(this);
            questionListView.setAdapter(questionAdapter);
        }
        if (categoryAdapter == null) {
            categoryAdapter = new ServiceCenterCategoryAdapter(this);
            questionCategoryList.setAdapter(categoryAdapter);
        }

        // Uses the same translation key as the SuggestListActivity title, and only when its value
        // is non-empty; otherwise the layout's text stays.
        if (!TextUtils.isEmpty(LangStore.INSTANCE.getTranslations().get("KEYNAME_1701235044c1"))) {
            complaints.setText(LangStore.INSTANCE.getTranslations().get("KEYNAME_1701235044c1"));
        }
        complaintsBG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SupportCenterActivity.this, SuggestListActivity.class));
            }
        });

        loadData(0);
    }


    @OnClick
    void mCustomService() {
        startActivity(new Intent(this, CustomerServiceActivity.class));
    }

    @OnClick
    void mServiceRecords() {
        startActivity(new Intent(this, CustomerRecordsActivity.class));
    }




    /**
     * 加载问题和分类
     */
    protected void loadData(int loadType) {
        // The loadType argument is not passed on. Each of the two loaders shows the loading dialog
        // and dismisses it in its own callback, so the first reply calls dismissDialog while the
        // other request may still be pending.
        loadProblems();
        loadCategories();
    }

    /**
     * 加载问题
     */
    private void loadProblems() {

        showLoadingDialog();

        ApiParams params = new ApiParams();
        params.put("websiteId", app.getWebsiteId());
        params.put("langCode", app.getLanguage().getLang());
        // Asks for page 1 with 3 items and classIds 0, giving the short preview list above the
        // view-more button.
        params.put("classIds", 0);
        params.put("pageNo", 1);
        params.put("pageSize", 3);

        ApiHelper.postWithContext(this, "member/help/problemList.htm", params, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                dismissDialog();
                if (result.isSuccess()) {

                    JSONObject dataObject = JSON.parseObject(result.getData().toString());

                    if (dataObject.containsKey("problems")) {

                        List<ServiceCenterProblem> problems = JSON.parseArray(
                                dataObject.getString("problems"), ServiceCenterProblem.class);

                        // An empty reply leaves the adapter's earlier data in place; only a
                        // non-empty list replaces it.
                        if (problems.size() > 0) {
                            questionAdapter.setData(problems);
                        }
                    }
                } else {
                    showShortToast(result.getData().toString());
                }
            }
        });
    }

    /**
     * 加载分类
     */
    private void loadCategories() {

        showLoadingDialog();

        ApiParams params = new ApiParams();
        params.put("websiteId", app.getWebsiteId());
        params.put("langCode", app.getLanguage().getLang());
        // Category request uses classIds 0 and no paging values.
        params.put("classIds", 0);

        ApiHelper.postWithContext(this, "member/help/helpCategory.htm", params, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                dismissDialog();
                if (result.isSuccess()) {

                    JSONObject dataObject = JSON.parseObject(result.getData().toString());

                    if (dataObject.containsKey("categories")) {

                        List<ServiceCenterCategoryBean> categories = JSON.parseArray(
                                dataObject.getString("categories"), ServiceCenterCategoryBean.class);
                        if (categories.size() > 0) {

                            //过滤二级 没有子项的分类
                            Iterator<ServiceCenterCategoryBean> iterator = categories.iterator();
                            while (iterator.hasNext()) {
                                ServiceCenterCategoryBean category = iterator.next();
                                // Keeps only categories that have at least one child. Example: A
                                // with 2 children, B with null and C with an empty list gives [A].
                                if (category.getChild() == null || (category.getChild() != null && category.getChild().size() <= 0)) {
                                    iterator.remove();
                                }
                            }
                            // If every category is removed, setData still receives the empty list.
                            // This runs only when the reply itself was non-empty.
                            categoryAdapter.setData(categories);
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
        switch (v.getId()) {
            case R.id.searchLayout:
            // Both the search bar and the view-more button lead to the same search screen.
            case R.id.viewMoreBtn:
                startActivity(new Intent(this, ServiceCenterSearchActivity.class));
                break;
            default:
                break;
        }
    }


}
