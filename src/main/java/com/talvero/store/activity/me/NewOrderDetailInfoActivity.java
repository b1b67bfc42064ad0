/*
 * Shows one order's details and lets the user act on it according to the order's state. onCreate
 * only handles a deep-link return, which can record a pending order id and, for the KlarnaReturn
 * action, complete that payment. initViews builds the dialogs and list adapters. onResume,
 * onNewIntent, the ORDER_DETAIL_REFRESH event and a finished cancellation all call
 * loadOrderDetail, which fetches the order into the shared orderInfo field and passes it to
 * bindOrderData and updateStatusButtons. updateStatusButtons puts an integer action code in each
 * button's tag, and the click handlers switch on those tags, so orderInfo must be loaded before
 * any button or list row is handled.
 */
package com.talvero.store.activity.me;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.R;
import com.talvero.store.activity.AfterpayWebActivity;
import com.talvero.store.activity.CartActivity;
import com.talvero.store.activity.NewMainActivity;
import com.talvero.store.activity.OpenBankingWebActivity;
import com.talvero.store.activity.PayResultActivity;
import com.talvero.store.activity.TrackOrderActivity;
import com.talvero.store.activity.ViewPagerActivity;
import com.talvero.store.activity.me.payment.BankToBankTransInfoActivity;
import com.talvero.store.activity.me.support.CustomerRecordsActivity;
import com.talvero.store.activity.me.support.CustomerServiceActivity;
import com.talvero.store.activity.product.ProductDetailActivity;
import com.talvero.store.activity.product.WriteProductReviewActivity;
import com.talvero.store.adapter.newholder.OrderDetailTrackHolder;
import com.talvero.store.adapter.newholder.OrderProductHolder;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.LangStore;
import com.talvero.store.base.MyApplication;
import com.talvero.store.data.ApiHelper;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResult;
import com.talvero.store.data.ResultCallback;
import com.talvero.store.globalview.OrderInfoDetailBottomView;
import com.talvero.store.model.OrderBean;
import com.talvero.store.model.OrderDetailTrackBean;
import com.talvero.store.model.OrderInfoBean;
import com.talvero.store.model.OrderInvoiceBean;
import com.talvero.store.model.ProductListBean;
import com.talvero.store.model.ProductReviewBean;
import com.talvero.store.model.ShBagSkuPropertyArr;
import com.talvero.store.model.ShippingAddressBean;
import com.talvero.store.net.exception.HttpException;
import com.talvero.store.util.MLog;
import com.talvero.store.view.ExpandableLayout;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.NonScrollListView;
import com.talvero.store.view.dialog.ButtonClickListener;
import com.talvero.store.view.dialog.CancelOrderPopup;
import com.talvero.store.view.dialog.InsuranceDialog;
import com.talvero.store.view.dialog.MessageDialog;
import com.talvero.store.view.dialog.OrderProductStatusDialog;
import com.talvero.store.view.dialog.PaymentSelectWindow;

import app.util.AppUtils;

import network.RetrofitClient;

import callback.ApiCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import animation.ViewAnimator;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import listadapter.BaseListAdapter;

import app.annotation.BindView;
import app.annotation.ContentView;
import app.annotation.OnClick;

import listener.OnBackListener;
import listener.OnOrderActionListener;

/**
 * Screen that receives callbacks from four sources: product rows call onOrderAction through the
 * adapter, which gets this activity as its listener; onBack delivers a payment token; the cancel
 * popup calls onCancelled; and the insurance dialog calls onSelected.
 */
