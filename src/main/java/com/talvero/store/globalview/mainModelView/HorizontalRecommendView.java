/*
 * Shows a floor's products in a horizontal list that loads more pages as the user scrolls right.
 * setFloorData stores the floor and requests the current page. The scroll listener raises pageNo
 * and calls getData again when the end of the list is near. getData and the listener share the
 * loading and noMore flags, so a new request starts only when none is running, and paging stops
 * once a response has no products. Tapping an item opens ProductDetailActivity with that product's
 * id and source.
 */
package com.talvero.store.globalview.mainModelView;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvero.store.R;
import com.talvero.store.activity.product.ProductDetailActivity;
import com.talvero.store.adapter.HorizontalRecommendAdapter;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.MyApplication;
import com.talvero.store.data.ApiParams;
import com.talvero.store.model.MainFloorDetailBean;
import com.talvero.store.model.NewMainProductBean;
import com.talvero.store.net.exception.HttpException;
import network.RetrofitClient;
import callback.ApiCallback;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import morexcess.chengnuovax.easyanontion.FrameViewGroup;
import app.annotation.ContentView2;
import app.annotation.BindView;

/**
 *
 * 「推荐」模块 (横向)
 *
 */
@ContentView2(R.layout.model_horizontal_recommend)
public class HorizontalRecommendView extends FrameViewGroup {

    @BindView
    RecyclerView mRecommendList;

    private final List<NewMainProductBean> products = new ArrayList<>();
    HorizontalRecommendAdapter adapter;
    /**
     * Page being requested. The scroll listener raises it before each further load, and a failed
     * load lowers it again, so the next scroll asks for the same page.
     */
    private int pageNo = 1;
    private final int pageSize = 10;
    private MainFloorDetailBean floorDetail; // 楼层数据
    /**
     * True from the start of getData until its callback runs, which keeps the scroll listener from
     * starting a second request.
     */
    private boolean loading;
    /**
     * Set once a response has no products, and never cleared, so after that scrolling never
     * requests again.
     */
    private boolean noMore;

    public HorizontalRecommendView(Context context) {
        this(context, null);
    }

    public HorizontalRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    private void getData() {
        loading = true;
        ApiParams params = new ApiParams();
        params.put("websiteId", 1);
        params.put("languageCode", MyApplication.getInstance().getCurrentLanguage().getLang());
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("deviceType", "4");
        params.put("priceUnit", MyApplication.getInstance().getCurrentCurrency().getCurrencyName());

        // floorDetail must already be set by setFloorData. The host context must be a
        // BaseActivity2, because the request is run through its subscribeWithLifecycle.
        Flowable<JSONObject> observable;
        // Floors of type 4 are queried by detailId, all others by objectId. Both branches call the
        // same getFloorProducts endpoint.
        if(floorDetail.getType()== 4) {
            params.put("detailId", floorDetail.getDetailId());
            observable = RetrofitClient.getInstance().createService().getFloorProducts(params);
        } else {
            params.put("objectId", floorDetail.getObjectId());
            observable = RetrofitClient.getInstance().createService().getFloorProducts(params);
        }

        ((BaseActivity2) getContext()).subscribeWithLifecycle(observable,
                new ApiCallback() {
                    @Override
                    protected void onFailure(HttpException exception) {
                        loading = false;
                        // Rolls back the increment made by the scroll listener, so the failed page
                        // is retried.
                        pageNo--;
                    }

                    @Override
                    protected void onSuccess(JSONObject jo) {
                        loading = false;
                        // A missing, null or empty "products" field is treated as the end of the
                        // data, the same as an empty parsed array.
                        if(jo!=null && jo.containsKey("products") && !TextUtils.isEmpty(jo.getString("products"))){
                            List<NewMainProductBean> pdList = JSON.parseArray(jo.getString("products"), NewMainProductBean.class);
                            if (pdList == null || pdList.isEmpty()) {
                                noMore = true;
                                return;
                            }
                            // Appends after the existing items, so pages build up in the order
                            // their responses arrive.
                            adapter.addData(pdList);
                        } else {
                            noMore = true;
                        }
                    }
                });
    }

    private void setupViews() {
        mRecommendList.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));

        adapter = new HorizontalRecommendAdapter(getContext(), products);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickadapter, View view, int i) {
                Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                // Reads the clicked product from products by adapter position.
                intent.putExtra("ProductId",products.get(i).getProductId());
                intent.putExtra("tracksource",products.get(i).getSource());
                getContext().startActivity(intent);
            }
        });
        mRecommendList.setAdapter(adapter);

        mRecommendList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only rightward scrolls can trigger a load.
                if (dx > 0) {//向右滚动
                    int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                    int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    // Loads when the last visible item is within two of the end. With 10 items and
                    // last visible index 8, 8 + 2 >= 10, so page 2 is requested.
                    if(!loading && !noMore && lastVisibleItem + 2 >= totalItemCount){
                        pageNo++;
                        getData();
                    }
                }
            }
        });
    }

    /**
     * Each call stores the floor and requests the current pageNo, appending to whatever is already
     * shown.
     */
    public void setFloorData(MainFloorDetailBean bean) {
        floorDetail = bean;
        getData();
    }
}
