/*
 * Shows the user's wish list as a paged RecyclerView inside an XRefreshView. The user is
 * identified by member id when logged in, otherwise by cookie. loadWishList requests page pageNo
 * with 30 items per page; page 1 replaces wishList and later pages append, while totalCount
 * decides whether more pages are fetched. onItemAction stores the product id and then opens a
 * BuyHelper SKU dialog, shows the removal confirmation or opens product details. A confirmed
 * removal reloads from page 1. When the SKU dialog reports a refresh, bag events are posted and
 * the head view's bag count is reloaded.
 */
package com.talvero.store.activity.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.g_2;
import com.talvero.store.R;
import com.talvero.store.activity.home.NewShoppingBagActivity;
import com.talvero.store.activity.product.ProductDetailActivity;
import com.talvero.store.adapter.WishListAdapter;
import com.talvero.store.adapter.callback.WishListCallback;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.listener.LookBookActionListener;
import com.talvero.store.model.CommentSKUData;
import com.talvero.store.model.WishlistBean;
import app.util.AppUtils;
import com.talvero.store.util.EventTracker;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.toast.ActionDialog;
import com.talvero.store.view.toast.BuyHelper;
import com.talvero.store.view.dialog.DialogClickListener;
import com.talvero.store.view.ui.RefreshHeaderView;

import java.util.ArrayList;
import java.util.List;

import app.annotation.OnClick;
import app.annotation.Extra;
import app.annotation.ContentView;
import app.annotation.BindView;

import org.simple.eventbus.EventBus;

@ContentView(R.layout.activity_wish_list)
public class WishListActivity extends BaseActivity2 implements WishListCallback, LookBookActionListener {
    @BindView
    RecyclerView mRecyclerView;

    @BindView
    XRefreshView mXRefreshView;

    @BindView
    HeadView mHeadView;

    @BindView
    RelativeLayout noWishList;

    WishListAdapter wishListAdapter;
    /**
     * Raw list of WishlistBean shared with the adapter. It is changed only with clear and addAll
     * so the adapter keeps seeing the same instance; onItemAction casts its elements back to
     * WishlistBean.
     */
    List wishList = new ArrayList<>();
    /**
     * One-based page number that loadWishList sends next. totalCount holds the server's total item
     * count.
     */
    private int pageNo = 1;
    private int totalCount = 0;

    private boolean loading = false;

    /**
     * Set by every onItemAction call, so removeFromWishList acts on the item whose remove button
     * was pressed last.
     */
    int productId;
    private ActionDialog removeDialog;

    /**
     * When this extra equals "ShoppingBagActivity", the bag screen is opened with
     * FLAG_ACTIVITY_CLEAR_TOP. That returns to the existing bag instance instead of stacking a new
     * one on top.
     */
    @Extra
    String from;


    @Override
    public void onRequestFinished(boolean refresh) {
        // Both events carry an empty Object payload, so subscribers react only to their tags.
        if (refresh) {
            EventBus.getDefault().post(new Object(), "ADD_GOODS_REFRESH_BAG");
            EventBus.getDefault().post(new Object(), "REFRESH_BUG_NUM");
            refreshBagNum();
        }
    }