@ContentView(R.layout.activity_order_detail_info_ne)
public class NewOrderDetailInfoActivity extends BaseActivity2
        implements OnOrderActionListener, OnBackListener,
        CancelOrderPopup.CancelListener,
        InsuranceDialog.InsuranceListener {


    /**
     * Header bar, which also serves as the anchor view for the payment and cancel popups shown
     * from the bottom of the screen.
     */
    @BindView
    HeadView mHeadView;

    /**
     * Status label; updateStatusButtons sets its text for each known front state and then turns
     * any newlines into spaces.
     */
    @BindView
    TextView mOrderStatus;
    /**
     * Tag codes set by updateStatusButtons: 1 opens the payment popup, 4 asks to confirm receipt,
     * 5 downloads the invoice.
     */
    @BindView
    Button mButtonFirst;
    /**
     * Tag codes: 2 opens the cancel popup, 3 opens order tracking, 6 asks to repurchase.
     */
    @BindView
    Button mButtonSecond;
    /**
     * Only tag 3 (tracking) does anything for this button; it is visible only for completed
     * orders.
     */
    @BindView
    Button mButtonThird;
    /**
     * Opens customer service; it is made visible for every order state.
     */
    @BindView
    Button mButtonFour;

    @BindView
    TextView mOrderNum;

    /**
     * The tag keeps the raw logistics cost as a double, while the text shows either the
     * free-shipping string or the formatted cost.
     */
    @BindView
    TextView mShippingPrice;
    @BindView
    TextView mOrderDate;

    /**
     * Shown only when the order has at least one tracking entry; otherwise hidden.
     */
    @BindView
    LinearLayout mTrackingLay;
    @BindView
    NonScrollListView mTrackingList;

    @BindView
    TextView mTotalNum;
    @BindView
    TextView mTotalPrice;

    /**
     * Each discount row below follows one pattern in bindOrderData: visible with a leading minus
     * sign when its amount is above zero, hidden otherwise.
     */
    @BindView
    TextView tv_coupon_discount;
    @BindView
    LinearLayout layout_coupon_discount;

    @BindView
    TextView tv_vip_discount;
    @BindView
    LinearLayout layout_vip_discount;

    @BindView
    TextView tv_wholesale_discount;
    @BindView
    LinearLayout layout_wholesale_discount;

    @BindView
    TextView tv_point_discount;
    @BindView
    LinearLayout layout_point_discount;

    @BindView
    LinearLayout insuranceLay;
    @BindView
    TextView mInsurancePrice;

    @BindView
    LinearLayout mTariffPriceLay;
    @BindView
    TextView mTariffPrice;

    @BindView
    TextView mSubtotalPrice;

    /**
     * Bank-transfer info link, shown instead of the complete-payment button when an unpaid order's
     * pay class is "yhhk".
     */
    @BindView
    TextView mTranInfo;
    /**
     * Tag 1 switches this button to the insurance-and-tariff purchase flow; with any other tag, or
     * none, a tap starts payment by pay class.
     */
    @BindView
    TextView mCompletePayment;

    @BindView
    ScrollView mScrollView;
    /**
     * Bottom payment bar; updateStatusButtons hides it first and shows it only for the cases it
     * names.
     */
    @BindView
    LinearLayout mBottomLay;
    /**
     * Receives the whole orderInfo on every bind.
     */
    @BindView
    OrderInfoDetailBottomView mOrderInfoBottom;

    /**
     * Product rows; their adapter shares adapterParams and this activity as listener.
     */
    @BindView
    NonScrollListView mProductList;

    @BindView
    View productSep;

    //是否收起
    @BindView
    ExpandableLayout mTotalLay;

    /**
     * Rotated by the totals layout's animation listener to show whether the totals are open or
     * closed.
     */
    @BindView
    ImageView mArrow;


    /**
     * 订单数据
     **/
    private OrderInfoBean orderInfo;

    /**
     * Created once in initViews; bindOrderData rebinds it to the latest order and limit amount on
     * every load.
     */
    private PaymentSelectWindow pricePopup;
    private CancelOrderPopup cancelOrderDialog;
    /**
     * Backing list for the tracking adapter; it is cleared and refilled on each load.
     */
    List<OrderDetailTrackBean> trackingList = new ArrayList<>();
    BaseAdapter trackingAdapter;
    /**
     * Raw list of ProductListBean rows; onOrderAction uses the row position as an index into it,
     * so it must stay in the same order as the adapter.
     */
    List productList = new ArrayList();
    BaseAdapter productAdapter;
    /**
     * Options read by the product adapter: "isDetail" is set before the adapter is built,
     * "currencyCode" on each load, and "isOver" once the order shows as completed.
     */
    Map adapterParams = new HashMap();
    private OrderProductStatusDialog stockDialog;
    private MessageDialog cancelDialog, receiveDialog, repurchaseDialog;
    /**
     * Order id taken from a deep link or set just before the klarna session request; -1 means
     * none. resolveOrderId uses it only when no "data" extra is present.
     */
    int pendingOrderId = -1;
    /**
     * Token handed over by onBack; onResume uses it to complete the pending payment and then
     * clears it.
     */
    String pendingToken = null;

    /**
     * Only stores the token, so completion waits for onResume, when the activity is in front
     * again.
     */
    @Override
    public void onBack(String token) {
        pendingToken = token;
    }

    /**
     * Set when the screen was opened by a link that carries an "action" parameter; goBack then
     * returns to the main screen instead of just finishing.
     */
    boolean fromDeepLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null data URI means a normal launch, with the order id coming from the extras.
        Uri url = getIntent().getData();
        if (url != null) {
            // A link without an "action" parameter leaves onCreate at once, so fromDeepLink stays
            // false.
            if (null == url.getQueryParameter("action")) return;

            String action = url.getQueryParameter("action");
            fromDeepLink = true;
            // For KlarnaReturn, "mid" is trimmed and parsed as the order id: " 42 " gives 42,
            // while "abc" gives -1.
            if (action.equalsIgnoreCase("KlarnaReturn")) {
                String mid = url.getQueryParameter("mid");
                if (!TextUtils.isEmpty(mid)) {
                    try {
                        pendingOrderId = Integer.parseInt(mid.trim());
                    } catch (NumberFormatException e) {
                        pendingOrderId = -1;
                    }
                }
                String sstring = url.getQueryParameter("sid");
                // Completion needs both a non-empty "sid" and a positive order id; otherwise the
                // screen just loads the order.
                if (!TextUtils.isEmpty(sstring) && pendingOrderId > 0) {
                    AppUtils.completeKlarnaPayment(pendingOrderId, sstring, this);
                }
            } else if (action.equalsIgnoreCase("GooglePayAppReturn")) {
                // This action is only logged.
                MLog.logError("x");
            }
        }
    }


    /**
     * Event bus hook so other screens can make this one reload by posting the ORDER_DETAIL_REFRESH
     * tag.
     */
    @Subscriber(tag = "ORDER_DETAIL_REFRESH")
    private void reGetdata(Object o) {
        loadOrderDetail(0);
    }

    @Override
    protected void initViews() {
        // Must stay paired with the unregister in onDestroy, or the bus keeps a reference to a
        // destroyed activity.
        EventBus.getDefault().register(NewOrderDetailInfoActivity.this);
        mHeadView.setTitle(R.string.ORDER_DETAILS);

        pricePopup = new PaymentSelectWindow(this);
        cancelOrderDialog = new CancelOrderPopup(this);
        cancelOrderDialog.setCancelListener(this);
        // Shown by onCancelled after a successful cancellation; its OK button adds the cancelled
        // order's products back to the cart.
        cancelDialog = new MessageDialog(this);
        cancelDialog.setContent(LangStore.INSTANCE.lookup("KEYNAME_1721981445c1","Cancelled successfully, do you still want to add items to shopping cart?"));
        cancelDialog.setCancelText(getString(R.string.disenable_push));
        cancelDialog.setOkText(getString(R.string.REPURCHASE));
        cancelDialog.setButtonClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(View v) {

                switch (v.getId()) {
                    case R.id.btn_cancle:
                        cancelDialog.dismiss();
                        break;

                    case R.id.btn_ok:
                        cancelDialog.dismiss();
                        // The dialog is dismissed before the request starts, so the loading dialog
                        // is not hidden behind it.
                        addOrderToCart();
                        break;
                }
            }
        });

        // Shown for tag 4; OK sends confirmReceipt and closes the dialog.
        receiveDialog = new MessageDialog(this);
        receiveDialog.setContent(getString(R.string.RECIVE_ORDER_DETAIL));
        receiveDialog.setCancelText(getString(R.string.disenable_push));
        receiveDialog.setOkText(getString(R.string.enable_push));
        receiveDialog.setButtonClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_cancle:
                        receiveDialog.dismiss();
                        break;

                    case R.id.btn_ok:
                        confirmReceipt();
                        receiveDialog.dismiss();
                        break;
                }
            }
        });

        // Shown for tag 6; OK copies the order's products into the cart.
        repurchaseDialog = new MessageDialog(this);
        repurchaseDialog.setContent(getString(R.string.REPURCHASE_ORDER_DETAIL));
        repurchaseDialog.setCancelText(getString(R.string.disenable_push));
        repurchaseDialog.setOkText(getString(R.string.enable_push));
        repurchaseDialog.setButtonClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_cancle:
                        repurchaseDialog.dismiss();
                        break;

                    case R.id.btn_ok:
                        addOrderToCart();
                        repurchaseDialog.dismiss();
                        break;
                }
            }
        });

        // The header's back button follows the same route as the hardware back key in onKeyDown.
        mHeadView.setOnBackBtnListener(new HeadView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                goBack();
            }
        });

        // Set before the adapter is created so the row holders see it from the first bind.
        adapterParams.put("isDetail", true);
        // Passing this activity lets each row report review or stock actions through
        // onOrderAction.
        productAdapter = new BaseListAdapter<>(productList, OrderProductHolder.class, adapterParams, (this));
        mProductList.setAdapter(productAdapter);
        mProductList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tapped position indexes orderInfo's product list directly; this matches the
                // row because productList is filled from that same list in the same order.
                if(orderInfo.getProductList() != null && orderInfo.getProductList().size() > 0) {

                    Intent intent = new Intent(NewOrderDetailInfoActivity.this, ProductDetailActivity.class);

                    intent.putExtra("ProductId", String.valueOf(orderInfo.getProductList().get(position).getProductId()));

                    startActivity(intent);
                }
            }
        });

        // When the totals layout finishes animating, the arrow turns to 180 degrees if the layout
        // is open and to 360 if it is closed.
        mTotalLay.setLayoutAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mTotalLay.isOpened()) {
                    ViewAnimator.animate(mArrow).rotation(180f).duration(100).start();
                } else {
                    ViewAnimator.animate(mArrow).rotation(360f).duration(100).start();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        stockDialog = new OrderProductStatusDialog(this);


        // The tracking adapter takes no extra params or listener.
        trackingAdapter = new BaseListAdapter<>(trackingList, OrderDetailTrackHolder.class);
        mTrackingList.setAdapter(trackingAdapter);
    }

    /**
     * Picks the order id in a fixed order: the order inside the "data" extra, then a positive
     * pendingOrderId, then the "orderId" int extra, defaulting to -1. A link with mid=42 and no
     * extras gives 42.
     */
    private int resolveOrderId() {
        OrderInfoBean orderInfo = (OrderInfoBean) getIntent().getSerializableExtra("data");
        if (orderInfo != null) {
            return orderInfo.getOrder().getOrdersId();
        }
        if (pendingOrderId > 0) return pendingOrderId;
        return getIntent().getIntExtra("orderId", -1);
    }
    /**
     * 获取订单详情
     *
     */
    protected void loadOrderDetail(int confirm) {
        // The request is built from resolveOrderId each time, so a changed intent or pending id
        // takes effect on the next load.
        ApiParams requestParams = new ApiParams();
        requestParams.put("cr.ordersId", resolveOrderId());
        requestParams.put("cr.lang", MyApplication.getInstance().getLanguage2().getLang());
        requestParams.put("cr.memberId", MyApplication.getInstance().getMemberId());
        requestParams.put("cr.isComment", "1");
        showLoadingDialog();
        // The loading dialog is dismissed first in every reply, whether it succeeded or failed.
        ApiHelper.postWithContext(this, "sp/courier/getOrderInfoByOrderId.htm", requestParams, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                dismissDialog();
                if (result.isSuccess()) {
                    //解析 json
                    JSONObject jsonObjectResult = JSON.parseObject(result.getData().toString());
                    // If the reply has no "orderInfo" key, nothing on screen changes.
                    if (jsonObjectResult.containsKey("orderInfo")) {
                        JSONObject jsonObject = jsonObjectResult.getJSONObject("orderInfo");
                        orderInfo = JSON.parseObject(jsonObject.toJSONString(), OrderInfoBean.class);
                        if (orderInfo != null) {
                            bindOrderData();
                            // The tracking section is refreshed only when the order has tracking
                            // entries; otherwise the whole section is hidden.
                            if (orderInfo != null && orderInfo.getOrder() != null && orderInfo.getOrder().getTrackingInfos() != null && orderInfo.getOrder().getTrackingInfos().size() > 0) {
                                mTrackingLay.setVisibility(View.VISIBLE);
                                // The order's shipping time is copied onto the first tracking
                                // entry before the list is bound.
                                orderInfo.getOrder().getTrackingInfos().get(0).setShippingTime(orderInfo.getOrder().getShippingTime());
                                trackingList.clear();
                                trackingList.addAll(orderInfo.getOrder().getTrackingInfos());
                                trackingAdapter.notifyDataSetChanged();
                            } else {
                                mTrackingLay.setVisibility(View.GONE);
                            }
                        }
                        // The currency code goes into adapterParams before notifyDataSetChanged,
                        // so the refreshed rows format prices with it.
                        adapterParams.put("currencyCode", orderInfo.getOrder().getCurrencyCode());
                        productList.clear();
                        // The separator is only ever made visible here, after a load that has
                        // products.
                        if (orderInfo.getProductList() != null && orderInfo.getProductList().size() > 0) {
                            productList.addAll(orderInfo.getProductList());
                            productSep.setVisibility(View.VISIBLE);
                        }
                        productAdapter.notifyDataSetChanged();
                        // Totals start collapsed after every load; the arrow follows through the
                        // animation listener.
                        mTotalLay.collapse();
                        // The scroll to the top is posted 300 ms later, after the adapters have
                        // been told about the new data.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                mScrollView.scrollTo(0, 0);
                            }
                        }, 300);
                    }
                } else {
                    // On failure the reply data itself is shown as the toast text.
                    showShortToast(result.getData().toString());
                }
            }
        });


    }

    /**
     * bindData
     */
    private void bindOrderData() {
        // Fills every price and status view from the loaded order; it assumes orderInfo and its
        // order are non-null.
        OrderBean order = orderInfo.getOrder();

        // Hides the complete-payment button for an empty pay class or "yhhk". updateStatusButtons
        // runs next and may show it again, so this order of steps decides the final state.
        if (TextUtils.isEmpty(order.getPayClass()) || order.getPayClass().equals("yhhk")) {
            mCompletePayment.setVisibility(View.GONE);
        }

        updateStatusButtons(order);

        mOrderNum.setText(order.getOrdersCid());

        mShippingPrice.setTag(order.getLogisticsCosts());
        // Only a cost of exactly zero shows the free-shipping string; any other value shows the
        // formatted cost.
        if (order.getLogisticsCosts() == 0D) {
            mShippingPrice.setText(R.string.FREE_SHIP);
        } else {
            mShippingPrice.setText(order.getLogisticsCostsStr());
        }

        mOrderDate.setText(AppUtils.formatDate(MyApplication.getInstance(), orderInfo.getOrder().getAddTime(), 3));


        // Item count is the sum of buy quantities, not the number of rows: two rows bought 1 and 3
        // times show 4.
        mTotalNum.setText(String.format(getResources().getString(R.string.ORDER_TITLE_TOTAL_ITEMS),
                countProductQuantity(orderInfo)));
        //合计金额
        mTotalPrice.setText(orderInfo.getOrder().getOrderPricePayStr());

        // A coupon total of 0 hides the row; a positive total shows "-" followed by the formatted
        // amount.
        if (order.getOrderPriceCouponTotal() > 0D) {
            layout_coupon_discount.setVisibility(View.VISIBLE);
            tv_coupon_discount.setText("-" + order.getOrderPriceCouponTotalStr());

        } else {
            layout_coupon_discount.setVisibility(View.GONE);
        }

        if (order.getDicountOfVIP() > 0D) {
            layout_vip_discount.setVisibility(View.VISIBLE);
            tv_vip_discount.setText("-" + order.getDicountOfVIPStr());
        } else {
            layout_vip_discount.setVisibility(View.GONE);
        }

        if (order.getDicountOfDropship() > 0D) {
            layout_wholesale_discount.setVisibility(View.VISIBLE);
            tv_wholesale_discount.setText("-" + order.getDicountOfDropshipStr());
        } else {
            layout_wholesale_discount.setVisibility(View.GONE);
        }

        if (order.getOrderPricePointTotal() > 0D) {
            layout_point_discount.setVisibility(View.VISIBLE);
            tv_point_discount.setText("-" + order.getOrderPricePointTotalStr());
        } else {
            layout_point_discount.setVisibility(View.GONE);
        }

        // The subtotal always shows, while the insurance and tariff rows below appear only for
        // amounts above zero.
        mSubtotalPrice.setText(order.getOrderPriceTotalStr());

        if (order.getInsurancePrice() > 0D) {
            insuranceLay.setVisibility(View.VISIBLE);
            mInsurancePrice.setText(order.getInsurancePriceStr());
        } else {
            insuranceLay.setVisibility(View.GONE);
        }

        if (order.getTariffPrice() > 0D) {
            mTariffPriceLay.setVisibility(View.VISIBLE);
            mTariffPrice.setText(order.getTariffPriceStr());
        } else {
            mTariffPriceLay.setVisibility(View.GONE);
        }

        mOrderInfoBottom.setData(orderInfo);

        double ai = order.getInsurancePrice();
        double l = order.getLogisticsCosts();
        double payment = order.getAmount();
        // Rebinds the payment popup on every load, so tag 1 always opens it with current data.
        pricePopup.bindOrder(orderInfo, order.getLimitAmount());
    }


    /**
     * The dialog may get one empty string when only one fee applies; its dismissal makes the
     * complete-payment button clickable again after mCompletePayment disabled it.
     */
    private void showFeeDialog(String insuranceStr, String tariffStr) {
        InsuranceDialog dialog = new InsuranceDialog(this);
        dialog.setListener(this);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mCompletePayment.setClickable(true);
            }
        });
        dialog.showOptions(insuranceStr, tariffStr);

    }

    /**
     * Copies every product of this order into the cart; on success it logs an add_to_cart event
     * and leaves the screen.
     */
    private void addOrderToCart() {

        showLoadingDialog();

        ApiParams requestParams = new ApiParams();
        requestParams.put("orderId", orderInfo.getOrder().getOrdersId());
        requestParams.put("memberId", MyApplication.getInstance().getMemberId());
        // websiteId and deviceType are fixed values sent with every cart request from this screen.
        requestParams.put("websiteId", 1);
        requestParams.put("cookieId", AppUtils.getCookieId(this));
        requestParams.put("deviceType", 4);
        ApiHelper.postWithContext(this, "sp/shoppingCart/addOrderProductsToCart.htm", requestParams, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                dismissDialog();
                if (result.isSuccess()) {
                    //解析 json
                    JSONObject jsonObject = JSON.parseObject(result.getData().toString());
                    // Success needs both a successful call and a "flag" of 1; any other flag shows
                    // the specific failure string.
                    if (jsonObject.containsKey("flag") && jsonObject.getIntValue("flag") == 1) {
                        showToast(R.string.SUCCESSED);
                        // Tells cart listeners on the event bus to reload.
                        EventBus.getDefault().post(new Object(), "ADD_GOODS_REFRESH_BAG");
                        Bundle bundle = new Bundle();
                        bundle.putString("currency", orderInfo.getOrder().getCurrencyCode());
                        // The logged value is the pay amount rounded half-up to two decimals:
                        // 10.456 becomes 10.46.
                        bundle.putDouble("value", new BigDecimal(orderInfo.getOrder().getOrderPricePay()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                        List<Bundle> items = new ArrayList<>();
                        for (ProductListBean item : orderInfo.getProductList()) {
                            Bundle it = new Bundle();
                            it.putString("item_id",String.valueOf(item.getProductId()));
                            it.putString("item_name",item.getProductName());
                            items.add(it);
                        }
                        bundle.putSerializable("items",(java.io.Serializable)items);
                        NewOrderDetailInfoActivity.this.logEvent2("add_to_cart",bundle);
                        // When the launch tag is 5, no cart screen is opened before finishing.
                        if(getIntent().getIntExtra("tag",-1) != 5){
                            Intent intent = new Intent(NewOrderDetailInfoActivity.this, CartActivity.class);
                            startActivity(intent);
                        }
                        finish();
                    } else {
                        showToast(R.string.KEYNAME_1648091673c1);
                    }
                } else {
                    showToast(R.string.FAILED);
                }
            }
        });
    }

    /**
     * Launch tag 5 and deep-link launches go to the main activity, with clear-top and single-top
     * so an existing instance is reused; only tag 5 also asks for tab 3. Any other launch just
     * finishes.
     */
    private void goBack() {
        int tag = getIntent().getIntExtra("tag", -1);
        if (tag == 5 || fromDeepLink) {
            Intent intent = new Intent(NewOrderDetailInfoActivity.this, NewMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (tag == 5) {
                intent.putExtra("tabtag", 3);
            }
            startActivity(intent);
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        } else {
            finish();
        }
    }

    /*
     * confirmReceipt
     */
    private void confirmReceipt() {
        // No loading dialog is shown here; the receive dialog is dismissed right after this call
        // starts.
        ApiParams param = new ApiParams();
        param.put("ordersId", orderInfo.getOrder().getOrdersId());

        ApiHelper.postWithContext(this,"member/order/confirmReceipt.htm", param, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                if (result.isSuccess()) {
                    JSONObject jsonObject = JSON.parseObject(result.getData().toString());
                    int count = jsonObject.getIntValue("count");
                    // A "count" of 1 marks the receipt as confirmed; any other count shows
                    // failure.
                    if (count == 1) {
                        showToast(R.string.SUCCESSED);
                        // With exactly one product, its review form opens directly; with more, the
                        // reviews page opens at index 0.
                        if (orderInfo.getProductList().size() == 1) {
                            Intent intent = new Intent(NewOrderDetailInfoActivity.this, WriteProductReviewActivity.class);
                            ProductListBean productInfo = orderInfo.getProductList().get(0);

                            ProductReviewBean reviewbean = new ProductReviewBean();
                            reviewbean.setFirstPicture(productInfo.getProductsPicture());
                            reviewbean.setProductName(productInfo.getProductName());
                            reviewbean.setProductId(productInfo.getProductId());
                            reviewbean.setOrdersProductId(productInfo.getId());
                            reviewbean.setColorStr("");
                            reviewbean.setSizeStr("");
                            // Color and size start empty; entries with colorProperty 1 set the
                            // color text and 2 set the size text, with later matches overwriting
                            // earlier ones, so "Color" and "Red" give "Color:Red".
                            if (productInfo.getSku() != null && productInfo.getSku().skuPropertyArr != null) {
                                for (ShBagSkuPropertyArr sku : productInfo.getSku().skuPropertyArr) {
                                    if (sku.colorProperty == 1) {
                                        reviewbean.setColorStr(sku.propertyName + ":" + sku.configurationName);
                                    } else if (sku.colorProperty == 2) {
                                        reviewbean.setSizeStr(sku.propertyName + ":" + sku.configurationName);
                                    }
                                }
                            }

                            intent.putExtra("bean", reviewbean);
                            startActivity(intent);
                        } else {
                            ViewPagerActivity.Companion.start(NewOrderDetailInfoActivity.this, ViewPagerActivity.PageType.REVIEWS.ordinal(), 0);
                        }
                        finish();
                    } else {
                        showToast(R.string.FAILED);
                    }
                    // The status refresh is posted after every successful call, whether or not the
                    // count was 1.
                    EventBus.getDefault().post(new Object(), "ORDER_STATUS_REFRESH");
                } else {
                    showToast(R.string.FAILED);
                }
            }
        });

    }

    /**
     * ge t all need insurance和 关税
     */
    private void loadInsuranceAndTariff() {
        // Asks which insurance and tariff fees can still be bought for the order; every outcome
        // re-enables the complete-payment button, directly or through the fee dialog's dismissal.
        ApiParams requestParams = new ApiParams();
        requestParams.put("orderId", orderInfo.getOrder().getOrdersId());
        requestParams.put("memberId", MyApplication.getInstance().getMemberId());
        showLoadingDialog();
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getOrderInsurance(requestParams), new ApiCallback() {
            @Override
            protected void onFailure(HttpException e) {
                dismissDialog();
                mCompletePayment.setClickable(true);
                showToast(R.string.FAILED);
            }

            @Override
            protected void onSuccess(JSONObject json) {
                dismissDialog();
                String insuranceStr = "";
                String tariffStr = "";
                if (json != null && json.containsKey("info")) {
                    JSONObject infoOb = json.getJSONObject("info");
                    //保险
                    if (infoOb != null && infoOb.containsKey("insurance")
                            && infoOb.containsKey("insuranceStr")
                            && infoOb.getFloat("insurance") > 0) {
                        insuranceStr = infoOb.getString("insuranceStr");
                    }
                    //关税
                    if (infoOb != null && infoOb.containsKey("tariff")
                            && infoOb.containsKey("tariffStr")
                            && infoOb.getFloat("tariff") > 0) {
                        tariffStr = infoOb.getString("tariffStr");
                    }
                }

                // If neither fee applies, the request counts as failed; otherwise the dialog
                // offers whichever strings are non-empty.
                if (insuranceStr.isEmpty() && tariffStr.isEmpty()) {
                    mCompletePayment.setClickable(true);
                    showToast(R.string.FAILED);
                } else {
                    showFeeDialog(insuranceStr, tariffStr);
                }

            }
        });
    }

    @OnClick
    void mButtonFirst() {

        // The tag cast assumes updateStatusButtons set an int tag; this button is only visible in
        // the states where it does.
        int flag = (int) mButtonFirst.getTag();

        switch (flag) {
            case 1:
                // Tag 1 opens the payment popup bound in bindOrderData.
                pricePopup.showAtLocation(mHeadView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case 4:
                receiveDialog.show();
                break;
            case 5:
                downloadInvoice();
                break;
            default:
                break;
        }
    }

    @OnClick
    void mButtonSecond() {

        // Same tag rule as the first button; for tag 2 the cancel reasons are loaded for this
        // order before the popup appears.
        int flag = (int) mButtonSecond.getTag();

        Intent intent;

        switch (flag) {
            case 2:
                cancelOrderDialog.loadReasons(orderInfo.getOrder().getOrdersId());
                cancelOrderDialog.showAtLocation(mHeadView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case 3:
                intent = new Intent(this, TrackOrderActivity.class);
                intent.putExtra("orderId", orderInfo.getOrder().getOrdersId());
                startActivity(intent);
                break;

            case 6:
                repurchaseDialog.show();
                break;
            default:
                break;
        }
    }

    @OnClick
    void mButtonThird() {
        // Only tag 3 opens tracking; any other tag is ignored.
        int flag = (int) mButtonThird.getTag();
        Intent intent;
        if (flag == 3) {
            intent = new Intent(this, TrackOrderActivity.class);
            intent.putExtra("orderId", orderInfo.getOrder().getOrdersId());
            startActivity(intent);
        }
    }

    @OnClick
    void mButtonFour() {
        // Customer service opens without any order data.
        Intent intent = new Intent(this, CustomerServiceActivity.class);
        startActivity(intent);

    }


    /*
     * Complete Payment
     */
    @OnClick
    void mCompletePayment() {
        // Tag 1 is set only when insurance can be bought; the button is disabled until the fee
        // request fails, finds no fees, or the fee dialog is dismissed, which blocks repeat taps.
        if (mCompletePayment.getTag() != null) {
            if ((int) mCompletePayment.getTag() == 1) {
                loadInsuranceAndTariff();
                mCompletePayment.setClickable(false);
                return;
            }
        }

        // Without tag 1, payment is dispatched by pay class; a class that matches no branch leaves
        // the tap with no effect.
        String payClass = orderInfo.getOrder().getPayClass();
        String cardType = orderInfo.getOrder().getCardType();

        // The convenience-store route needs pay class "yck", card type KONBINI and a pay remark,
        // which is passed on as the checkout URL.
        if (payClass.equals("yck") && cardType.equalsIgnoreCase("KONBINI") && orderInfo.getOrder().getPayRemark() != null) {
            Intent intent = new Intent(NewOrderDetailInfoActivity.this, KconbiniPayActivity.class);
            String url = orderInfo.getOrder().getPayRemark();
            intent.putExtra("redirectCheckoutUrl", url);
            intent.putExtra("orderId", orderInfo.getOrder().getOrdersId());
            intent.putExtra("isPlaceOrder", false);
            startActivity(intent);
        } else if (orderInfo.getOrder().getPayClass().equalsIgnoreCase("klarna")) {
            // The order id is stored before the session request so that onResume can complete the
            // payment once onBack supplies a token.
            pendingOrderId = orderInfo.getOrder().getOrdersId();
            AppUtils.prepareKlarna(this);
            AppUtils.requestKlarnaSession(orderInfo.getOrder().getOrdersId(), NewOrderDetailInfoActivity.this);
        } else if (orderInfo.getOrder().getPayClass().equalsIgnoreCase("afterpay")) {
            startAfterpayCheckout(orderInfo.getOrder().getOrdersId());
        } else if (orderInfo.getOrder().getPayClass().equalsIgnoreCase("openbanking")) {
            startOpenBankingCheckout(orderInfo.getOrder().getOrdersId());
        }
    }

    /**
     * Creates a checkout session and opens its page; any failure or incomplete reply goes to the
     * failed-payment result screen instead.
     */
    private void startAfterpayCheckout(int orderId) {
        ApiParams p = new ApiParams();
        p.put("orderId", orderId);
        p.put("merchant.redirectConfirmUrl", "https://mobile.shop.example");
        p.put("merchant.redirectCancelUrl", "https://mobile.shop.example");

        showLoadingDialog();
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().createAfterpayCheckout(p), new ApiCallback() {
            @Override
            protected void onFailure(HttpException e) {
                dismissDialog();
                openPayResult(orderId);
            }

            @Override
            protected void onSuccess(JSONObject data) {
                dismissDialog();
                String urlString = "";
                String tokenString = "";

                if (data != null) {
                    if (data.containsKey("result")) {
                        JSONObject payOb = data.getJSONObject("result");
                        // Both the checkout URL and the token must be present; either one missing
                        // counts as a failure.
                        if (payOb != null && payOb.containsKey("redirectCheckoutUrl") && payOb.containsKey("token")) {
                            urlString = payOb.getString("redirectCheckoutUrl");
                            tokenString = payOb.getString("token");
                        }
                    }
                }

                if (urlString.isEmpty() || tokenString.isEmpty()) {
                    openPayResult(orderId);
                } else {
                    Intent intent = new Intent(NewOrderDetailInfoActivity.this, AfterpayWebActivity.class);
                    intent.putExtra("redirectCheckoutUrl", urlString);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("token", tokenString);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Asks the server for a redirect page, passing the return pages for success, cancel and
     * pending outcomes; failures only show a toast and keep the screen open.
     */
    private void startOpenBankingCheckout(int orderId) {
        ApiParams p = new ApiParams();
        p.put("orderId", orderId);
        // String.format with no arguments returns its pattern unchanged here, so each page path is
        // plain concatenation.
        p.put("successURL", "https://mobile.shop.example" + String.format("/payment/penBanking/successURL.html"));
        p.put("cancelURL", "https://mobile.shop.example" + String.format("/payment/penBanking/cancelURL.html"));
        p.put("pendingURL", "https://mobile.shop.example" + String.format("/payment/penBanking/pendingURL.html"));

        showLoadingDialog();
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getOpenBankingRedirectUrl(p), new ApiCallback() {
            @Override
            protected void onFailure(HttpException e) {
                dismissDialog();
                showToast(R.string.FAILED);
            }

            @Override
            protected void onSuccess(JSONObject data) {
                dismissDialog();
                // Without a "redirectUrl" key the request counts as failed.
                if (data != null && data.containsKey("redirectUrl")) {
                    String redirectUrl = data.getString("redirectUrl");
                    openOpenBankingWeb(orderId, redirectUrl);
                } else {
                    showToast(R.string.FAILED);
                }
            }
        });
    }

    private void openOpenBankingWeb(int orderId, String url) {
        Intent intent = new Intent(this, OpenBankingWebActivity.class);
        intent.putExtra("redirectCheckoutUrl", url);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }

    /**
     * Opens the result screen marked as not successful and closes this screen.
     */
    void openPayResult(int orderid) {
        Intent intent = new Intent(NewOrderDetailInfoActivity.this, PayResultActivity.class);
        intent.putExtra("issuccessed", false);
        intent.putExtra("orderId", orderid);
        startActivity(intent);
        finish();
    }


    /**
     * Fetches the invoice file name and opens it, appended to a fixed upload path, in whatever app
     * handles ACTION_VIEW for that URI.
     */
    private void downloadInvoice() {
        showLoadingDialog();
        ApiParams p = new ApiParams();
        p.put("orderId", orderInfo.getOrder().getOrdersId());
        p.put("memberId", MyApplication.getInstance().getMemberId());
        p.put("lang", MyApplication.getInstance().getLanguage2().getLang());
        p.put("deviceType", 4);

        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getOrderInvoiceUrl(p), new ApiCallback() {
            @Override
            protected void onFailure(HttpException e) {
                dismissDialog();
                showToast(R.string.FAILED);
            }

            @Override
            protected void onSuccess(JSONObject data) {
                dismissDialog();
                if (data != null) {
                    // Any non-null reply is mapped to OrderInvoiceBean, and its url is used as the
                    // path suffix.
                    OrderInvoiceBean invoice = JSON.toJavaObject(data, OrderInvoiceBean.class);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://files.shop.example/upload/" + invoice.getUrl()));
                    startActivity(intent);
                } else {
                    showToast(R.string.FAILED);
                }
            }
        });
    }


    @OnClick
    void mOrderNum() {
        try {
            // Tapping the order number copies it as plain text to the clipboard; any exception is
            // ignored.
            ClipboardManager cmb = (ClipboardManager) getBaseContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText(null, mOrderNum.getText()));
        } catch (Exception ex) {
        }
    }

    /*
     * BankToBank
     */
    @OnClick
    void mTranInfo() {
        // Opens the bank-transfer details for this order with a slide-up animation.
        OrderBean order = orderInfo.getOrder();

        Intent intent = new Intent(NewOrderDetailInfoActivity.this, BankToBankTransInfoActivity.class);
        intent.putExtra("orderId", order.getOrdersId());
        startActivity(intent);
        overridePendingTransition(R.anim.push_up_in, R.anim.quiet_fixedly);
    }

    /**
     * 根据Order状态改变按钮内容
     *
     * @param order
     */
    public void updateStatusButtons(OrderBean order) {
        // The bottom bar starts hidden on every call, so a status change that no longer needs it
        // leaves it hidden.
        mBottomLay.setVisibility(View.GONE);
        // Statuses are compared case-insensitively; an unknown one hides the first three buttons
        // and leaves the status text unchanged.
        String orderStatus = order.getFrontState();
        //等待买家付款
        if (orderStatus.equalsIgnoreCase("waitPay")) {
            mOrderStatus.setText(getResources().getString(R.string.ME_ORDER_STATUS_WaitPay));
            mButtonFirst.setVisibility(View.VISIBLE);
            mButtonFirst.setText(getString(R.string.u_pay_now));
            // Unpaid orders get Pay (tag 1) and Cancel (tag 2).
            mButtonFirst.setTag(1);
            mButtonSecond.setVisibility(View.VISIBLE);
            mButtonSecond.setText(getString(R.string.logout_cancel_txt));
            mButtonSecond.setTag(2);
            mButtonThird.setVisibility(View.GONE);
            String payClass = orderInfo.getOrder().getPayClass();
            String cardType = orderInfo.getOrder().getCardType();
            // Same convenience-store test as in mCompletePayment, so the bar appears exactly when
            // that handler has a route for it.
            boolean isConvenienceStore = "yck".equals(payClass) && cardType.equalsIgnoreCase("KONBINI") && orderInfo.getOrder().getPayRemark() != null;
            //these pay classes show the bottom payment bar
            if (isConvenienceStore || "klarna".equals(payClass) || "afterpay".equals(payClass) || "openbanking".equals(payClass) || "yhhk".equals(payClass)) {
                // The bar is shown only for pay classes that mCompletePayment or the transfer link
                // can handle.
                mBottomLay.setVisibility(View.VISIBLE);

                // "yhhk" shows the transfer details link; the other listed classes show the
                // complete-payment button.
                if (payClass.equals("yhhk")) {
                    mTranInfo.setVisibility(View.VISIBLE);
                    mCompletePayment.setVisibility(View.GONE);
                } else {
                    mTranInfo.setVisibility(View.GONE);
                    mCompletePayment.setVisibility(View.VISIBLE);
                    mCompletePayment.setText(R.string.ME_ORDER_OPERATOR_0_0);
                }
            }

        }
        //等待卖家发货 已付款
        else if (orderStatus.equalsIgnoreCase("payConfirm") || orderStatus.equalsIgnoreCase("waitDelivery")) {
            // Both paid states get only Track (tag 3) and share the same buttons; only the status
            // text differs.
            if (orderStatus.equalsIgnoreCase("payConfirm")) {
                mOrderStatus.setText(getResources().getString(R.string.ME_ORDER_STATUS_PayConfirm));
            } else {
                mOrderStatus.setText(getResources().getString(R.string.ME_AWAITING_SHIP));
            }

            mButtonFirst.setVisibility(View.GONE);
            mButtonSecond.setVisibility(View.VISIBLE);
            mButtonSecond.setText(LangStore.INSTANCE.lookup("KEYNAME_1716879780c1","Track"));
            mButtonSecond.setTag(3);
            mButtonThird.setVisibility(View.GONE);
            // An insurance flag of 1 turns the complete-payment button into the fee purchase entry
            // by setting tag 1.
            if (orderInfo.getInsuranceFlag() == 1) {//可以购买保险和关税
                mBottomLay.setVisibility(View.VISIBLE);
                mTranInfo.setVisibility(View.GONE);
                mCompletePayment.setVisibility(View.VISIBLE);

                String insuranceText = LangStore.INSTANCE.lookup("KEYNAME_1703657041c1","buy insurance");
                mCompletePayment.setText(insuranceText);
                mCompletePayment.setTag(1);
            }
        }
        //已发货  已收货
        else if (orderStatus.equalsIgnoreCase("deliveryConfirm")) {
            // Shipped orders get Confirm receipt (tag 4) and Track (tag 3).
            mOrderStatus.setText(getResources().getString(R.string.ME_AWAITING_RECEIPT));
            mButtonFirst.setVisibility(View.VISIBLE);
            mButtonFirst.setText(getString(R.string.ME_ORDER_OPERATOR_4));
            mButtonFirst.setTag(4);

            mButtonSecond.setVisibility(View.VISIBLE);
            mButtonSecond.setText(LangStore.INSTANCE.lookup("KEYNAME_1716879780c1","Track"));
            mButtonSecond.setTag(3);
            mButtonThird.setVisibility(View.GONE);
        }
        //已完成
        else if (orderStatus.equalsIgnoreCase("completeOrder")) {
            // Completed orders mark the adapter as over and get Invoice (tag 5), Repurchase (tag
            // 6) and Track (tag 3).
            adapterParams.put("isOver", true);
            mOrderStatus.setText(getResources().getString(R.string.ME_ORDER_STATUS_CompleteOrder));
            mButtonFirst.setVisibility(View.VISIBLE);
            mButtonFirst.setText(getString(R.string.KEYNAME_1635384710c1));
            mButtonFirst.setTag(5);

            mButtonSecond.setVisibility(View.VISIBLE);
            mButtonSecond.setText(getString(R.string.REPURCHASE));
            mButtonSecond.setTag(6);

            mButtonThird.setVisibility(View.VISIBLE);
            mButtonThird.setText(LangStore.INSTANCE.lookup("KEYNAME_1716879780c1","Track"));
            mButtonThird.setTag(3);
        }
        else if (orderStatus.equalsIgnoreCase("disputesOrder")) {
            // Disputed orders get only Repurchase (tag 6).
            mOrderStatus.setText(getResources().getString(R.string.ME_ORDER_STATUS_DisputesOrder));
            mButtonFirst.setVisibility(View.GONE);
            mButtonSecond.setVisibility(View.VISIBLE);
            mButtonSecond.setText(getString(R.string.REPURCHASE));
            mButtonSecond.setTag(6);

            mButtonThird.setVisibility(View.GONE);
        } else {
            mButtonFirst.setVisibility(View.GONE);
            mButtonSecond.setVisibility(View.GONE);
            mButtonThird.setVisibility(View.GONE);
        }
        //客服按钮始终显示
        mButtonFour.setVisibility(View.VISIBLE);

        // Newlines in the status text become spaces, so a two-line status resource shows on one
        // line: "Awaiting\nReceipt" becomes "Awaiting Receipt".
        mOrderStatus.setText(mOrderStatus.getText().toString().replaceAll("\n", " "));
    }

    /**
     * Opens a consult case for this order with the given phone and message; on success it shows a
     * notice, opens the case records and closes this screen.
     */
    void submitConsultCase(String telephone, String content) {
        // The stored consignee name uses "|" as a separator: "Ana|Lee" is sent as "Ana Lee", while
        // a name made only of bars is sent as "".
        String customerName = MyApplication.getInstance().getConsigneeName().replace("|", "").isEmpty() ? "" : MyApplication.getInstance().getConsigneeName().replace("|", " ");
        ApiParams p = new ApiParams();
        // Case type, class id, website id and device type are fixed values for every case sent
        // from this screen.
        p.put("c.caseType", 2);
        p.put("c.memberId", MyApplication.getInstance().getMemberId());
        p.put("c.memberName", customerName);
        p.put("c.memberEmail", MyApplication.getInstance().getUserEmail());
        p.put("c.classId", 374);
        p.put("c.ordersId", orderInfo.getOrder().getOrdersId());
        p.put("c.ordersCid", orderInfo.getOrder().getOrdersCid());
        p.put("c.title", "");
        p.put("c.content", content);
        p.put("c.images", "");
        p.put("c.websiteId", 1);
        p.put("c.lang", MyApplication.getInstance().getLanguage2().getLang());
        p.put("c.deviceType", 4);
        p.put("c.memberPhone", telephone);
        p.put("c.createIp", AppUtils.getIpAddress(this));

        showLoadingDialog();

        subscribeWithLifecycle(RetrofitClient.getInstance().createService().addCase(p), new ApiCallback() {
            @Override
            protected void onFailure(HttpException e) {
                dismissDialog();
                // The error's display message is shown when it is non-empty; otherwise the generic
                // failure string.
                String message = !e.getDisplayMessage().isEmpty() ? e.getDisplayMessage() : getString(R.string.FAILED);
                showShortToast(message);
            }

            @Override
            protected void onSuccess(JSONObject data) {
                dismissDialog();
                // Only a "code" of 0 counts as success.
                if (data != null && data.containsKey("code") && data.getIntValue("code") == 0) {
                    showLongToast(getString(R.string.str_consultAttention));
                    Intent intent = new Intent(NewOrderDetailInfoActivity.this,
                            CustomerRecordsActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    showToast(R.string.FAILED);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(NewOrderDetailInfoActivity.this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through goBack so launches from tag 5 or a deep link return to the main screen
        // instead of closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so resolveOrderId reads the new extras.
        setIntent(intent);
        // resolveOrderId prefers a positive pendingOrderId over the "orderId" extra, so the
        // pending id is cleared when a new id arrives; it is kept while a token still waits for
        // completion.
        if (intent.hasExtra("orderId") && pendingToken == null) {
            pendingOrderId = -1;
        }
        loadOrderDetail(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A token from onBack completes the pending payment first; it is cleared so the completion
        // runs only once.
        if (pendingToken != null) {
            AppUtils.completeKlarnaPayment(pendingOrderId, pendingToken, this);
            pendingToken = null;
        }
        // The order is reloaded on every resume, so the screen shows any change made elsewhere.
        loadOrderDetail(0);
    }

    @Override
    public void onCancelled() {
        // After a cancellation the popup closes, the order reloads with its new state, and the
        // repurchase offer is shown.
        cancelOrderDialog.dismiss();
        loadOrderDetail(0);
        cancelDialog.show();
    }

    @Override
    public void onSelected(String c) {
        // An empty string is ignored; otherwise it becomes the content of a consult case.
        if(c.isEmpty())return;
        showLoadingDialog();
        ApiParams p = new ApiParams();
        p.put("memberId", MyApplication.getInstance().getMemberId());
        p.put("websiteId", 1);
        p.put("languageCode", MyApplication.getInstance().getLanguage2().getLang());
        //get address
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getCourierAddressByLoginUser(p), new ApiCallback() {
            @Override
            protected void onFailure(HttpException e) {
                dismissDialog();
            }

            @Override
            protected void onSuccess(JSONObject json) {
                dismissDialog();
                if (json != null && json.containsKey("address")) {
                    List<ShippingAddressBean> addressList = JSON.parseArray(json.getString("address"),
                            ShippingAddressBean.class);
                    if (addressList != null && addressList.size() > 0) {
                        ShippingAddressBean default_address = null;
                        for (ShippingAddressBean address : addressList) {
                            // The first address whose default marker is 2 is used; if none has it,
                            // the first address in the list is used.
                            if (address.getDefaultAddress() == 2) {
                                default_address = address;
                                break;
                            }
                        }

                        if (default_address == null) {
                            default_address = addressList.get(0);
                        }
                        String phone = default_address.getConsigneePhone();
                        submitConsultCase(phone, c);
                    }
                }

            }
        });
    }

    @Override
    public void onOrderAction(int type, int params) {
        // params is a row position in productList; type 0 opens the review form for that product,
        // and any other type shows its stock states.
        ProductListBean productInfo = (ProductListBean)productList.get(params);

        if(type == 0){
            Intent intent = new Intent(this, WriteProductReviewActivity.class);
            ProductListBean pinfo = productInfo;

            ProductReviewBean reviewbean = new ProductReviewBean();
            reviewbean.setFirstPicture(pinfo.getProductsPicture());
            reviewbean.setProductName(pinfo.getProductName());
            reviewbean.setProductId(pinfo.getProductId());
            reviewbean.setOrdersProductId(pinfo.getId());
            reviewbean.setColorStr("");
            reviewbean.setSizeStr("");
            // Same color and size extraction as in confirmReceipt: colorProperty 1 fills the color
            // text, 2 the size text.
            if (pinfo.getSku() != null && pinfo.getSku().skuPropertyArr != null) {
                for (ShBagSkuPropertyArr sku : pinfo.getSku().skuPropertyArr) {
                    if (sku.colorProperty == 1) {
                        reviewbean.setColorStr(sku.propertyName + ":" + sku.configurationName);
                    } else if (sku.colorProperty == 2) {
                        reviewbean.setSizeStr(sku.propertyName + ":" + sku.configurationName);
                    }
                }
            }

            intent.putExtra("bean", reviewbean);
            startActivity(intent);

        }else {
            // The stock dialog is created in initViews, so it is null only if a row action arrives
            // before that.
            if(null != stockDialog){
                stockDialog.showStatuses(productInfo.getProductStates());
            }
        }
    }

    /**
     * 计算当前商品购买总数量
     * @return Int
     */
    public int countProductQuantity(OrderInfoBean orderInfo) {
        int count = 0;
        // A null product list counts as zero items.
        if (orderInfo.getProductList() != null) {
            for (ProductListBean product : orderInfo.getProductList()) {
                count += product.getBuyNum();
            }
        }
        return count;
    }

}
