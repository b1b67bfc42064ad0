/*
 * Shows the problems of one service category's subcategories as a single list with sticky headers.
 * initViews closes at once when no bean was passed. Otherwise it flattens every child that has
 * problems into problems and records that child's id and name in categoryNames. Both are then
 * handed to ServiceCenterProblemAdapter.
 */
package com.talvero.store.activity.me.support;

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

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import app.annotation.BindView;
import app.annotation.ContentView;
import app.annotation.Extra;

/**
 * 类型详情
 */
@ContentView(R.layout.activity_service_center_detail)
public class ServiceCenterDetailActivity extends BaseActivity2 {

    @Extra
    ServiceCenterCategoryBean bean;

    @BindView
    HeadView mHeadView;

    @BindView
    StickyListHeadersListView mProblemList;

    ServiceCenterProblemAdapter problemAdapter;

    List<ServiceCenterProblem> problems = new ArrayList<>();
    /**
     * Holds one name per child id, only for children that contribute problems.
     */
    Map<Integer, String> categoryNames = new HashMap<>();

    @Override
    protected void initViews() {
        if (bean == null) {
            finish();
            return;
        }
        mHeadView.setTitle(bean.getPCOriesName());
        mHeadView.setOnBackBtnListener(new HeadView.OnBackClickListener() {

            @Override
            public void onBackClick() {
                finish();
            }
        });

        // Children with null or empty problem lists are skipped and get no name entry. For
        // example, children with 2, 0 and 3 problems yield 5 rows and two names.
        for (ServiceCenterCategoryBean number : bean.getChild()) {
            if (number.getProblems() != null && number.getProblems().size() > 0) {
                categoryNames.put(number.getId(), number.getPCOriesName());
                problems.addAll(number.getProblems());
            }
        }

        problemAdapter = new ServiceCenterProblemAdapter(this, problems, categoryNames);
        mProblemList.setAdapter(problemAdapter);

    }


}