    @Override
    protected void initViews() {
        mHeadView.setTitle(R.string.HOME_TAB_WISHLIST);
        mHeadView.enableActionButton();
        mHeadView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        mHeadView.setOnActionBtnListener(new HeadView.OnActionBtnListener() {
            @Override
            public void onActionClick() {
                EventTracker.trackEvent("Shopping_Cart", WishListActivity.this);
                Intent intent = new Intent(WishListActivity.this, NewShoppingBagActivity.class);
                if (!TextUtils.isEmpty(from) && from.equals("ShoppingBagActivity"))
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        wishListAdapter = new WishListAdapter(this, wishList);
        wishListAdapter.setCallback(this);
        GridLayoutManager layoutManger = new GridLayoutManager(this, 1);
        layoutManger.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = wishListAdapter.getItemViewType(position);
                switch (viewType) {
                    case 0:
                    case 1:
                        return 1;
                    case 2:
                        return 2;
                    default:
                        return -1;
                }
            }
        });
        mRecyclerView.setLayoutManager(layoutManger);
        mRecyclerView.setAdapter(wishListAdapter);
        RefreshHeaderView header = new RefreshHeaderView(this);
        mXRefreshView.setCustomHeaderView(header);
        mXRefreshView.setAutoLoadMore(true);
        mXRefreshView.setPinnedTime(1000);
        mXRefreshView.setMoveForHorizontal(true);
        mXRefreshView.setPullLoadEnable(true);
        g_2 footer = new g_2(this);
        mXRefreshView.setCustomFooterView(footer);

        mXRefreshView.setXRefreshViewListener(new XRefreshView.e() {
            @Override
            public void b(boolean isDown) {
                super.b(isDown);
                pageNo = 1;
                loadWishList(0);
            }

            @Override
            public void d(boolean isSilence) {
                super.d(isSilence);
                if (wishList.size() < totalCount) {
                    pageNo++;
                    loadWishList(0);
                } else {
                    pageNo++;
                    mXRefreshView.setLoadComplete(true);
                }

            }
        });

        removeDialog = new ActionDialog(this);
        removeDialog.setContent(getResources().getString(R.string.del_product));
        removeDialog.setCancelText(getResources().getString(R.string.PRODUCT_BOTTOM_BUTTON_CANCEL));
        removeDialog.setConfirmText(getResources().getString(R.string.PRODUCT_BOTTOM_BUTTON_OK));
        removeDialog.setClickListener(new DialogClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_cancle:
                        removeDialog.dismiss();
                        break;
                    case R.id.btn_ok:
                        removeFromWishList();
                        break;
                }

            }
        });
        refreshBagNum();
        loadWishList(0);
    }

    public void removeFromWishList() {
        showLoading();
        ApiParams params = new ApiParams();
        // A logged-in user is sent as "memberId"; otherwise the cookie value goes under "cookie",
        // so the request carries exactly one of the two keys.
        params.put(appSession.isLoggedIn() ? "memberId" : "cookie", appSession.isLoggedIn() ? appSession.getMemberId() : AppUtils.getCookie(this));
        params.put("websiteId", 1);
        params.put("productId", productId);
        ApiClient.request(this, "sp/wishlist/removeWishlist.htm", params, new ApiCallback() {
            @Override
            public void onResult(ApiResponse response) {
                hideLoading();
                if (response.isSuccess()) {
                    // Reloading from page 1 after a removal refreshes both the list and
                    // totalCount.
                    pageNo = 1;
                    loadWishList(0);
                } else {
                    showError(response.getData().toString());
                }
            }
        });
    }

    /**
     * 更新购物车数量
     */
    public void refreshBagNum() {
        // The head view takes its count from appSession whether or not the cart request succeeded.
        requestCartInfo(new ApiCallback() {
            @Override
            public void onResult(ApiResponse response) {
                mHeadView.setBagNum(appSession.getBagNum());
            }
        });
    }

    protected void loadWishList(int type) {
        if (loading) {
            showLoading();
        }
        ApiParams params = new ApiParams();
        params.put(appSession.isLoggedIn() ? "memberId" : "cookie", appSession.isLoggedIn() ? appSession.getMemberId() : AppUtils.getCookie(this));
        params.put("websiteId", 1);
        params.put("langCode", appSession.getLanguage().getLang());
        params.put("pageNo", pageNo);
        params.put("pageSize", 30);
        params.put("sort", "new");
        params.put("deviceType", 4);

        ApiClient.request(this, "sp/wishlist/userWishlist.htm", params, new ApiCallback() {
            @Override
            public void onResult(ApiResponse response) {
                mXRefreshView.d0();
                mXRefreshView.g0();
                if (loading) {
                    hideLoading();
                    loading = false;
                }
                if (response.isSuccess()) {
                    JSONObject dataBean = JSON.parseObject(response.getData().toString());

                    // totalCount changes only when the response includes it; otherwise the
                    // previous value keeps driving load-more.
                    if (dataBean.containsKey("totalCount")) {
                        totalCount = dataBean.getIntValue("totalCount");
                        wishListAdapter.setTotalCount(totalCount);
                    }
                    JSONArray array = dataBean.getJSONArray("wishlist");
                    if (array != null) {
                        List<WishlistBean> list = JSON.parseArray(array.toJSONString(), WishlistBean.class);
                        // Page 1 replaces the data and redraws everything. Later pages append and
                        // notify only the new range: with 30 items loaded and a second page of 30,
                        // notifyItemRangeInserted(30, 30) is called.
                        if (pageNo == 1) {
                            wishList.clear();
                            wishList.addAll(list);
                            wishListAdapter.notifyDataSetChanged();
                        } else {
                            int start = wishList.size();
                            wishList.addAll(list);
                            wishListAdapter.notifyItemRangeInserted(start, list.size());
                        }
                        if (wishList.size() <= 0) {
                            noWishList.setVisibility(View.VISIBLE);
                        } else {
                            noWishList.setVisibility(View.GONE);
                        }

                    } else {
                        // A response without a "wishlist" array is treated as empty: the list is
                        // cleared and the empty view is shown.
                        noWishList.setVisibility(View.VISIBLE);
                        wishList.clear();
                        wishListAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Stepping pageNo back means the next load-more asks for the same page again.
                    // For example, a failed page 3 leaves pageNo at 2, and the next load-more
                    // raises it to 3 again.
                    --pageNo;
                    showError(response.getData().toString());
                }
            }
        });
    }


    @Override
    public void onItemAction(int action, int position, int productId) {
        // Stored before the switch so a later confirmation in removeDialog can read it.
        this.productId = productId;
        switch (action) {
            case 0:
                showLoading();
                // position indexes wishList directly. A new BuyHelper is created for each call and
                // kept in skuDialog so that onActivityResult can forward results to it.
                WishlistBean bean2 = (WishlistBean) wishList.get(position);
                skuDialog = new BuyHelper(this);
                skuDialog.setListener(this);
                skuDialog.showSku(String.valueOf(bean2.getProductId()), null, null, 0, 0);
                break;
            case 1:
                removeDialog.show();
                break;
            case 3:
                Intent intent = new Intent(this, ProductDetailActivity.class);
                // Product details receive the id as a string under "ProductId".
                intent.putExtra("ProductId", String.valueOf(productId));
                EventTracker.trackEventWithParam("Funnel_Product", this, "productId", productId);
                startActivity(intent);
                break;
        }
    }

    @OnClick
    void mBack() {
        this.onBackPressed();
    }

    @Override
    public void onSkuCommentLoaded(CommentSKUData dataBean) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the BuyHelper created most recently; skuDialog is null until the first SKU
        // action.
        if (skuDialog != null) {
            skuDialog.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Holds the latest SKU dialog from onItemAction, which both onActivityResult and the listener
     * callbacks depend on.
     */
    BuyHelper skuDialog;
}
