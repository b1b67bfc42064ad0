/*
 * Shows the signed-in member's orders as a paged, searchable list that can be filtered by status,
 * and starts the follow-up actions for a single order. loadOrders is the single fetch path;
 * search, the filter popup, pull-to-refresh, load-more, event-bus refreshes and returned results
 * all reset or advance pageNo and call it. The adapter reports taps through onOrderAction, which
 * stores selectedOrder before any dialog opens, so the confirm-receipt and repurchase requests
 * later act on that order. The shared fields pageNo, needRefresh and orderType decide what each
 * fetch asks for and whether a loading dialog is shown. The bus is registered in initViews and
 * unregistered in onDestroy.
 */
package com.talvero.store.activity.me;

import com.talvero.store.base.MyApplication;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talvero.store.R;
import com.talvero.store.activity.AfterpayWebActivity;
import com.talvero.store.activity.CartActivity;
import com.talvero.store.activity.NewMainActivity;
import com.talvero.store.activity.OpenBankingWebActivity;
import com.talvero.store.activity.PayResultActivity;
import com.talvero.store.activity.TrackOrderActivity;
import com.talvero.store.activity.ViewPagerActivity;
import com.talvero.store.activity.product.WriteProductReviewActivity;
import com.talvero.store.adapter.OrderListAdapter;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.data.ApiHelper;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResult;
import com.talvero.store.data.ResultCallback;
import com.talvero.store.globalview.CantfindOrderHeader;
import com.talvero.store.globalview.ProductListTopDownView;
import com.talvero.store.model.OrderInfoBean;
import com.talvero.store.model.ProductListBean;
import com.talvero.store.model.ProductReviewBean;
import com.talvero.store.model.ShBagSkuPropertyArr;
import com.talvero.store.net.exception.HttpException;
import com.talvero.store.view.dialog.ButtonClickListener;
import com.talvero.store.view.dialog.MessageDialog;
import com.talvero.store.view.dialog.PaymentSelectWindow;
import com.talvero.store.view.ui.CustomGifHeader;

import app.util.ActivityHelper;
import app.util.AppUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import popup.FilterPopupHelper;

import network.RetrofitClient;

import callback.ApiCallback;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import app.annotation.BindView;
import app.annotation.ContentView;
import app.annotation.Extra;
import app.annotation.OnClick;

import listener.OnBackListener;
import listener.OnOrderOperateListener;

/**
 * The layout comes from the annotation, and the annotated fields below are bound to its views by
 * the base class machinery before initViews runs.
 */
@ContentView(R.layout.activity_my_order_ne)
public class NewMyOrderActivity extends BaseActivity2 implements OnOrderOperateListener, OnBackListener {

    @BindView
    ImageButton ibtn_back;

    @BindView
    AppCompatEditText mInput;

    @BindView
    RelativeLayout mHeadView;

    @BindView
    TextView mFilterName;

    @BindView
    RelativeLayout mBehandLay;

    @BindView
    ImageView mFilter;

    @BindView
    CantfindOrderHeader cantfindHeader;

    /**
     * Filter index passed in by the caller: 0 loads every order at once, and any other value is
     * handed to the filter view instead.
     */
    @Extra
    int data;
    @BindView
    RecyclerView mOrderList;

    @BindView
    RelativeLayout noOrder;

    @BindView
    XRefreshView mXRefreshView;

    /**
     * When true the adapter runs in select mode and the "can't find order" header is hidden.
     */
    @Extra
    boolean isChose;
    /**
     * Handed to the adapter in initViews; loadOrders clears and appends to this same list and then
     * notifies the adapter.
     */
    List<OrderInfoBean> orders = new ArrayList<>(20);
    OrderListAdapter orderAdapter;

    /**
     * Set before a fetch that should show the loading dialog; the fetch callback clears it and
     * dismisses the dialog.
     */
    private boolean needRefresh = false;

    private MessageDialog detailDialog;
    private MessageDialog repurchaseDialog;

    /**
     * One-based page counter sent with each fetch; load-more increments it and a failed fetch
     * decrements it again.
     */
    private int pageNo = 1;
    private final int pageSize = 20;

