/*
 * Top strip of a product listing that shows related categories in a horizontal list and records
 * the category breadcrumb. Both query methods subscribe through the hosting BaseActivity2. On
 * success they pass any breadcrumb object to showBreadcrumb. They then parse the returned category
 * list into RelatedCategroyBean items, mark the one matching the chosen category, and give the
 * list to the adapter built in initRecyclerView. The strip shows itself only when a non-empty list
 * arrives, and hides on failure or missing data. setOnItemClick forwards to that same adapter,
 * which exists from construction on.
 */
package com.talvero.store.globalview;

import network.RetrofitClient;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.R;
import com.talvero.store.adapter.RelatedCategoryAdapter;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.MyApplication;
import com.talvero.store.data.ApiParams;
import com.talvero.store.model.NewCategoryBean;
import com.talvero.store.model.RelatedCategroyBean;
import com.talvero.store.net.exception.HttpException;
import com.talvero.store.view.recyclerviewScroll.AdjustLinearLayoutManager;

import task.TaskRunner;
import com.chad.library.adapter.base.BaseQuickAdapter;

import callback.ApiCallback;

import java.util.ArrayList;
import java.util.List;

import morexcess.chengnuovax.easyanontion.FrameViewGroup;

import app.annotation.ContentView2;
import app.annotation.BindView;

@ContentView2(R.layout.view_filter_product_top)
public class FilterProductTop extends FrameViewGroup {
    /**
     * This empty list is what the adapter holds at construction, so the strip shows no items until
     * a query succeeds.
     */
    List<RelatedCategroyBean> relatedCategories = new ArrayList();
    @BindView
    RecyclerView mRelatedCategorys;
    RelatedCategoryAdapter adapter;

    public FilterProductTop(Context context) {
        this(context, null);
    }


    public FilterProductTop(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRecyclerView();
    }

    /**
     * 显示分类面包屑
     */
    private void showBreadcrumb(JSONObject jbo) {
        try {
            // buildCategoryPath ends every name with ">", e.g. "Home>Phones>". The last character
            // is cut to give "Home>Phones" before it goes to TaskRunner.record. Any Exception
            // while building or recording is swallowed, so the list update after this call still
            // runs.
            String root = buildCategoryPath(jbo, "");
            // An empty path means no level had a name. Cutting one character from it would call
            // substring(0, -1), which throws.
            if (root.isEmpty()) {
                return;
            }
            String cate = root.substring(0, root.length() - 1);
            TaskRunner.getInstance().record(cate);
        } catch (Exception e) {
        }

    }

