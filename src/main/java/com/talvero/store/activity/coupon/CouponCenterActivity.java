/*
 * Shows a paged list of coupons that can be filtered by category, with the categories offered both
 * as scrollable tabs and as tags in a drop-down popup. initViews builds the views and popup, wires
 * the listeners and fires the first request. Every request goes through loadCoupons, which reads
 * the shared categoryId and pageNo fields. Tab selection, tag clicks, pull-to-refresh and
 * load-more each set those two fields and then call loadCoupons. A category list in a response is
 * used only while none is stored, and it gets a leading "all" entry with an empty id, so tab and
 * tag positions match categoryList indexes.
 */
package com.talvero.store.activity.coupon;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.google.android.material.tabs.TabLayout;
import com.talvero.store.R;
import com.talvero.store.adapter.CouponListAdapter;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.model.CouponCategoryListBean;
import com.talvero.store.model.CouponListBean;
import app.util.AppUtils;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.ui.RefreshHeaderView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zyyoona7.popup.EasyPopup;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import app.annotation.ContentView;
import app.annotation.BindView;

@ContentView(R.layout.coupon_center_layout)
public class CouponCenterActivity extends BaseActivity2 {

   @BindView(R.id.headView)
   HeadView headView;
   @BindView(R.id.xrefreshview)
   XRefreshView xRefreshView;
   @BindView(R.id.tabLayout)
   TabLayout tabLayout;
   @BindView(R.id.recyclerView)
   RecyclerView recyclerView;
   @BindView(R.id.tagImage)
   ImageView tagImage;
   /**
    * Not bound from the layout; it is looked up inside the popup's content view in initViews.
    */
   TagFlowLayout tagGroup;
   LinearLayoutManager layoutManager;
   private EasyPopup tagPopup;
   private List<CouponListBean> couponList;
   /**
    * After the first category load, index 0 is the synthetic "all" entry and every tab or tag
    * position indexes straight into this list.
    */
   private List<CouponCategoryListBean> categoryList;
   private CouponListAdapter couponAdapter;
   /**
    * An empty id is sent as-is and selects every category; it is also the id of the synthetic
    * "all" entry.
    */
   private String categoryId = "";
   /**
    * One-based page counter; a value of 1 means the response replaces the list instead of
    * appending to it.
    */
   private int pageNo = 1;
   @BindView(R.id.tagLayout)
   RelativeLayout tagLayout;

   @Override
   protected void initViews(){
      headView.setLeftIcon(R.drawable.btn_back_n);
      headView.setTitle(getResources().getString(R.string.str_coupon_center));
      xRefreshView.setEmptyView(R.layout.empty_data_layout);
      tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
      layoutManager = new LinearLayoutManager(this);
      recyclerView.setLayoutManager(layoutManager);
      // Starts empty; loadCoupons clears or appends items as pages arrive.
      couponAdapter = new CouponListAdapter(this, new ArrayList<>());
      RefreshHeaderView headerView = new RefreshHeaderView(this);
      xRefreshView.setCustomHeaderView(headerView);
      recyclerView.setAdapter(couponAdapter);
      // With auto load-more off, the next page is requested only when the user pulls up.
      xRefreshView.setAutoLoadMore(false);
      xRefreshView.setPinnedTime(1000);
      xRefreshView.setMoveForHorizontal(true);
      xRefreshView.setPullLoadEnable(true);
      recyclerView.setHasFixedSize(true);
      couponAdapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
      tagPopup = new EasyPopup(this);
      tagPopup.setContentView(R.layout.coupon_center_tag_layout);
      tagPopup.setFocusAndOutsideEnable(true);
      tagPopup.setWidth(AppUtils.getScreenWidth(this));
      // The popup is created before tagGroup is looked up, and tagGroup must exist before
      // bindListeners because its click listener is set without a null check.
      tagPopup.createPopup();
      tagGroup = (TagFlowLayout) tagPopup.getContentView().findViewById(R.id.tagGroup);
      bindListeners();
      // First request uses categoryId "" and pageNo 1, so it fetches the first page across all
      // categories.
      loadCoupons();
   }