    FilterPopupHelper filterPopupHelper;
    ProductListTopDownView filterView;
    OrderInfoBean selectedOrder;
    private PaymentSelectWindow limitPopup;
    /**
     * Total order count reported by the server's pageInfo, compared with orders.size() to stop
     * further load-more.
     */
    int totalCount;

    /**
     * Status filter sent as "type"; null means no filter, so every status is fetched.
     */
    String orderType = null;
    /**
     * Payment return value delivered through onBack and consumed once in onResume together with
     * klarnaOrderId.
     */
    String pendingPayUrl = null;
    /**
     * -1 means no Klarna payment is pending.
     */
    int klarnaOrderId = -1;


    /**
     * 添加商品到购物车
     */

    private void addOrderProductsToCart() {
        // Relies on selectedOrder having been set by onOrderAction before the repurchase dialog
        // was shown.
        showLoadingDialog();
        ApiParams params = new ApiParams();
        params.put("orderId", selectedOrder.getOrder().getOrdersId());
        params.put("memberId", MyApplication.getInstance().getMemberId());
        params.put("websiteId", 1);
        params.put("cookieId", AppUtils.getCookieId(this));
        params.put("deviceType", 4);
        ApiHelper.postWithContext(this, "sp/shoppingCart/addOrderProductsToCart.htm", params,
                new ResultCallback() {
                    @Override
                    public void onResult(ApiResult result) {
                        dismissDialog();
                        if (result.isSuccess()) {
                            JSONObject resultJson = JSON.parseObject(result.getData()
                                    .toString());
                            // Only a flag of exactly 1 counts as success; a missing flag or any
                            // other value gives the failure toast.
                            if (resultJson
                                    .containsKey("flag")
                                    && resultJson.getIntValue("flag") == 1) {
                                showToast(R.string.SUCCESSED);
                                // Makes the next loadOrders call show its loading dialog.
                                needRefresh = true;
                                // Lets other screens that subscribe to this tag refresh the
                                // shopping bag.
                                EventBus.getDefault().post(new Object(), "ADD_GOODS_REFRESH_BAG");

                                Bundle bundle = new Bundle();
                                bundle.putString(FirebaseAnalytics.Param.CURRENCY, selectedOrder.getOrder().getCurrencyCode());
                                // setScale(2, 4) rounds half-up to two decimals, so a paid price
                                // of 12.346 is logged as 12.35.
                                bundle.putDouble(FirebaseAnalytics.Param.VALUE, new BigDecimal(selectedOrder.getOrder().getOrderPricePay()).setScale(2, 4).doubleValue());
                                List<ProductListBean> itemProducts = selectedOrder.getProductList();
                                ArrayList<Bundle> items1 = new ArrayList<>();
                                // Each ordered product becomes one analytics item holding only its
                                // id and name.
                                for (ProductListBean productBean : itemProducts) {
                                    Bundle item = new Bundle();
                                    item.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(productBean.getProductId()));
                                    item.putString(FirebaseAnalytics.Param.ITEM_NAME, productBean.getProductName());
                                    items1.add(item);
                                }
                                bundle.putSerializable(FirebaseAnalytics.Param.ITEMS, items1);
                                logEvent2(FirebaseAnalytics.Event.ADD_TO_CART, bundle);

                                // The cart opens only after the success toast and the analytics
                                // event.
                                Intent intent = new Intent(NewMyOrderActivity.this, CartActivity.class);
                                startActivity(intent);
                            } else {
                                showToast(R.string.KEYNAME_1648091673c1);
                            }
                        } else {
                            showToast(R.string.FAILED);
                        }
                    }
                });
    }

    /*Afterpay 支付 start*/
    private void payWithAfterpay(final int orderId) {
        // Both redirect URLs are set to the same address, so confirm and cancel return to one
        // place.
        ApiParams params = new ApiParams();
        params.put("orderId", orderId);
        params.put("merchant.redirectConfirmUrl", "https://m.store.example");
        params.put("merchant.redirectCancelUrl", "https://m.store.example");

        showLoadingDialog();

        subscribeWithLifecycle(RetrofitClient.getInstance().createService().createAfterpayCheckout(params), new ApiCallback() {
            @Override
            protected void onError(HttpException e) {
                dismissDialog();
                openPayResult(orderId);
            }

            @Override
            protected void onSuccess(JSONObject response) {
                dismissDialog();
                String redirectCheckoutUrl = "";
                String token = "";
                if (response != null && response.containsKey("result")) {
                    JSONObject result = response.getJSONObject("result");
                    // The web checkout needs both redirectCheckoutUrl and token; if either key is
                    // missing they stay empty and the check below sends the user to the failed
                    // result.
                    if (result != null && result.containsKey("redirectCheckoutUrl") && result.containsKey("token")) {
                        redirectCheckoutUrl = result.getString("redirectCheckoutUrl");
                        token = result.getString("token");
                    }
                }

                if (redirectCheckoutUrl.isEmpty() || token.isEmpty()) {
                    openPayResult(orderId);
                    return;
                }

                // The web screen gets the URL, the order id and the token needed to finish the
                // checkout.
                Intent intent = new Intent(NewMyOrderActivity.this, AfterpayWebActivity.class);
                intent.putExtra("redirectCheckoutUrl", redirectCheckoutUrl);
                intent.putExtra("orderId", orderId);
                intent.putExtra("token", token);
                startActivity(intent);
            }
        });

    }


    /*Afterpay 支付 end*/

    private void payWithOpenBanking(final int orderId) {
        // Asks the server for a bank redirect page; the success, cancel and pending URLs tell that
        // page where to send the user afterwards.
        ApiParams params = new ApiParams();
        // 订单ID
        params.put("orderId", orderId);
        // 成功URL
        params.put("successURL", "https://m.store.example" + "/payment/penBanking/successURL.html");
        // 取消URL
        params.put("cancelURL", "https://m.store.example" + "/payment/penBanking/cancelURL.html");
        // 等待URL
        params.put("pendingURL", "https://m.store.example" + "/payment/penBanking/pendingURL.html");

        showLoadingDialog();

        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getOpenBankingRedirectUrl(params), new ApiCallback() {
            @Override
            protected void onError(HttpException e) {
                dismissDialog();
                showToast(R.string.FAILED);
            }

            @Override
            protected void onSuccess(JSONObject response) {
                dismissDialog();
                // Without a redirectUrl key there is nothing to open, so the request is treated as
                // failed.
                if (response == null || !response.containsKey("redirectUrl")) {
                    showToast(R.string.FAILED);
                    return;
                }
                String redirectUrl = response.getString("redirectUrl");
                openOpenBankingPage(orderId, redirectUrl);
            }
        });

    }

    /**
     * Uses the same extra keys as the other payment web screen: the redirect URL under
     * "redirectCheckoutUrl" plus the order id.
     */
    private void openOpenBankingPage(int orderId, String url) {
        Intent intent = new Intent(this, OpenBankingWebActivity.class);
        intent.putExtra("redirectCheckoutUrl", url);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }

    /**
     * 确认收货
     */

    private void confirmReceipt() {
        // Acts on selectedOrder, which onOrderAction set before the confirm dialog appeared.
        ApiParams params = new ApiParams();
        params.put("ordersId", selectedOrder.getOrder().getOrdersId());
        ApiHelper.postWithContext(this, "member/order/confirmReceipt.htm", params,
                new ResultCallback() {
                    @Override
                    public void onResult(ApiResult result) {
                        if (result.isSuccess()) {
                            JSONObject resultJson = JSON.parseObject(result.getData()
                                    .toString());
                            // The server returns the number of orders updated; only exactly 1
                            // counts as confirmed.
                            if (resultJson.getIntValue("count") == 1) {
                                showToast(R.string.SUCCESSED);
                                // A single-product order goes straight to writing that product's
                                // review; an order with several products opens the reviews tab
                                // instead.
                                if (selectedOrder.getProductList().size() == 1) {
                                    Intent intent = new Intent(NewMyOrderActivity.this, WriteProductReviewActivity.class);
                                    ProductListBean product = selectedOrder.getProductList().get(0);
                                    ProductReviewBean bean = new ProductReviewBean();
                                    bean.setFirstPicture(product.getProductsPicture());
                                    bean.setProductName(product.getProductName());
                                    bean.setProductId(product.getProductId());
                                    bean.setOrdersProductId(product.getId());
                                    // Colour and size start empty so the review screen still gets
                                    // strings when the product has no SKU data.
                                    bean.setColorStr("");
                                    bean.setSizeStr("");
                                    if (product.getSku() != null && product.getSku().skuPropertyArr != null) {
                                        // A colorProperty of 1 fills the colour label and 2 fills
                                        // the size label, each as "name:value"; a later matching
                                        // property overwrites an earlier one, and other values are
                                        // ignored.
                                        for (ShBagSkuPropertyArr skuPropertyArr : product.getSku().skuPropertyArr) {
                                            int colorProperty = skuPropertyArr.colorProperty;
                                            if (colorProperty == 1) {
                                                bean.setColorStr(skuPropertyArr.propertyName + ":" + skuPropertyArr.configurationName);
                                            } else if (colorProperty == 2) {
                                                bean.setSizeStr(skuPropertyArr.propertyName + ":" + skuPropertyArr.configurationName);
                                            }
                                        }
                                    }
                                    intent.putExtra("bean", bean);
                                    startActivity(intent);
                                } else {
                                    ViewPagerActivity.Companion.start(NewMyOrderActivity.this, ViewPagerActivity.PageType.REVIEWS.ordinal(), 0);
                                }
                            } else {
                                showToast(R.string.FAILED);
                            }
                            // Whenever the request itself succeeds, even if count was not 1, the
                            // list reloads from page 1 with the loading dialog, so the order's new
                            // status shows.
                            pageNo = 1;
                            needRefresh = true;
                            loadOrders(0);
                        } else {
                            showToast(R.string.FAILED);
                        }

                    }

                });
    }

    /**
     * 获取订单列表
     */

    protected void loadOrders(final int flag) {
        // The flag parameter does not change the request; needRefresh alone decides whether a
        // loading dialog is shown.
        if (needRefresh) {
            showLoadingDialog();
        }
        ApiParams params = new ApiParams();
        params.put("memberId", MyApplication.getInstance().getMemberId());
        params.put("websiteId", 1);
        params.put("languageCode", MyApplication.getInstance().getLanguage().getLang());
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // Search text is trimmed and sent only when non-empty, so a blank box searches nothing.
        params.put("ordersEstate", 0);
        if(!TextUtils.isEmpty(mInput.getText().toString().trim())){
            params.put("searchContent", mInput.getText().toString().trim());
        }
        if (orderType != null) {
            params.put("type", orderType);


            // "completeOrder" also sends isComment=1, and "waitPay" limits the query with
            // lastMonth=1; the other types send only "type".
            if (orderType.equals("completeOrder")) {
                params.put("isComment", 1);
            } else if (orderType.equals("waitPay")) {
                params.put("lastMonth", 1); //最近一个月的未支付订单
            }

        }

        ApiHelper.postWithContext(this, "member/order/getOrdersByMemberId.htm",
                params, new ResultCallback() {
                    @Override
                    public void onResult(ApiResult result) {
                        // The dialog is dismissed only if this fetch showed it, and the flag is
                        // cleared so later paging calls stay silent.
                        if (needRefresh) {
                            needRefresh = false;
                            dismissDialog();
                        }
                        // Both refresh states are stopped on every reply, success or failure, so
                        // the pull and load-more spinners never hang.
                        mXRefreshView.stopLoadMore(true);
                        mXRefreshView.stopRefresh();
                        if (result.isSuccess()) {

                            JSONObject resultJson = JSON.parseObject(result.getData()
                                    .toString());
                            JSONArray orderArray = resultJson.getJSONArray("orderInfo");
                            JSONObject jsonObject = resultJson.getJSONObject("pageInfo");
                            // pageInfo is read before the order array, so totalCount is updated
                            // even when the page is empty.
                            totalCount = jsonObject.getIntValue("totalCount");
                            if (orderArray != null && orderArray.size() != 0) {
                                List<OrderInfoBean> temp = JSON.parseArray(orderArray.toString(), OrderInfoBean.class);
                                // Page 1 replaces the whole list and scrolls back to the top;
                                // later pages are appended.
                                if (pageNo == 1) { //第一页暂用set数据
                                    orders.clear();
                                    orders.addAll(temp);
                                    orderAdapter.notifyDataSetChanged();
                                    if (temp != null && temp.size() > 0) {
                                        mXRefreshView.setVisibility(View.VISIBLE);
                                        noOrder.setVisibility(View.GONE);
                                        mOrderList.smoothScrollToPosition(0);
                                    } else {
                                        mXRefreshView.setVisibility(View.GONE);
                                        noOrder.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    orders.addAll(temp);
                                    orderAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // An absent or empty order array clears the list and swaps the
                                // list for the empty-orders view.
                                orders.clear();
                                orderAdapter.notifyDataSetChanged();
                                mXRefreshView.setVisibility(View.GONE);
                                noOrder.setVisibility(View.VISIBLE);
                            }
                            // Stops load-more once every order has been fetched, e.g. totalCount
                            // 45 with pages of 20 ends after page 3, when 20 + 20 + 5 = 45 are
                            // held.
                            if (orders.size() >= totalCount) {
                                mXRefreshView.setLoadComplete(true);
                            }

                        } else {
                            // On failure the server message is shown and the page counter is moved
                            // back, so retrying load-more asks for the same page again.
                            showShortToast(result.getData().toString());
                            pageNo--;
                        }
                    }
                });

    }

    /**
     * Bus handler that copies a new payment class onto the matching listed order and redraws only
     * that row.
     */
    @Subscriber(tag = "ORDER_PAYCLASS_REFRESH")
    void changePayClass(OrderInfoBean selectedBean) { //订单支付方式替换

        for (int i = 0; i < orders.size(); i++) {
            OrderInfoBean orderInfoBean = orders.get(i);
            // Orders are matched by id and only the first match is updated; if the order is not in
            // the current list, nothing happens.
            if (orderInfoBean.getOrder().getOrdersId() == selectedBean.getOrder().getOrdersId()) {
                orderInfoBean.getOrder().setPayClass(selectedBean.getOrder().getPayClass());
                orderAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    protected void initViews() {
        // Registration lets the two tagged subscriber methods receive events until onDestroy
        // unregisters them.
        EventBus.getDefault().register(this);

        ibtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key restarts paging from page 1, re-enables load-more and shows the
                // loading dialog.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mXRefreshView.setLoadComplete(false);
                    needRefresh = true;
                    pageNo = 1;
                    loadOrders(0);
                }
                // Returning false leaves the keyboard's default handling for the action in place.
                return false;
            }
        });

        limitPopup = new PaymentSelectWindow(this);

        //筛选
        filterPopupHelper = new FilterPopupHelper(this, mBehandLay);
        filterView = new ProductListTopDownView(this);
        filterView.useOrderFilterItems();
        filterView.setListTopDownCallBack(new ProductListTopDownView.ItemSelectListener() {
            @Override
            public void onItemSelected(int position, String selected) {
                mFilterName.setText(selected);
                // Positions 0 to 4 map to: no filter, waitPay, waitDelivery, deliveryConfirm and
                // completeOrder; any other position keeps the previous orderType.
                switch (position) {
                    case 0:
                        orderType = null;
                        break;
                    case 1:
                        orderType = "waitPay";
                        break;
                    case 2:
                        orderType = "waitDelivery";
                        break;
                    case 3:
                        orderType = "deliveryConfirm";
                        break;
                    case 4:
                        orderType = "completeOrder";
                        break;
                }
                mXRefreshView.setLoadComplete(false);
                filterPopupHelper.dismiss();
                pageNo = 1;
                needRefresh = true;
                // The fetch is delayed 400 ms, after the popup has been dismissed.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadOrders(1);

                    }
                }, 400);

            }
        });
        filterPopupHelper.setContentView(filterView);

        detailDialog = new MessageDialog(this);
        detailDialog.setContent(getString(R.string.RECIVE_ORDER_DETAIL));
        detailDialog.setCancelText(getString(R.string.disenable_push));
        detailDialog.setOkText(getString(R.string.LOGIN_CONFIRM_PASSWORD));
        // Cancel only closes the dialog; OK sends the receipt confirmation for selectedOrder and
        // then closes it.
        detailDialog.setButtonClickListener(new ButtonClickListener() {

            @Override
            public void onButtonClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_cancle:
                        detailDialog.dismiss();
                        break;
                    case R.id.btn_ok:
                        confirmReceipt();
                        detailDialog.dismiss();
                        break;
                }
            }
        });
        repurchaseDialog = new MessageDialog(this);
        repurchaseDialog.setContent(getString(R.string.REPURCHASE_ORDER_DETAIL));
        repurchaseDialog.setCancelText(getString(R.string.disenable_push));
        repurchaseDialog.setOkText(getString(R.string.enable_push));
        // OK adds the selected order's products back to the cart; cancel just closes the dialog.
        repurchaseDialog.setButtonClickListener(new ButtonClickListener() {

            @Override
            public void onButtonClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_cancle:
                        repurchaseDialog.dismiss();
                        break;
                    case R.id.btn_ok:
                        addOrderProductsToCart();
                        repurchaseDialog.dismiss();
                        break;
                }
            }
        });
        orderAdapter = new OrderListAdapter(orders, this);
        orderAdapter.setSelectMode(isChose);
        // Stable ids let the RecyclerView keep row identity when notifyItemChanged updates a
        // single order.
        orderAdapter.setHasStableIds(true);
        orderAdapter.setListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.order_divider));
        mOrderList.addItemDecoration(itemDecoration);
        mOrderList.setLayoutManager(linearLayoutManager);
        mOrderList.setAdapter(orderAdapter);
        // The "can't find order" header appears both as the list's adapter header and as the
        // separate layout view, and only when not in select mode.
        if (!isChose) {
            CantfindOrderHeader header = new CantfindOrderHeader(this);
            orderAdapter.setHeaderView(header, mOrderList);
            cantfindHeader.setVisibility(View.VISIBLE);
        } else {
            cantfindHeader.setVisibility(View.GONE);
        }
        //设置刷新view
        CustomGifHeader header = new CustomGifHeader(this);
        mXRefreshView.setCustomHeaderView(header);
        mXRefreshView.setAutoLoadMore(true);
        mXRefreshView.setPinnedTime(1000);
        mXRefreshView.setPreLoadCount(2);
        mXRefreshView.setMoveForHorizontal(true);
        mXRefreshView.setPullLoadEnable(true);
        orderAdapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isInit) {
                super.onRefresh(isInit);
                pageNo = 1;
                mXRefreshView.setLoadComplete(false);
                loadOrders(1);
            }

            @Override
            public void onLoadMore(boolean b) {
                super.onLoadMore(b);
                // Once load-complete is set, further load-more callbacks do not advance pageNo.
                if (!mXRefreshView.hasLoadCompleted()) {
                    pageNo++;
                    loadOrders(1);
                }
            }
        });
        // The first fetch always shows the loading dialog.
        needRefresh = true;
        if (data == 0) {
            loadOrders(1);
        } else {
            // A non-zero extra skips the direct load and passes the index to the filter view
            // instead.
            filterView.setSlect(data);
        }

    }

    @OnClick
    void mFilterLay() {
        // The arrow is set from the popup's state before toggling: 180 degrees while it opens, 0
        // while it closes.
        if (filterPopupHelper.isShowing()) {
            mFilter.setRotation(0);
        } else {
            mFilter.setRotation(180);
        }

        filterPopupHelper.toggle();
    }

    @OnClick
    void mGoShopping() {
        // CLEAR_TOP plus SINGLE_TOP brings back an existing main screen, and tab 0 is requested on
        // it.
        Intent intent = new Intent(this, NewMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("tabtag", 0);
        startActivity(intent);
    }

    @Override
    public void onOrderAction(int action, OrderInfoBean bean) {
        // Stored before the switch because confirmReceipt and addOrderProductsToCart run later
        // from dialog buttons and read this field.
        selectedOrder = bean;
        switch (action) {
            case 1: //填写支付方法
                String payClass = bean.getOrder().getPayClass();
                String cardType = bean.getOrder().getCardType();
                // The convenience-store path requires payClass "yck", a KONBINI card type (any
                // case) and a non-null pay remark, which is used as the page URL.
                boolean isKonbini = payClass.equals("yck") && cardType.equalsIgnoreCase("KONBINI") && bean.getOrder().getPayRemark() != null;
                if (isKonbini) {
                    Intent intent = new Intent(this, KconbiniPayActivity.class);
                    intent.putExtra("redirectCheckoutUrl", bean.getOrder().getPayRemark());
                    intent.putExtra("orderId", bean.getOrder().getOrdersId());
                    intent.putExtra("isPlaceOrder", false);
                    startActivity(intent);
                } else if (payClass.equals("klarna")) {
                    // The order id is kept so onResume can match it with the return value that
                    // onBack delivers after the Klarna flow.
                    klarnaOrderId = bean.getOrder().getOrdersId();
                    AppUtils.prepareKlarnaPay(this);
                    AppUtils.requestKlarnaPay(bean.getOrder().getOrdersId(), NewMyOrderActivity.this);
                } else if (payClass.equals("afterpay")) {
                    payWithAfterpay(bean.getOrder().getOrdersId());
                } else if (bean.getOrder().getPayClass().equalsIgnoreCase("openbanking")) {
                    payWithOpenBanking(bean.getOrder().getOrdersId());
                }
                break;
            case 2: //修改限额
                // The popup is bound to the order and its current limit, then shown anchored at
                // the bottom centre of the screen.
                limitPopup.bindOrder(bean, bean.getOrder().getLimitAmount());
                limitPopup.showAtLocation(mHeadView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case 3: //订单跟踪
                Intent intent = new Intent(this, TrackOrderActivity.class);
                intent.putExtra("orderId", bean.getOrder().getOrdersId());
                startActivity(intent);
                break;
            case 4: //确认收货
                detailDialog.show();
                break;
            case 5: //再次购买
                repurchaseDialog.show();
                break;

        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned order bean opens that order's detail screen and closes this list; without
        // one, the list is reset to no filter and page 1 and reloaded.
        if (requestCode == 875 && resultCode == RESULT_OK) {
            OrderInfoBean orderInfoBean = null;
            if (data != null) {
                orderInfoBean = (OrderInfoBean) data.getSerializableExtra("orderbean");
            }
            if (orderInfoBean != null) {
                Intent intent = new Intent(this, NewOrderDetailInfoActivity.class);
                intent.putExtra("orderId", orderInfoBean.getOrder().getOrdersId());
                startActivity(intent);
                finish();
            } else {
                needRefresh = true;
                pageNo = 1;
                mXRefreshView.setLoadComplete(false);
                orderType = null;
                loadOrders(0);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open filter popup first; only when none is showing does it leave the
        // screen.
        if (filterPopupHelper.isShowing()) {
            filterPopupHelper.toggle();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        // Focus is cleared and the keyboard hidden before pausing, and an open filter popup is
        // closed so it is not left showing.
        mInput.clearFocus();
        ActivityHelper.hideKeyboard(mInput);
        super.onPause();
        if (filterPopupHelper.isShowing()) {
            filterPopupHelper.toggle();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A pending payment result is handled once and both fields are reset, so a later resume
        // does not repeat it.
        if (pendingPayUrl != null) {
            AppUtils.handleKlarnaResult(klarnaOrderId, pendingPayUrl, this);
            klarnaOrderId = -1;
            pendingPayUrl = null;
        }
    }

    /**
     * Bus handler that reloads page 1 with the loading dialog when another screen reports a
     * changed order status.
     */
    @Subscriber(tag = "ORDER_STATUS_REFRESH")
    void refresh(Object object) {
        needRefresh = true;
        pageNo = 1;
        loadOrders(0);
    }

    @Override
    public void onBack(String pendingPayUrl) {
        this.pendingPayUrl = pendingPayUrl;
    }


    /**
     * Opens the payment result screen marked unsuccessful and closes this list, so going back
     * skips it.
     */
    void openPayResult(int orderId) {
        Intent intent = new Intent(this, PayResultActivity.class);
        intent.putExtra("issuccessed", false);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
        finish();
    }
}