    private void initRecyclerView() {
        adapter = new RelatedCategoryAdapter(getContext(), relatedCategories);
        // searchCategories casts the layout manager back to AdjustLinearLayoutManager to
        // smooth-scroll, so the two must stay the same type.
        mRelatedCategorys.setLayoutManager(new AdjustLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRelatedCategorys.setAdapter(adapter);
    }

    /**
     * Walks the nested nextCategory chain recursively. At each level it appends categoryName_en
     * with backslashes removed, followed by ">", and skips empty names. Example:
     * {categoryName_en:"A", nextCategory:{categoryName_en:"B"}} gives "A>B>". A null or empty
     * object ends the walk and returns what was collected so far.
     */
    private String buildCategoryPath(JSONObject jbo, String collect) {
        if (jbo == null) {
            return collect;
        }
        if (jbo.size() == 0) {
            return collect;
        }
        String name = "";
        if (jbo.containsKey("categoryName_en")) {
            name = jbo.getString("categoryName_en").replace("\\", "");
            if (!name.isEmpty()) {
                collect += name + ">";
            }
        }
        if (jbo.containsKey("nextCategory")) {
            return buildCategoryPath(jbo.getJSONObject("nextCategory"), collect);
        } else {
            return collect;
        }


    }


    /**
     * The search text and category are added only when present, so key may be null or empty and
     * chosedCategory may be null.
     */
    public void searchCategories(NewCategoryBean chosedCategory, String key) {
        ApiParams params = new ApiParams();
        params.put("websiteId", 1);
        params.put("deviceType", 4);
        params.put("languageCode", MyApplication.getInstance().getLanguageConfig().getLang());
        if (!TextUtils.isEmpty(key)) {
            params.put("searchContent", key);
        }
        if (chosedCategory != null) {
            params.put("categoryId", chosedCategory.getCmsTypeId());
        }
        ((BaseActivity2) getContext()).subscribeWithLifecycle(RetrofitClient.getInstance().createService().getProductCategoryForSearch(
                params),
                new ApiCallback() {
                    @Override
                    protected void onSuccess(JSONObject result) {
                        if (result != null && result.containsKey("categoryBreadcrumbNavigation")) {//解析面包屑
                            JSONObject jbo = result.getJSONObject("categoryBreadcrumbNavigation");
                            showBreadcrumb(jbo);
                        }
                        if (result != null && result.containsKey("productCategory")) {
                            JSONObject jbo = result.getJSONObject("productCategory");

                            if (jbo != null && jbo.containsKey("childrenList")) {
                                // The subcategories come from productCategory.childrenList, which
                                // is a nested list, not a top-level field.
                                List<RelatedCategroyBean> relateds = JSON.parseArray(jbo.getString("childrenList"), RelatedCategroyBean.class);
                                if (relateds != null && relateds.size() > 0) {
                                    setVisibility(VISIBLE);
                                    //检查选中项
                                    for (RelatedCategroyBean bean : relateds) {
                                        if (chosedCategory != null) {
                                            // Ids are compared as case-insensitive text, with the
                                            // bean's id converted by String.valueOf before the
                                            // comparison.
                                            if (String.valueOf(bean.getCategoryId()).equalsIgnoreCase(chosedCategory.getCmsTypeId())) {
                                                bean.setChose(true);
                                            }
                                        }
                                    }
                                    //检查选中项
                                    int chose = -1;
                                    for (int i = 0; i < relateds.size(); i++) {
                                        RelatedCategroyBean bean = relateds.get(i);
                                        if (chosedCategory != null) {
                                            if (String.valueOf(bean.getCategoryId()).equalsIgnoreCase(chosedCategory.getCmsTypeId())) {
                                                bean.setChose(true);
                                                chose = i;
                                            }
                                        }
                                    }
                                    adapter.setNewData(relateds);
                                    // Scrolls the list so the selected category comes into view. A
                                    // new RecyclerView.State is made only because the method
                                    // requires one.
                                    if (chose != -1) {
                                        ((AdjustLinearLayoutManager) mRelatedCategorys.getLayoutManager()).smoothScrollToPosition(mRelatedCategorys, new RecyclerView.State(), chose);
                                    }
                                } else {
                                    setVisibility(GONE);
                                }
                            } else {
                                //没有cate
                                setVisibility(GONE);
                            }
                        } else {
                            setVisibility(GONE);
                        }
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        setVisibility(GONE);
                    }
                });
    }

    /**
     * Sends the caller's params unchanged. It reads relatedProductCategory, a top-level list in
     * the result, where searchCategories reads productCategory.childrenList. It marks the selected
     * item but does not scroll to it.
     */
    public void loadRelatedCategories(NewCategoryBean chosedCategory, ApiParams param) {

        ((BaseActivity2) getContext()).subscribeWithLifecycle(RetrofitClient.getInstance().createService().getSopProductCategoryForSearch(
                param),
                new ApiCallback() {
                    @Override
                    protected void onSuccess(JSONObject result) {
                        if (result != null && result.containsKey("categoryBreadcrumbNavigation")) {//解析面包屑
                            JSONObject jbo = result.getJSONObject("categoryBreadcrumbNavigation");
                            showBreadcrumb(jbo);
                        }
                        if (result != null && result.containsKey("relatedProductCategory")) {
                            List<RelatedCategroyBean> relateds = JSON.parseArray(result.getString("relatedProductCategory"), RelatedCategroyBean.class);
                            if (relateds != null && relateds.size() > 0) {
                                setVisibility(VISIBLE);
                                for (RelatedCategroyBean bean : relateds) {
                                    if (chosedCategory != null) {
                                        if (String.valueOf(bean.getCategoryId()).equalsIgnoreCase(chosedCategory.getCmsTypeId())) {
                                            bean.setChose(true);
                                        }
                                    }
                                }
                                adapter.setNewData(relateds);
                            } else {
                                setVisibility(GONE);
                            }
                        } else {
                            setVisibility(GONE);
                        }
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        setVisibility(GONE);
                    }
                });
    }

    /**
     * Safe to call any time after construction, because the adapter is created in the constructor.
     */
    public void setOnItemClick(BaseQuickAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }
}