   protected void bindListeners(){
      tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener(){
         @Override
         public void onTabReselected(TabLayout.Tab tab){

         }

         @Override
         public void onTabUnselected(TabLayout.Tab tab){

         }

         @Override
         public void onTabSelected(TabLayout.Tab tab){
            // Tab position maps directly to categoryList, so tab 0 yields the "all" entry's empty
            // id.
            categoryId = categoryList.get(tab.getPosition()).getCategoryId();
            pageNo = 1;
            // The tag adapter exists only after categories have loaded, hence the null checks;
            // this keeps the popup's highlighted tag in step with the tab.
            if(tagGroup != null && tagGroup.getAdapter() != null){
               tagGroup.getAdapter().setSelectedList(tab.getPosition());
            }
            loadCoupons();
            tagPopup.dismiss();
         }
      });
      headView.setOnBackBtnListener(new HeadView.OnBackBtnListener(){
         @Override
         public void onBackClick(){
            onBackPressed();
         }
      });
      tagGroup.setOnTagClickListener(new TagFlowLayout.OnTagClickListener(){
         @Override
         public boolean onTagClick(View view,int position,FlowLayout parent){
            categoryId = categoryList.get(position).getCategoryId();
            pageNo = 1;
            // Mirrors the choice on the tab strip; selecting a different tab also runs
            // onTabSelected above.
            tabLayout.getTabAt(position).select();
            loadCoupons();
            return false;
         }
      });
      tagImage.setOnClickListener(new View.OnClickListener(){
         @Override
         public void onClick(View v){
            tagPopup.showAtAnchorView(headView,2,0);
         }
      });
      xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener(){
         @Override
         public void onRefresh(boolean isSilence){
            // Posting with a 1 ms delay moves the reset and request to a later turn of the main
            // message loop instead of running them inside the listener callback.
            new Handler().postDelayed(new Runnable(){
               @Override
               public void run(){
                  pageNo = 1;
                  // Clears any earlier last-page flag so pulling up can load more pages again
                  // after a refresh.
                  xRefreshView.setLoadComplete(false);
                  loadCoupons();
               }
            },1);
         }

         @Override
         public void onLoadMore(boolean isSilence){
            new Handler().postDelayed(new Runnable(){
               @Override
               public void run(){
                  // For example, after pages 1 and 2 this requests page 3, whose items are
                  // appended.
                  pageNo += 1;
                  loadCoupons();
               }
            },1);
         }
      });
   }

   /**
    * Sends categoryId and pageNo with a fixed page size of 20, showing a loading dialog until the
    * callback runs. On success the coupon list replaces the adapter contents when pageNo is 1 and
    * is appended otherwise; an empty or absent list marks loading as complete so no further page
    * is offered. The refresh and load-more indicators are stopped after every response, successful
    * or not.
    */
   private void loadCoupons(){
      showLoadingDialog();
      ApiParams params = new ApiParams();
      params.put("memberId",userSession.getMemberId());
      params.put("categoryId",categoryId);
      params.put("pageNo",pageNo);
      params.put("pageSize",20);
      params.put("languageCode",userSession.getLanguage().getLang());
      params.put("deviceType",4);
      params.put("websiteId",1);
      ApiClient.post(this,"member/coupon/couponCenterList.htm",params,new ApiCallback(){
         @Override
         public void onResult(ApiResponse response){
            dismissDialog();
            if(response.isSuccess()){
               JSONObject data = JSON.parseObject(response.getData().toString());
               // True only while no category list is stored, so tabs and tags are built at most
               // once unless the stored list is empty.
               if((categoryList == null || categoryList.size() <= 0) && data.containsKey("categoryList") && (categoryList == null || categoryList.size() == 0)){
                  categoryList = JSON.parseArray(data.getString("categoryList"),CouponCategoryListBean.class);
                  if(categoryList.size() == 0){
                     tagLayout.setVisibility(View.GONE);
                  }else{
                     tagLayout.setVisibility(View.VISIBLE);
                     // Synthetic first entry with an empty id, so choosing it requests coupons
                     // from every category.
                     CouponCategoryListBean categoryAll = new CouponCategoryListBean();
                     categoryAll.setCategoryAliasName(getResources().getString(R.string.all));
                     categoryAll.setCategoryId("");
                     categoryList.add(0,categoryAll);
                     for(int i = 0;i < categoryList.size();i++){
                        TabLayout.Tab tab = tabLayout.newTab();
                        tab.setText(categoryList.get(i).getCategoryAliasName());
                        tabLayout.addTab(tab);
                        // The tag adapter wraps the same list as the tabs, so tag position i and
                        // tab position i name the same category.
                        tagGroup.setAdapter(new TagAdapter<CouponCategoryListBean>(categoryList){
                           @Override
                           public View getView(FlowLayout parent,int position,CouponCategoryListBean categoryListBean){
                              TextView tv = (TextView) getLayoutInflater().inflate(R.layout.tv,tagGroup,false);
                              tv.setText(categoryListBean.getCategoryAliasName());
                              return tv;
                           }
                        });
                        // Preselects tag 0, the "all" entry, matching the empty categoryId in use.
                        tagGroup.getAdapter().setSelectedList(0);
                     }
                  }
               }
               if(data.containsKey("list")){
                  couponList = JSON.parseArray(data.getString("list"),CouponListBean.class);
                  if(couponList != null && couponList.size() > 0){
                     // Page 1 replaces the list; for example, after three full pages of 20 the
                     // adapter holds 60 coupons.
                     if(pageNo == 1){
                        couponAdapter.clearItems();
                     }
                     couponAdapter.addItems(couponList);
                  }else{
                     // An empty first page still clears old rows, so a category with no coupons
                     // does not keep showing the previous category's list.
                     if(pageNo == 1){
                        couponAdapter.clearItems();
                     }
                     xRefreshView.setLoadComplete(true);
                  }
               }else{
                  xRefreshView.setLoadComplete(true);
               }
            }else{
               // On failure the response data is shown to the user as a short toast.
               showShortToast(response.getData().toString());
            }
            xRefreshView.stopRefresh();
            xRefreshView.stopLoadMore(true);
         }
      });
   }
}
