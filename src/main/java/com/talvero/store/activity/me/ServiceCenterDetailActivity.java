/*
 * Shows every question of one help category as a single list with sticky headers, one header per
 * subcategory. The category arrives as the "bean" extra, and without it the screen finishes at
 * once. initViews flattens the questions of each child category into one list, records the id and
 * name of each child that contributed questions, and passes both to the adapter.
 */
package com.talvero.store.activity.me;

import com.talvero.store.R;
import com.talvero.store.adapter.ServiceCenterProblemAdapter;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.model.ServiceCenterCategoryBean;
import com.talvero.store.model.ServiceCenterProblem;
import com.talvero.store.view.HeadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.annotation.ContentView;
import app.annotation.Extra;
import app.annotation.BindView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@ContentView(R.layout.activity_service_center_detail)
public class ServiceCenterDetailActivity extends BaseActivity2 {
    @BindView
    HeadView mHeadView;
    @BindView
    StickyListHeadersListView mProblemList;

    ServiceCenterProblemAdapter problemAdapter;

    List<ServiceCenterProblem> problems = new ArrayList<>();
    /**
     * Subcategory id mapped to its display name; only subcategories with at least one question are
     * added.
     */
    Map<Integer, String> categoryNames = new HashMap<>();

    @Extra
    ServiceCenterCategoryBean bean;

    @Override
    protected void initViews() {
        if (bean == null) {
            finish();
            return;
        }
        mHeadView.setTitle(bean.getPCOriesName());
        mHeadView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onBack() {
                ServiceCenterDetailActivity.this.finish();
            }
        });

        List<ServiceCenterCategoryBean> categories = bean.getChild();
        for (ServiceCenterCategoryBean subCategory : categories) {
            List<ServiceCenterProblem> nproblems=subCategory.getProblems();
            // Questions are appended in child order, so each subcategory's questions stay
            // together. Example: with children X (2 questions), Y (none) and Z (1 question), the
            // list is X1, X2, Z1 and the map holds only X and Z.
            if (nproblems!=null&&nproblems.size()>0){
                categoryNames.put(subCategory.getId(), subCategory.getPCOriesName());
                problems.addAll(subCategory.getProblems());
            }
        }

        problemAdapter = new ServiceCenterProblemAdapter(this, problems, categoryNames);
        mProblemList.setAdapter(problemAdapter);
    }
}
