/*
 * Drives the checkout page, from a cart passed in by the calling screen to a placed order handed
 * off to a payment screen. Setting or changing the address, coupon or shipping option reloads the
 * cart from the server through loadCartInfo. That response refreshes the coupons, cart, freight
 * options and the shipping choice, and each of those ends in updateTotal. updateTotal recomputes
 * the payable amount, stores it as a tag on mTotalText and fetches the billing address, whose
 * state then loads the payment methods for that amount. Placing an order checks the tax number and
 * the duplicate-submit flags, posts saveOrder and then opens the screen for the chosen payClass.
 * When the intent carried the alternate address with a PayPal member bean, the order is paid
 * straight away through executePayPal.
 */
package com.talvero.store.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrerio.android.Tracker;
import com.talvero.store.R;
import com.talvero.store.activity.me.BrazilStagingPayActivity;
import com.talvero.store.activity.me.KconbiniPayActivity;
import com.talvero.store.activity.me.NewPayResultActivity;
import com.talvero.store.activity.me.NewWesternUnionPayeeActivity;
import com.talvero.store.activity.me.PayPalActivity;
import com.talvero.store.activity.me.PoliPayActivity;
import com.talvero.store.activity.me.ShipAddressSelectActivity;
import com.talvero.store.activity.me.UseCouponActivity;
import com.talvero.store.activity.me.payment.BankToBankTransInfoActivity;
import com.talvero.store.activity.me.payment.NewCreditDebitCardActivity;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.MyApplication;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.globalview.NewOrderSelectCoupon;
import com.talvero.store.globalview.NewOrderSelectPayment;
import com.talvero.store.globalview.NewOrderSelectShipWay;
import com.talvero.store.globalview.NewOrderShippingAddress;
import com.talvero.store.globalview.NewOrderSummary;
import com.talvero.store.model.BillingAddressBean;
import com.talvero.store.model.CouponBean;
import com.talvero.store.model.FreightCountBean;
import com.talvero.store.model.PayMentBen;
import com.talvero.store.model.PayPalThreeBean;
import com.talvero.store.model.PayPalTwoBean;
import com.talvero.store.model.ShBagShCartBean;
import com.talvero.store.model.ShBagShCartWebCartsBean;
import com.talvero.store.model.ShBagShCartWebCartsProductsBean;
import com.talvero.store.model.ShippingAddressBean;
import com.talvero.store.pay.androidpay.AndroidPayActivity;
import com.talvero.store.pay.boleto.BoletoPayActivity;
import app.util.AppUtils;
import app.util.PrefsHelper;
import com.talvero.store.util.MLog;
import com.talvero.store.util.EventTracker;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.toast.ActionDialog;
import com.talvero.store.view.dialog.DialogClickListener;
import com.talvero.store.view.toast.PaymentPopup;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.annotation.ContentView;

import org.simple.eventbus.EventBus;

import ru.tachos.admitadstatisticsdk.AdmitadEvent;
import ru.tachos.admitadstatisticsdk.AdmitadOrder;
import ru.tachos.admitadstatisticsdk.AdmitadTracker;
import ru.tachos.admitadstatisticsdk.TrackerListener;

/**
 * The activity is the one click listener for the address, coupon, payment, shipping and
 * place-order views, and onClick dispatches on view id. The page sections never talk to each
 * other; they all go through the fields below.
 */
@ContentView(R.layout.activity_order_ne)
public class NewOrderActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * The five NewOrder* views are the page sections. The activity reads selections and checkbox
     * state from them, such as getCheck for insurance, and writes the formatted prices into
     * mOrderSummary.
     */
    @app.annotation.BindView
    NewOrderSelectShipWay mOrderSelectShip;
    @app.annotation.BindView
    NewOrderSelectCoupon mOrderSelectCoupon;
    @app.annotation.BindView
    NewOrderSelectPayment mOrderSelectPayment;
    @app.annotation.BindView
    NewOrderSummary mOrderSummary;
    @app.annotation.BindView
    NewOrderShippingAddress mOrderShippingAddress;
    @app.annotation.BindView
    EditText mInputRemark;
    @app.annotation.BindView
    TextView mPlaceOrder;
    @app.annotation.BindView
    ScrollView mScrollView;
    @app.annotation.BindView
    HeadView mHeadView;
    /**
     * Besides the text, this view's tag holds the last total from updateTotal as a boxed double.
     * submitOrder reads it back for purchase tracking, so updateTotal must have run before an
     * order is placed.
     */
    @app.annotation.BindView
    TextView mTotalText;
    //广播接收
    private CloseReceiver closeReceiver;
    /**
     * Starts as the "shoppingCart" intent extra and is replaced by parseCart on every successful
     * cart response, so prices always come from the latest server reply.
     */
    private ShBagShCartBean cartBean;
    /**
     * Set only when the intent carries "palTwoBean". When present, its member id is used in place
     * of the session's in order and cart requests, and its token and payer id are passed to
     * executePayPal.
     */
    private PayPalTwoBean memberBean;
    private List<CouponBean> couponList;  //优惠券列表
    /**
     * Non-null only when no "shipingAddress" extra was given and the address came from
     * "shipingAddressBean". A non-null value selects the PayPal-only flow: payment is preset, the
     * address cannot be changed, and submission pays immediately.
     */
    private ShippingAddressBean fallbackAddress; //第二种支付方式地址
    private ShippingAddressBean shippingAddress;
    //当前售卖物品时长区间
    private int minStockingDays;
    private int maxStockingDays;
    private int fastDelivery;
    private JSONArray websiteCarts;  // 购物车数据
    private double exchangeRate;
    private double exchangeRateTo;

    private List<CouponBean> autoUsedCoupons;
    /**
     * Coupon discount from the server's cartPriceCouponTotal. updateTotal subtracts it, and every
     * path that drops a coupon sets it back to 0.
     */
    private double couponSavings = 0; //相对减少的钱

    /**
     * When null, submitOrder refuses to send the order, and updateTotal adds no freight cost and
     * no freight discount.
     */
    private FreightCountBean selectedFreight; // 选中的物流配送
    private ActionDialog dialog;
    /**
     * An index into the reordered freight list, with -1 meaning none. showFreightOptions reuses it
     * only while it is still within the new list's size.
     */
    private int selectedShipIndex = -1; // 选中的物流配送
    /**
     * Null until a payment method is picked. It selects the payment screen opened after saveOrder,
     * and the "yhhk" value changes how updateTotal computes the savings line.
     */
    private String payClass = null;  // 用户选择的支付方式
    /**
     * Once true after a successful saveOrder, further place-order taps only show a toast. Both
     * flags are cleared when the server rejects the order.
     */
    private boolean orderPlaced = false;     // 订单是否已提交成功，防止重复下单
    private boolean orderSubmitting = false;  // 订单提交中标志，防止重复提交
    /**
     * Set when place-order is tapped with no payment method, so that choosing one in the popup
     * triggers the order. The other popup openers clear it.
     */
    private boolean pendingPlaceOrder = false; // 支付方式选择完成后是否自动提交订单
    /**
     * Replaced by each non-empty getPayType reply. submitOrder searches it for the "xyk" entry to
     * pass saved cards to the card screen.
     */
    List<PayMentBen> paymentTypes = new ArrayList<>();
    private PaymentPopup paymentPopup;

    /**
     * EditText在ScrollView中滚动适配
     */
    private boolean canScrollText(EditText editText) {
        // Returns true when the remark box has text to scroll, so the touch listener can keep the
        // ScrollView from taking the gesture.
        boolean canVerticalScroll = false;
        int scrollY = editText.getScrollY();  //总滚动高度
        // scrollRange is the text layout height minus the visible height inside the compound
        // padding. For example, 300 px of text in a 200 px box gives 100, and 150 px of text in
        // that box gives -50.
        int scrollRange = editText.getLayout().getHeight()
                - (editText.getHeight() - editText.getCompoundPaddingTop() - editText
                .getCompoundPaddingBottom());          //可滚动高度
        // With exact fit there is nothing to scroll, so the parent may keep intercepting.
        if (scrollRange == 0) return false;
        // Example with range 100 and scrollY 0: 0 < 99 is true, so the box takes the touch. With
        // range -50 and scrollY 0 both tests fail and false is returned.
        if (scrollY > 0 || scrollY < scrollRange - 1)   //相等也不能滚动
            return true;
        return canVerticalScroll;
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        ApiParams params = new ApiParams();
        // 拼接cartId
        String cartIds = "";
        // Joins every product's cartId across all site carts, with a comma after each id except
        // the last product of the last site. For example, sites holding [a,b] and [c] produce
        // "a,b,c".
        for (int j = 0; j < cartBean.getWebsiteCarts().size(); j++) {
            for (int i = 0; i < cartBean.getWebsiteCarts().get(j).getProducts().size(); i++) {
                if (j == cartBean.getWebsiteCarts().size() - 1  //多站点的最后一个,且该站点的商品数最大为size-1
                        && i == cartBean.getWebsiteCarts().get(cartBean.getWebsiteCarts().size() - 1).getProducts().size() - 1) {
                    cartIds = cartIds + cartBean.getWebsiteCarts().get(j).getProducts().get(i).cartId;
                } else {
                    cartIds = cartIds + cartBean.getWebsiteCarts().get(j).getProducts().get(i).cartId + ",";
                }
            }
        }

        // The PayPal member id takes priority over the logged-in session's, matching loadCartInfo
        // so that the order is saved for the same member whose cart was priced.
        params.put("p.memberId", memberBean != null ? memberBean.getMemberId() : userSession.getMemberId());
        params.put("p.languageCode", userSession.getLanguage().getLang());
        params.put("p.websiteId", userSession.getWebsiteId());
        // websiteIdLastView, deviceType and channelPath are fixed values sent with every order.
        params.put("p.websiteIdLastView", 1);
        params.put("p.deviceType", 4);
        params.put("p.ip", AppUtils.getIpAddress(this));
        // Without a chosen freight option the order is not sent. loadCartInfo clears
        // selectedFreight when no option can ship.
        if (selectedFreight != null) {
            params.put("p.expressType", selectedFreight.getExpressType());
        } else {
            showShortToast(getString(R.string.ORDER_SHIPPING_INFO));
            return;
        }
        // The address id and its consignee state both come from shippingAddress, so an address
        // must have been applied before this runs.
        params.put("p.addressId", shippingAddress.getId());
        params.put("p.countryId", shippingAddress.getConsigneeStateId());
        // 保险
        if (mOrderSelectShip.getCheck()) {
            params.put("p.isIncurance", 1);
        } else {
            params.put("p.isIncurance", 0);
        }
        // 关税
        if (mOrderSelectShip.getTariffPriceCheck()) {
            params.put("p.isTariff", 1);
        } else {
            params.put("p.isTariff", 0);
        }
        params.put("p.promotion", userSession.getPromotion());
        params.put("p.couponPromotionType", "");
        //统计
        params.put("p.gclid", "");
        params.put("p.channelPath", "0");
        String remark = mInputRemark.getText().toString().trim();
        if (!TextUtils.isEmpty(remark)) {
            // A non-empty remark is counted as an analytics event before it is sent; an empty
            // remark is still sent as "".
            EventTracker.onEvent("Leave_a_message", this);
        }
        params.put("p.remarks", remark);
        params.put("p.cartIds", cartIds);
        //增加payClass
        params.put("p.payClass", payClass);

        //tax
        if (shippingAddress.getConsigneeStateId() == 2 || shippingAddress.getConsigneeStateId() == 8) {
            if (!TextUtils.isEmpty(mOrderSelectShip.getmSubmitTax().getText().toString().trim())) {
                params.put("p.taxID", mOrderSelectShip.getmSubmitTax().getText().toString().trim());
            }
        }
        // The loading dialog opened here is closed as the first step of the response, on success
        // and on failure alike.
        showLoadingDialog();
        ApiClient.post(this, "sp/courier/saveOrder.htm", params, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                dismissDialog();
                if (response.isSuccess()) {
                    // The server's orderId is the key passed to the tracker, the payment screens
                    // and executePayPal.
                    int orderId = JSON.parseObject(response.getData().toString()).getIntValue("orderId");
                    // Setting orderPlaced blocks any further submission from onClick, even if the
                    // user comes back to this page.
                    orderPlaced = true;
                    orderSubmitting = false;
                    //清除购物袋购物数量
                    userSession.setBagCount(0);
                    EventBus.getDefault().post(new Object(), "ADD_GOODS_REFRESH_BAG");
                    EventBus.getDefault().post(new Object(), "REFRESH_BUG_NUM");
                    EventTracker.onEvent("Funnel_Placeorder", NewOrderActivity.this);

                    // 上报创建订单事件
                    Map<String, String> serverProperties = new HashMap<>();
                    serverProperties.put("memberId", memberBean != null ? String.valueOf(memberBean.getMemberId()) : userSession.getMemberId());
                    Tracker.trackEvent("Create Order", serverProperties);

                    /*admitad 上报订单数据 自己需要记录：唯一的订单id、订单商品最新总价（多币种转换后的）、币种*/
                    AdmitadOrder.Builder admitadBuilder = new AdmitadOrder.Builder(String.valueOf(orderId), String.valueOf(new BigDecimal((double) mTotalText.getTag()).setScale(2, BigDecimal.ROUND_HALF_UP)));
                    admitadBuilder.setCurrencyCode(userSession.getCurrency().getCurrencyName());
                    AdmitadOrder.UserInfo admitadUserInfo = new AdmitadOrder.UserInfo();
                    admitadUserInfo.putExtra("UserName", userSession.getUserName());
                    admitadUserInfo.putExtra("UserId", userSession.getMemberId());
                    admitadBuilder.setUserInfo(admitadUserInfo);
                    AdmitadOrder admitadEventBean = admitadBuilder.build();

                    // The result of the purchase report is only logged. Payment routing below does
                    // not wait for it.
                    AdmitadTracker.getInstance().logPurchase(admitadEventBean, MyApplication.getInstance().getChannel(), new TrackerListener() {
                        @Override
                        public void onSuccess(AdmitadEvent result) {
                            MLog.logInfoWithTag("Admitad发送订单", "成功");
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            MLog.logInfoWithTag("Admitad发送订单", "失败" + message);
                        }
                    });

                    // In the preselected PayPal flow the order is paid at once with the member's
                    // token and payer id, and no payment screen is opened.
                    if (fallbackAddress != null) {
                        // 第二种地址不进入支付流程，直接执行付款
                        executePayPal(memberBean.getToken(), memberBean.getPayerId(), orderId);

                    } else {
                        /*具体跳转支付界面的逻辑*/
                        Intent intent = null;
                        // payClass is compared ignoring case. Each known code opens its payment
                        // activity with the order id, and an unrecognized code returns here, so
                        // the page stays open with the order already placed.
                        if (payClass.equalsIgnoreCase("xyk")) {
                            //信用卡

                            intent = new Intent(NewOrderActivity.this, NewCreditDebitCardActivity.class);
                            intent.putExtra("orderId", orderId);
                            // Only the "xyk" entry's saved cards are attached, taken from the
                            // latest payment list loaded by loadPayTypes.
                            for (PayMentBen payMentBen : paymentTypes) {
                                if (payMentBen.getPayClass().equalsIgnoreCase("xyk")) {
                                    intent.putExtra("cards", (Serializable) payMentBen.getCards());
                                }
                            }
                        } else if (payClass.equalsIgnoreCase("paypal")) {
                            //paypal
                            intent = new Intent(NewOrderActivity.this, PayPalActivity.class);
                            intent.putExtra("orderId", orderId);
                        } else if (payClass.equalsIgnoreCase("poli")) {
                            intent = new Intent(NewOrderActivity.this, PoliPayActivity.class);
                            intent.putExtra("orderId", orderId);
                        } else if (payClass.equalsIgnoreCase("xykfq")) {
                            intent = new Intent(NewOrderActivity.this, BrazilStagingPayActivity.class);
                            intent.putExtra("orderId", orderId);
                        } else if (payClass.equalsIgnoreCase("konbini")) {
                            intent = new Intent(NewOrderActivity.this, KconbiniPayActivity.class);
                            intent.putExtra("orderId", orderId);
                        } else if (payClass.equalsIgnoreCase("android")) {
                            //android
                            intent = new Intent(NewOrderActivity.this, AndroidPayActivity.class);
                            intent.putExtra("orderId", orderId);
                        } else if (payClass.equalsIgnoreCase("boleto")) {
                            //boleto
                            intent = new Intent(NewOrderActivity.this, BoletoPayActivity.class);
                            intent.putExtra("orderId", orderId);
                        } else if (payClass.equalsIgnoreCase("xlmk")) {
                            //西联汇款
                            intent = new Intent(NewOrderActivity.this, NewWesternUnionPayeeActivity.class);
                            // Tag 5 is passed to both the Western Union and bank transfer screens.
                            // The bank transfer screen also gets its own activity and payClass
                            // extras.
                            intent.putExtra("tag", 5);
                            intent.putExtra("orderId", orderId);
                        } else if (payClass.equalsIgnoreCase("yhhk")) {
                            //银行电汇
                            intent = new Intent(NewOrderActivity.this, BankToBankTransInfoActivity.class);
                            intent.putExtra("activity", "OrderActivity");
                            intent.putExtra("payClass", "yhhk");
                            intent.putExtra("orderId", orderId);
                            intent.putExtra("tag", 5);
                        } else {
                            return;
                        }
                        // 西联汇款与银行电汇不带下单标记
                        if (!payClass.equalsIgnoreCase("xlmk") && !payClass.equalsIgnoreCase("yhhk")) {
                            intent.putExtra("activity", "OrderActivity");
                            intent.putExtra("isPlaceOrder", true);
                        }
                        startActivity(intent);
                        // This page is finished after the hand-off, so back navigation from the
                        // payment screen does not return to an already placed order.
                        finish();
                    }
                } else {
                    // On rejection both flags are reset so the user can tap place-order again, and
                    // the server's message is shown as the toast.
                    orderPlaced = false;
                    orderSubmitting = false;
                    showShortToast(response.getData().toString());
                }
            }
        });
    }

    /**
     * 设置收货地址并加载购物车数据
     *
     * @param address 收货地址
     */
    private void applyShippingAddress(ShippingAddressBean address) {
        // The section view and the tax field are updated from the address before it is stored.
        mOrderShippingAddress.setData(address);
        mOrderSelectShip.setTaxNo(address.getConsigneeStateId());
        if (address != null) {
            shippingAddress = address;
            // 地址变更后重置优惠券，避免使用无效优惠券
            if (mOrderSelectCoupon.getCouponBean() != null) {
                mOrderSelectCoupon.showCouponChooser();
                mOrderSummary.setSavePrice("-" + userSession.formatPrice(0));
                couponSavings = 0;
                mOrderSelectCoupon.setCouponBean(null);
                updateTotal();
            }
            // Reloading with no coupon and noConpou true reprices the cart and freight for the new
            // postcode and state. The new freight options and total arrive asynchronously.
            loadCartInfo(shippingAddress.getConsigneePostalcode(), shippingAddress.getConsigneeStateId(), null, null, true);
        }
    }

    /**
     * 获取初始收货地址，优先取指定地址，其次取默认第二种地址
     */
    private ShippingAddressBean loadInitialAddress() {
        // The "shipingAddress" extra wins. The "shipingAddressBean" extra is the fallback, and
        // only that path sets fallbackAddress, which switches on the PayPal-only flow.
        ShippingAddressBean address = getIntentAddress();
        if (address == null) {
            address = (ShippingAddressBean) getIntent().getSerializableExtra("shipingAddressBean");
            fallbackAddress = address;
        }
        return address;
    }

    /**
     * 加载支付方式列表
     */
    private void loadPayTypes(double price, int state_id) {
        // Amount, currency, consignee state and billing state are sent, so the list is refreshed
        // every time updateTotal passes a new amount.
        ApiParams params = new ApiParams();
        params.put("websiteId", 1);
        params.put("languageCode", userSession.getLanguage().getLang());
        params.put("deviceType", 4);
        params.put("currencyCode", userSession.getCurrency().getCurrencyName());
        params.put("orderAmount", price);
        params.put("consigneeStateId", shippingAddress.getConsigneeStateId());
        params.put("billingStateId", state_id);
        params.put("isNew", 1);
        ApiClient.post(this, "sp/order/getPayType.htm", params, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                // This also closes the dialog opened by loadBillingAddress, which does not close
                // it itself.
                dismissDialog();
                if (response.isSuccess()) {
                    JSONObject object = JSON.parseObject(response.getData().toString());
                    if (object.containsKey("payments") && !TextUtils.isEmpty(object.getString("payments"))) {
                        List<PayMentBen> paymentBens = JSON.parseArray(object.getString("payments") , PayMentBen.class);
                        // The shared list is replaced only by a non-empty result. An empty or
                        // missing "payments" keeps the previous methods on screen and in the
                        // popup.
                        if (paymentBens != null && paymentBens.size() > 0) {
                            paymentTypes.clear();
                            paymentTypes.addAll(paymentBens);
                            mOrderSelectPayment.setPayType(paymentTypes);
                            paymentPopup.setPayments(paymentTypes , 1);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initViews() {
        // Focus is moved to the header so the remark EditText does not grab focus and raise the
        // keyboard when the page opens.
        mHeadView.setTitle(getResources().getString(R.string.ORDER_TITLE));
        mHeadView.setFocusable(true);
        mHeadView.setFocusableInTouchMode(true);
        mHeadView.requestFocus();

        // couponList is still null at this point, so the first call shows a count of 0 until
        // parseCoupons fills the list.
        updateCouponCount();
        // The receiver lets other screens close this page with the custom action below. It is
        // unregistered in onDestroy.
        closeReceiver = new CloseReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.MY_CLOSE_ACTIVITY_BROADCAST");
        registerReceiver(closeReceiver, filter); //注册页面关闭广播

        cartBean = (ShBagShCartBean) getIntent().getSerializableExtra("shoppingCart");
        memberBean = (PayPalTwoBean) getIntent().getSerializableExtra("palTwoBean");
        // An empty first site cart ends the page. Otherwise the other sites are merged and the
        // first site's products fill the summary.
        if (cartBean.getWebsiteCarts().get(0).getProducts() == null || cartBean.getWebsiteCarts().get(0).getProducts().size() == 0) {
            finish();
        } else {
            cartBean.mergeOtherSite();
            mOrderSummary.setProducts(cartBean.getWebsiteCarts().get(0).getProducts());
        }

        // The insurance line shows in the summary only if the box starts checked. Later toggles go
        // through the check-change listener further down.
        mOrderSelectShip.setInsurance(userSession.formatPrice(cartBean.insurancePrice));
        if (mOrderSelectShip.getCheck()) {
            mOrderSummary.setInsurancePrice(userSession.formatPrice(cartBean.insurancePrice));
        }
        mOrderSummary.setSubtotalPrice(userSession.formatPrice(cartBean.cartPriceTotal));
        mTotalText.setText(String.format(getString(R.string.ORDER_TITLE_TOTAL_ITEMS), userSession.getBagCount()));
        updateDiscountDisplay();
        // The initial address starts the first cart load, which fills the freight list and then
        // the total.
        applyShippingAddress(loadInitialAddress());
        // In the alternate-address flow, PayPal is preset so the place-order button reads as a
        // payment action.
        if (fallbackAddress != null) {
            selectPayPal();
        }

        mPlaceOrder.setOnClickListener(this);
        mHeadView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        // One dialog is shared by the ship-option listener and showFreightOptions. Each of them
        // sets its own message and click handler before showing it.
        dialog = new ActionDialog(this);
        dialog.setMessage(getResources().getString(R.string.ONLY_STAND_SHIP_FREE));
        dialog.setContinueText(getResources().getString(R.string.combined_freeShipping_continue));
        dialog.setCancelText(getResources().getString(R.string.logout_cancel_txt));
        dialog.setButtonColor(R.color.cff7c0c);

        mOrderSelectShip.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The coupon type is the whole discountWay, or its first character when it holds a
                // comma. For example, "3,1" gives 3 and "2" gives 2. Type 3 is the case that
                // applyCouponDiscount labels as free shipping.
                if (mOrderSelectCoupon.getCouponBean() != null) {
                    int couponType = 0;
                    if (mOrderSelectCoupon.getCouponBean().getDiscountWay() != null && mOrderSelectCoupon.getCouponBean().getDiscountWay().contains(",")) {
                        couponType = Integer.parseInt(mOrderSelectCoupon.getCouponBean().getDiscountWay().substring(0, 1));
                    } else if (mOrderSelectCoupon.getCouponBean().getDiscountWay() != null) {
                        couponType = Integer.valueOf(mOrderSelectCoupon.getCouponBean().getDiscountWay());
                    }
                    if (couponType == 3) {
                        // The free-shipping coupon covers only options with a positive
                        // freightCouponSub. Choosing one without it asks the user first and leaves
                        // the current selection in place until they answer.
                        if (mOrderSelectShip.getShipDatas().get(position).getFreightCouponSub() <= 0) {
                            dialog.setMessage(getString(R.string.NOT_SUPPORT_SHIP));
                            dialog.setOnViewClickListener(new DialogClickListener() {
                                @Override
                                public void onViewClick(View view) {
                                    switch (view.getId()) {
                                        case R.id.btn_cancle:
                                            // The cancel button keeps the new option and gives up
                                            // the coupon, then reloads the cart without a coupon.
                                            selectedShipIndex = position;
                                            selectedFreight = mOrderSelectShip.getShipDatas().get(position);
                                            double price = selectedFreight.getPriceTotal() + selectedFreight.getFreightCouponSub();
                                            if (price == 0) {
                                                mOrderSummary.setShippingPrice(getString(R.string.FREE_SHIP));
                                            } else {
                                                mOrderSummary.setShippingPrice(userSession.formatPrice(price));
                                            }
                                            mOrderSelectCoupon.showCouponChooser();
                                            mOrderSummary.setSavePrice("-" + userSession.formatPrice(0));
                                            couponSavings = 0;
                                            mOrderSelectCoupon.setCouponBean(null);
                                            updateTotal();
                                            loadCartInfo(shippingAddress.getConsigneePostalcode(), shippingAddress.getConsigneeStateId(), null, null, true);
                                            break;
                                        // The ok button keeps the coupon and re-checks the
                                        // previously selected option in the list.
                                        case R.id.btn_ok:
                                            mOrderSelectShip.setItemChecked(selectedShipIndex);
                                            break;
                                    }
                                }
                            });
                            dialog.show();
                            return;
                        }
                    }
                }
                selectedShipIndex = position;
                mOrderSelectShip.setItemChecked(selectedShipIndex);
                selectedFreight = mOrderSelectShip.getShipDatas().get(position);
                // The shown shipping price adds back the freight discount. For example, priceTotal
                // 0 with freightCouponSub 8 shows 8, while updateTotal charges 0 and counts the 8
                // as savings.
                double price = selectedFreight.getPriceTotal() + selectedFreight.getFreightCouponSub();
                if (price == 0) {
                    mOrderSummary.setShippingPrice(getString(R.string.FREE_SHIP));
                } else {
                    mOrderSummary.setShippingPrice(userSession.formatPrice(price));
                }
                updateTotal();
            }
        });

        mOrderSelectShip.setOnClickListener(this);
        mOrderSelectShip.setCheckChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switch (buttonView.getId()) {
                    case R.id.mCheckBox:
                        // Both checkboxes update only their summary line here. The payable amount
                        // is rebuilt by updateTotal, which reads the same checkboxes.
                        mOrderSummary.setInsurancePrice(isChecked ? userSession.formatPrice(cartBean.insurancePrice) : userSession.formatPrice(0d));
                        break;
                    case R.id.mTariffPriceCheckBox:
                        mOrderSummary.setTariffPrice(isChecked ? userSession.formatPrice(cartBean.getTariffPrice()) : userSession.formatPrice(0d));
                        break;
                }
                updateTotal();
            }
        });

        mOrderSelectCoupon.setOnClickListener(this);
        mOrderShippingAddress.setOnClickListener(this);
        mOrderSelectPayment.setOnClickListener(this);

        paymentPopup = new PaymentPopup(this);
        paymentPopup.setOnPaymentSelectListener(new PaymentPopup.PaymentSelectListener() {
            @Override
            public void onPaymentSelected(String des, String info, String payClass) {
                // The outer field must be qualified because the callback parameter has the same
                // name. The value set here is what submitOrder and updateTotal read.
                NewOrderActivity.this.payClass = payClass;
                EventTracker.onEvent("Choose_payment_method", NewOrderActivity.this);

                // "xyk", "paypal" and "yhhk" each have their own row layout, and every other class
                // shows the popup's description and info text.
                switch (payClass) {
                    case "xyk":
                        mOrderSelectPayment.showDefaultPayment();
                        break;
                    case "paypal":
                        mOrderSelectPayment.showPaypalPayment();
                        break;
                    case "yhhk":
                        mOrderSelectPayment.setOnlyBtBLay(des);
                        break;
                    default:
                        mOrderSelectPayment.showAnotherPayment(des, info);
                        break;
                }
                paymentPopup.dismiss();
                // When place-order opened the popup, the button is clicked again after 300 ms. By
                // then payClass is set, so the tap goes straight to submission.
                if (pendingPlaceOrder) {
                    mOrderSelectPayment.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPlaceOrder.performClick();
                        }
                    }, 300);
                }
            }
        });

        // 备注过长在ScrollView中滚动
        mInputRemark.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The ScrollView is blocked from intercepting only while the remark can scroll,
                // and is released on finger up. Returning false lets the EditText still handle the
                // event itself.
                if (view.getId() == R.id.mInputRemark) {
                    if (canScrollText(mInputRemark)) {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * 切换至Paypal支付
     */
    private void selectPayPal() {
        // "paypal" is sent as p.payClass. The section then shows only PayPal and the button label
        // changes to the pay wording.
        payClass = "paypal"; // payClass传值给服务端
        mOrderSelectPayment.showPaypalOnly();
        mPlaceOrder.setText(getText(R.string.ORDER_PAYMENT_PAY));
    }

    private void handlePayResult(boolean paySuccess, int orderId, String redirectUrl) {
        // A guest who paid through PayPal is saved as logged in. The encrypted member id, the
        // trimmed email and the part of the email before "@" as the name are stored. For example,
        // "name@host" stores "name".
        if (!userSession.isLoggedIn()) {
            PrefsHelper sp = new PrefsHelper(NewOrderActivity.this, "user_info", Context.MODE_MULTI_PROCESS);
            String orderId2 = String.valueOf(memberBean.getMemberId());
            sp.putString("id", AppUtils.encrypt(orderId2));
            String userEmail = memberBean.getEmail().trim();
            sp.putString("userEmail", userEmail);
            sp.putString("consigneeName", memberBean.getEmail().split("@")[0]);
            sp.putBoolean("loginState", true);
            userSession.setUserEmail(userEmail);
        }


        // A failed payment that comes with a redirect URL reopens PayPalActivity on top without
        // finishing this page. Every other outcome opens the result screen and finishes this page.
        if (!paySuccess && !TextUtils.isEmpty(redirectUrl)) {
            Intent i = new Intent(NewOrderActivity.this, PayPalActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.putExtra("orderId", orderId);
            i.putExtra("redirectUrl", redirectUrl);
            i.putExtra("isPlaceOrder", true);

            startActivity(i);
        } else {
            Intent intent = new Intent(NewOrderActivity.this, NewPayResultActivity.class);
            intent.putExtra("issuccessed", paySuccess);
            intent.putExtra("orderId", orderId);
            startActivity(intent);
            finish();
        }
    }

    private void parseCoupons(String data) {
        // The list is rebuilt on each cart response, keeping only coupons whose status is 0. The
        // count label refreshes only when "couponMember" is present. A parse exception here
        // propagates to loadCartInfo, which then finishes the page.
        couponList = new ArrayList<>(); //优惠券列表
        JSONObject object = JSON.parseObject(data);
        JSONObject shoppingCart = null;
        List<CouponBean> list;
        if (object.containsKey("shoppingCart")) {
            shoppingCart = object.getJSONObject("shoppingCart");
            if (!TextUtils.isEmpty(shoppingCart.getString("couponMember")) && shoppingCart.containsKey("couponMember")) {

                list = JSON.parseArray(shoppingCart.getString("couponMember"), CouponBean.class);
                for (int i = 0; i < list.size(); i++) {
                    CouponBean couponBean = list.get(i);
                    if (couponBean.getStatus() == 0) {
                        couponList.add(couponBean);
                    }
                }
                updateCouponCount();
            }
        }


    }

    /**
     * 调用第二支付方式接口并处理支付结果
     */
    private void executePayPal(String token, String PayerID, final int orderId) {
        // This runs right after saveOrder has succeeded. Any error reply or missing paymentInfo is
        // reported to handlePayResult as an unpaid order with no redirect.
        showLoadingDialog();
        ApiParams apiParams = new ApiParams();
        apiParams.put("params.token", token);
        apiParams.put("params.payerId", PayerID);
        apiParams.put("params.source", "APP");
        apiParams.put("params.orderId", orderId);
        ApiClient.post(this, "payment/payPal/doECPayment.htm", apiParams, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                dismissDialog();
                if (response.isSuccess()) {
                    String responseData = response.getData().toString();
                    MLog.logInfoWithTag("ThreeResult", responseData);
                    JSONObject object = JSON.parseObject(responseData);
                    if (object.containsKey("paymentInfo")) {
                        JSONObject paymentInfo = object.getJSONObject("paymentInfo");
                        PayPalThreeBean threeBean = JSON.parseObject(paymentInfo.toJSONString(), PayPalThreeBean.class);
                        handlePayResult(threeBean.isPaymentSuccess(), orderId, threeBean.getRedirectUrl());
                    } else {
                        handlePayResult(false, orderId, null);
                    }
                } else {
                    handlePayResult(false, orderId, null);
                }
            }

        });
    }

    // 获取账单地址再调支付方式接口
    private void loadBillingAddress(final double orderAmount) {
        // The first billing address's state id is passed to loadPayTypes, so payment methods
        // depend on both the consignee state and the billing state. If "billingAddress" is
        // missing, no methods are loaded.
        showLoadingDialog();
        ApiParams apiParams = new ApiParams();
        apiParams.put("order.memberId", userSession.getMemberId());
        apiParams.put("languageCode", userSession.getLanguage().getLang());
        ApiClient.post(this, "sp/courier/getBillingAddress.htm", apiParams, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.isSuccess()) {
                    String s = response.getData().toString();
                    MLog.logInfoWithTag("KW", s);
                    JSONObject object = JSON.parseObject(s);
                    JSONArray bansKArr = object.getJSONArray("billingAddress");
                    if (bansKArr != null) {
                        List<BillingAddressBean> list = JSON.parseArray(bansKArr.toJSONString(), BillingAddressBean.class);
                        loadPayTypes(orderAmount, list.get(0).getState_id());
                    }
                }
            }
        });
    }

    /**
     * A coupon bean's libkey takes precedence over a typed libKey. useNoConpou is sent inverted,
     * so noConpou true sends 0.
     */
    private void loadCartInfo(String consigneePostalcode, int countryId, CouponBean couponBean, String libKey, boolean noConpou) {
        ApiParams params = new ApiParams();
        params.put("languageCode", userSession.getLanguage().getLang());
        params.put("cookieId", AppUtils.getCookieId(this));
        params.put("memberId", memberBean != null ? memberBean.getMemberId() : userSession.getMemberId());
        params.put("expressType", "0");
        params.put("websiteId", userSession.getWebsiteId());
        params.put("deviceType", 4);
        params.put("postcode", consigneePostalcode);
        params.put("countryCode", userSession.getLanguage().getShortName());
        params.put("priceUnit", userSession.getCurrency().getCurrencyName());
        if (couponBean != null) {
            params.put("coupon", couponBean.getLibkey());
        } else if (libKey != null) {
            params.put("coupon", libKey);
        }
        params.put("countryId", countryId);
        params.put("useNoConpou", noConpou ? 0 : 1);
        ApiClient.post(this, "sp/shoppingCart/getCartInfo.htm", params, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.isSuccess()) {
                    // Any exception while parsing coupons ends the page before the cart is
                    // touched.
                    try {
                        parseCoupons(response.getData().toString());
                    } catch (Exception e) {
                        finish();
                        return;
                    }
                    JSONObject object = JSON.parseObject(response.getData().toString());
                    if (object.containsKey("shoppingCart")) {
                        JSONObject shoppingCart = object.getJSONObject("shoppingCart");

                        // parseCart replaces cartBean before the oversize scan below, so that scan
                        // sees the server's cart.
                        parseCart(object.getString("shoppingCart"));
                        // An auto-applied coupon sets the savings first. A "couponUse" entry,
                        // handled next, overwrites them with the same total and also sets the
                        // coupon label.
                        if (shoppingCart.containsKey("autoUsedCoupons")) {
                            List<CouponBean> list = JSON.parseArray(shoppingCart.getString("autoUsedCoupons"),
                                    CouponBean.class);
                            applyAutoCoupons(shoppingCart, list);
                        }
                        if (shoppingCart.containsKey("couponUse")) {
                            CouponBean bean = JSON.parseObject(shoppingCart.getJSONObject("couponUse").toJSONString(),
                                    CouponBean.class);
                            applyCouponDiscount(shoppingCart, bean);
                        }
                        minStockingDays = shoppingCart.getIntValue("minStockingTime");
                        maxStockingDays = shoppingCart.getIntValue("maxStockingTime");
                        fastDelivery = shoppingCart.getIntValue("fastDelivery");

                        // fastDelivery equal to 0 is passed as the fast flag, which shows a
                        // one-day processing time.
                        updateProcessTime(fastDelivery == 0, minStockingDays, maxStockingDays);
                        websiteCarts = shoppingCart.getJSONArray("websiteCarts");
                        exchangeRate = shoppingCart.getDoubleValue("rate");
                        exchangeRateTo = shoppingCart.getDoubleValue("rateTo");

                        /*数据获取完成*/


                        //处理不能配送的商品
                        JSONArray freightCountList = shoppingCart.getJSONArray("freightCountList");

                        // Names of oversize products are joined as HTML lines so they can be
                        // listed when no carrier can deliver them.
                        boolean hasOversizeProduct = false;
                        String oversizeProducts = "<font color='#333333'>";
                        for (ShBagShCartWebCartsBean shcartShBagShCartWebCartsBean : cartBean.getWebsiteCarts()) {

                            for (ShBagShCartWebCartsProductsBean shBagShCartWebCartsProductsBean : shcartShBagShCartWebCartsBean.getProducts()) {

                                if (shBagShCartWebCartsProductsBean.getIsOversize() == 1) {//有超标商品
                                    hasOversizeProduct = true;
                                    oversizeProducts = oversizeProducts + shBagShCartWebCartsProductsBean.productName + "<br>";

                                }


                            }

                        }


                        // Three outcomes follow. Oversize items with no freight option show the
                        // oversize notice and disable the button. Any freight option enables the
                        // button and lists the options. No option without oversize items shows
                        // "cannot ship", disables the button and clears the list.
                        if (hasOversizeProduct && (freightCountList == null || freightCountList.size() == 0)) {

                            //有订单里又超标商品 ，无法送达目的地

                            mOrderSelectShip.setOverSizeShow(oversizeProducts);

                            mPlaceOrder.setBackgroundColor(getResources().getColor(R.color.color_gray));

                            mPlaceOrder.setClickable(false);

                            // Clearing the freight choice makes submitOrder refuse and removes
                            // freight cost and discount from the total.
                            selectedFreight = null;
                            mOrderSummary.setShippingPrice(userSession.formatPrice(0d));
                            updateTotal();

                        } else if (freightCountList != null && freightCountList.size() > 0) {

                            List<FreightCountBean> freightCountBeans = JSON.parseArray(freightCountList.toJSONString(),
                                    FreightCountBean.class);
                            mOrderSelectShip.setCannotShipvisible(View.GONE);
                            mPlaceOrder.setBackgroundColor(getResources().getColor(R.color.cff7c0c));
                            mPlaceOrder.setClickable(true);

                            showFreightOptions(freightCountBeans);
                        } else {
                            mOrderSelectShip.setCannotShipvisible(View.VISIBLE);
                            mPlaceOrder.setBackgroundColor(getResources().getColor(R.color.color_gray));
                            mPlaceOrder.setClickable(false);
                            selectedFreight = null;
                            mOrderSummary.setShippingPrice(userSession.formatPrice(0d));
                            updateTotal();
                            //清除快递选项
                            mOrderSelectShip.clearShipDatas();
                        }


                    }
                    // The total is recomputed after every successful response, even when
                    // "shoppingCart" is absent.
                    updateTotal();
                } else {
                    showShortToast(response.getData().toString());
                }
            }
        });

    }

    private void applyCouponDiscount(JSONObject shoppingCart, CouponBean coupondata) {
        // The savings come from the cart total whatever the coupon type. discountWay only selects
        // the label.
        couponSavings = shoppingCart.getDoubleValue("cartPriceCouponTotal");
        try {
            // Integer.valueOf fails on values like "3,1", which sends control to the catch below.
            switch (Integer.valueOf(coupondata.getDiscountWay())) {
                case 1:
                    mOrderSelectCoupon.setCouponDiscount(getString(R.string.Save) + "-" + userSession.formatPrice(Double.valueOf(coupondata.getPriceDis())));
                    break;
                case 2:
                    mOrderSelectCoupon.setCouponDiscount(getString(R.string.Save) + "-" + userSession.formatPrice(Double.valueOf(coupondata.getPriceDis())));
                    break;
                case 3:
                    mOrderSelectCoupon.setCouponDiscount(R.string.FREE_SHIP);
                    break;
            }
        } catch (Exception e) {
            // 系统分配优惠券折扣信息异常数据
            if (couponSavings == 0) {
                mOrderSelectCoupon.setCouponDiscount(R.string.FREE_SHIP);
            } else {
                mOrderSelectCoupon.setCouponDiscount(getString(R.string.Save) + "-" + userSession.formatPrice(Double.valueOf(coupondata.getPriceDis()).doubleValue()));
            }
        }
        mOrderSummary.setSavePrice("-" + userSession.formatPrice(couponSavings));
        // The coupon is stored on the view after the label, and the ship-option listener and
        // showFreightOptions read it back from there.
        mOrderSelectCoupon.setCouponBean(coupondata);
    }

    private void applyAutoCoupons(JSONObject shoppingCart, List<CouponBean> autoUsedCoupons) {
        // Only the savings are shown for auto-used coupons. The coupon section itself is left
        // unchanged.
        couponSavings = shoppingCart.getDoubleValue("cartPriceCouponTotal");
        mOrderSummary.setSavePrice("-" + userSession.formatPrice(couponSavings));
        this.autoUsedCoupons = autoUsedCoupons;
    }


    private void updateCouponCount() {
        // A null list, before the first cart load, counts as zero coupons.
        int size = couponList == null ? 0 : couponList.size();
        // The format string is split around a four-character placeholder starting at its first
        // "%". For example, "Use %1$d codes" gives "Use " and " codes". The string must contain
        // "%".
        String couponNumStr = getString(R.string.SHOPPING_USE_COUPON_CODE_NUM);
        String[] strings = {
                couponNumStr.substring(0, couponNumStr.indexOf("%")),
                couponNumStr.substring(couponNumStr.indexOf("%") + 4)
        };
        mOrderSelectCoupon.setCanUseNum(strings, size);
    }

    /**
     * 显示备货时长
     *
     * @param type            是否快速发货（1天）
     * @param minStockingDays 最短备货天数
     * @param maxStockingDays 最长备货天数
     */
    private void updateProcessTime(boolean type, int minStockingDays, int maxStockingDays) {
        // Example: min 0 and max 5 gives "5", min 3 and max 0 gives "3", min 3 and max 5 gives
        // "3-5", and both 0 hides the row. The fast flag overrides all of these with "1".
        mOrderSelectShip.setProcessvisible(View.VISIBLE);
        if (type) {
            mOrderSelectShip.setProcessDay("1 " + getString(R.string.product_parpared_time_day));
        } else if (minStockingDays == 0 && maxStockingDays != 0) {
            mOrderSelectShip.setProcessDay(maxStockingDays + " " + getString(R.string.product_parpared_time_day));
        } else if (minStockingDays != 0 && maxStockingDays == 0) {
            mOrderSelectShip.setProcessDay(minStockingDays + " " + getString(R.string.product_parpared_time_day));
        } else if (minStockingDays == 0 && maxStockingDays == 0) {
            mOrderSelectShip.setProcessvisible(View.GONE);
        } else {
            mOrderSelectShip.setProcessDay(minStockingDays + "-" + maxStockingDays + " " + getString(R.string.product_parpared_time_day));
        }
    }

    private void selectShipping(int index) {
        // 按索引选中快递配送方式并同步UI
        selectedFreight = mOrderSelectShip.getShipData(index);
        double price = selectedFreight.getPriceTotal();
        if (price == 0) { // 快递运费为0显示免费
            mOrderSummary.setShippingPrice(getResources().getString(R.string.FREE_SHIP));
        } else {
            mOrderSummary.setShippingPrice(userSession.formatPrice(price));
        }
        updateTotal();
        // The list check is set after the total, so the summary and total already match the option
        // that becomes checked.
        mOrderSelectShip.setItemChecked(index);
    }

    private void showFreightOptions(List<FreightCountBean> beans) {

        //添加时效排序
        int defaultCheckIndex = 0;
        // Options are reordered as Expedited, then Standard, then SuperSaver, then every other
        // type in server order. The default index ends on the last option added by the three named
        // passes. For example, [Standard A, Expedited B, Other C] becomes [B, A, C] with default
        // 1. With no named types the default stays 0.
        List<FreightCountBean> tempBeans = new ArrayList();
        for (int i = 0; i < beans.size(); i++) {
            FreightCountBean bean = beans.get(i);

            if (bean.getExpressType().equals("Expedited")) {
                tempBeans.add(bean);
                defaultCheckIndex = tempBeans.size()-1;
                if (bean.getPriceTotal() == 0) {
                    defaultCheckIndex = tempBeans.size() - 1;
                }
            }


        }
        for (int i = 0; i < beans.size(); i++) {
            FreightCountBean bean = beans.get(i);

            if (bean.getExpressType().equals("Standard")) {
                tempBeans.add(bean);
                defaultCheckIndex = tempBeans.size()-1;
                if (bean.getPriceTotal() == 0) {
                    defaultCheckIndex = tempBeans.size() - 1;
                }
            }


        }

        for (int i = 0; i < beans.size(); i++) {
            FreightCountBean bean = beans.get(i);

            if (bean.getExpressType().equals("SuperSaver")) {
                tempBeans.add(bean);
                defaultCheckIndex = tempBeans.size()-1;
                if (bean.getPriceTotal() == 0) {
                    defaultCheckIndex = tempBeans.size() - 1;
                }
            }



        }
        for (FreightCountBean bean : beans) {
            if (bean.getExpressType().equals("SuperSaver") || bean.getExpressType().equals("Standard") || bean.getExpressType().equals("Expedited")) {
                continue;
            }
            tempBeans.add(bean);
        }


        beans = tempBeans;

        mPlaceOrder.setBackgroundColor(getResources().getColor(R.color.cff7c0c));

        mPlaceOrder.setClickable(true);

        int len = beans.size();
        mOrderSelectShip.setShipDatas(beans);
        mOrderSelectShip.setShippingNoFreeVisibility(View.GONE);
        //地址切换时将包邮地址选回之前选中的快递选项
        if (selectedFreight != null && selectedFreight.getFreightCouponSub() <= 0 && mOrderSelectCoupon.getCouponBean() != null && !selectedFreight.getExpressType().equals(mOrderSelectShip.getShipDatas().get(defaultCheckIndex).getExpressType())) {
            int couponType = 0;
            if (mOrderSelectCoupon.getCouponBean().getDiscountWay() != null && mOrderSelectCoupon.getCouponBean().getDiscountWay().contains(",")) {
                couponType = Integer.parseInt(mOrderSelectCoupon.getCouponBean().getDiscountWay().substring(0, 1));
            } else if (mOrderSelectCoupon.getCouponBean().getDiscountWay() != null) {
                couponType = Integer.valueOf(mOrderSelectCoupon.getCouponBean().getDiscountWay());
            }
            if (couponType == 3) {
                dialog.setMessage(getString(R.string.ONLY_STAND_SHIP_FREE));
                dialog.setOnViewClickListener(new DialogClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        switch (view.getId()) {
                            case R.id.btn_cancle:
                                boolean flag = false;
                                int indexFree = -1;
                                // The loop keeps the last option with a positive freight discount,
                                // so with discounts at positions 0 and 2 it selects 2.
                                for (int i = 0; i < mOrderSelectShip.getShipDatas().size(); i++) {
                                    if (mOrderSelectShip.getShipDatas().get(i).getFreightCouponSub() > 0) {
                                        flag = true;
                                        indexFree = i;
                                    }
                                }
                                if (flag) {
                                    mOrderSelectShip.setShippingNoFreeVisibility(View.GONE);
                                    selectedShipIndex = indexFree;
                                    selectShipping(indexFree);
                                } else {
                                    // With no discounted option, the not-free notice is shown and
                                    // the coupon is dropped and the cart repriced.
                                    mOrderSelectShip.setShippingNoFreeVisibility(View.VISIBLE);
                                    mOrderSelectCoupon.showCouponChooser();
                                    mOrderSummary.setSavePrice("-" + userSession.formatPrice(0));
                                    couponSavings = 0;
                                    mOrderSelectCoupon.setCouponBean(null);
                                    updateTotal();
                                    loadCartInfo(shippingAddress.getConsigneePostalcode(), shippingAddress.getConsigneeStateId(), null, null, true);
                                }
                                break;
                            case R.id.btn_ok:
                                mOrderSelectShip.setShippingNoFreeVisibility(View.GONE);
                                mOrderSelectCoupon.showCouponChooser();
                                mOrderSummary.setSavePrice("-" + userSession.formatPrice(0));
                                couponSavings = 0;
                                mOrderSelectCoupon.setCouponBean(null);
                                updateTotal();
                                loadCartInfo(shippingAddress.getConsigneePostalcode(), shippingAddress.getConsigneeStateId(), null, null, true);
                                break;
                        }
                    }
                });
                dialog.show();
                return;
            }
        }
        // A previous choice is kept if it still fits in the new list. Otherwise the default is
        // used. For example, index 2 with two options falls back to the default.
        if (selectedShipIndex != -1 && selectedShipIndex < len) {
            selectShipping(selectedShipIndex);
        } else {
            selectedShipIndex = defaultCheckIndex;
            selectShipping(defaultCheckIndex);
        }

    }

    private void updateTotal() {
        // Total = subtotal + insurance if checked + tariff if checked + freight priceTotal −
        // (coupon savings + member discount). Example: 100 + 5 + 0 + 10 − (15 + 5) = 95.
        double cartPriceTotal = cartBean.cartPriceTotal;
        if (mOrderSelectShip.getCheck()) {
            cartPriceTotal += cartBean.insurancePrice;
        }
        if (mOrderSelectShip.getTariffPriceCheck()) {
            cartPriceTotal += cartBean.getTariffPrice();
        }
        if (selectedFreight != null) {
            cartPriceTotal = cartPriceTotal + selectedFreight.getPriceTotal();
        }

        // The savings line shows coupon savings plus the freight option's freightCouponSub, and
        // the row is hidden when that sum is 0.
        cartPriceTotal = cartPriceTotal - (couponSavings + cartBean.getCartPriceMemberTotal());
        double saleCount;  // 实际优惠总金额：优惠券 + 运费折扣
        if (payClass != null && payClass.equals("yhhk") && !userSession.getLanguage().getLang().equals("ja-jp")) {
            // 银行电汇额外折扣
            // 非日本所有站点实际优惠总金额
            double d = couponSavings
                    + (cartBean.cartPriceTotal - couponSavings) * (1 - 1);
            if (selectedFreight != null) {
                d = d + selectedFreight.getFreightCouponSub();
            }
            saleCount = d;
            mOrderSummary.setSavePrice("-" + userSession.formatPrice(saleCount));
        } else {
            // 默认实际优惠总金额 = 优惠券 + 运费折扣
            double d = couponSavings;
            if (selectedFreight != null) {
                d = d + selectedFreight.getFreightCouponSub();
            }
            saleCount = d;

            mOrderSummary.setSavePrice("-" + userSession.formatPrice(saleCount));
        }
        mOrderSummary.setSaveLayvisible((saleCount == 0 ? View.GONE : View.VISIBLE));

        // The new amount starts the billing-address and payment-type requests, so payment methods
        // follow every price change.
        loadBillingAddress(cartPriceTotal);
        updateDiscountDisplay();
        mTotalText.setText(String.format(getString(R.string.ORDER_TITLE_TOTAL_ITEMS), userSession.getBagCount())
                + userSession.formatPrice(cartPriceTotal));
        // The tag keeps the unformatted total for submitOrder's purchase report.
        mTotalText.setTag(cartPriceTotal);
    }

    private void parseCart(String data) {
        cartBean = JSON.parseObject(data, ShBagShCartBean.class);

        // The tariff rows in both sections are shown only for a positive tariff. Their checkbox
        // still decides whether updateTotal adds it.
        if (cartBean.getTariffPrice() > 0) {
            mOrderSummary.setShowTariffLay(true);
            mOrderSelectShip.setShowTariffLay(true);
            mOrderSelectShip.setTariffPrice(userSession.formatPrice(cartBean.getTariffPrice()));
        } else {
            mOrderSelectShip.setShowTariffLay(false);
            mOrderSummary.setShowTariffLay(false);
        }
        // Other sites are merged into the first site cart, which the summary then lists.
        cartBean.mergeOtherSite();
        mOrderSummary.setProducts(cartBean.getWebsiteCarts().get(0).getProducts());
    }

    private ShippingAddressBean getIntentAddress() {
        ShippingAddressBean addressBean = null;
        Serializable serializable = getIntent().getSerializableExtra("shipingAddress");
        if (serializable != null) {
            addressBean = (ShippingAddressBean) serializable;
        }
        return addressBean;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored. Request 0 is the coupon picker
        // and request 1 is the address picker.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            switch (requestCode) {
                case 0:

                    CouponBean couponBean = (CouponBean) data.getSerializableExtra("data");
                    String libKey = data.getStringExtra("libKey");
                    // A returned coupon bean wins over a typed code, and no-coupon mode defaults
                    // to true when the extra is absent.
                    boolean noConpou = data.getBooleanExtra("UseNoConpou", true);
                    if (couponBean != null) {
                        libKey = null;
                        EventTracker.onEvent("Coupon", this);
                    }
                    loadCartInfo(shippingAddress.getConsigneePostalcode(), shippingAddress.getConsigneeStateId(), couponBean, libKey, noConpou);
                    // The bean is stored before the cart reply arrives. applyCouponDiscount
                    // replaces it if the reply has a "couponUse" entry.
                    mOrderSelectCoupon.setCouponBean(couponBean);
                    break;
                case 1:
                    ShippingAddressBean shippingAddressBean = (ShippingAddressBean) data.getSerializableExtra("data");
                    applyShippingAddress(shippingAddressBean);
                    break;
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.mHasAddressLay:
                // In the alternate-address flow the address cannot be changed, so tapping it
                // leaves the page.
                if (fallbackAddress != null) {
                    finish();
                    return;
                }
                Intent intent = new Intent(NewOrderActivity.this, ShipAddressSelectActivity.class);
                // Clearing the index makes showFreightOptions select the default option for the
                // new address.
                selectedShipIndex = -1;
                startActivityForResult(intent, 1);
                break;
            case R.id.mChoseCouponLay:
            case R.id.mShowCouponLay:
                CouponBean couponBean = null;
                try {
                    // Any exception from the view is swallowed, and the picker then opens with no
                    // current coupon.
                    couponBean = mOrderSelectCoupon.getCouponBean();
                } catch (Exception e) {
                }
                Intent intent2 = new Intent(NewOrderActivity.this, UseCouponActivity.class);
                intent2.putExtra("data", (ArrayList<CouponBean>) couponList);
                if (couponBean != null) {
                    intent2.putExtra("coupon", couponBean);
                }
                startActivityForResult(intent2, 0);
                break;
            case R.id.mCloseCoupon:
                mOrderSelectCoupon.showCouponChooser();
                mOrderSummary.setSavePrice("-" + userSession.formatPrice(0));
                couponSavings = 0;
                mOrderSelectCoupon.setCouponBean(null);
                updateTotal();
                loadCartInfo(shippingAddress.getConsigneePostalcode(), shippingAddress.getConsigneeStateId(), null, null, true);
                break;
            case R.id.mUseCreditLay:
                // payClass is set before updateTotal because the savings calculation branches on
                // "yhhk".
                payClass = "xyk";
                updateTotal();
                mOrderSelectPayment.showDefaultPayment();
                break;
            case R.id.mUsePaypalLay:
                payClass = "paypal";
                updateTotal();
                mOrderSelectPayment.showPaypalPayment();
                break;
            case R.id.mUseAnotherLay:
                //其他方式支付
                paymentPopup.setUseAnother(true);
                paymentPopup.showAtLocation(mHeadView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // Opening the popup from these rows only changes the method and never
                // auto-submits.
                pendingPlaceOrder = false;
                break;
            case R.id.mAnotherChange:
                paymentPopup.setUseAnother(false);
                paymentPopup.showAtLocation(mHeadView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                pendingPlaceOrder = false;
                break;
            case R.id.mPlaceOrder:
                //校验税号
                if (shippingAddress.getConsigneeStateId() == 2 || shippingAddress.getConsigneeStateId() == 8) {
                    if (!TextUtils.isEmpty(mOrderSelectShip.getmSubmitTax().getText().toString().trim())) {
                        //税号长度11-13
                        if (!(mOrderSelectShip.getmSubmitTax().getText().toString().length() <= 13 && mOrderSelectShip.getmSubmitTax().getText().toString().length() >= 11)) {
                            mOrderSelectShip.getmSubmitTax().setError(getString(R.string.TAX_ERROR , "11~13"));
                            return;
                        }
                    }
                }
                /*下单的逻辑如果验证通过之后*/
                if (payClass != null) {
                    if (orderPlaced || orderSubmitting) {
                        showShortToast(getResources().getString(R.string.ORDER_HAS_COMPLETE));
                        return;
                    }
                    // The flag is set before the request so repeated taps during the call only
                    // show a toast.
                    orderSubmitting = true;
                    submitOrder();
                } else {
                    // 未选支付方式时：弹出支付选择弹窗，选完后自动提交订单
                    if (paymentPopup != null) {
                        paymentPopup.setUseAnother(false);
                        paymentPopup.showAtLocation(mHeadView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        // With no method chosen, the popup opens and its listener re-taps this
                        // button once a method is picked.
                        pendingPlaceOrder = true;
                    }
                }

                break;

            case R.id.mShipCheckLay:
                // The insurance and tariff rows toggle their checkboxes. The check-change listener
                // registered in initViews handles the price update.
                mOrderSelectShip.setCheck(!mOrderSelectShip.getCheck());
                break;
            case R.id.mTariffPriceLay:
                mOrderSelectShip.setTariffPriceCheck(!mOrderSelectShip.getTariffPriceCheck());
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initViews.
        unregisterReceiver(closeReceiver);
    }

    @Override
    protected void onPause() {
        // The keyboard is hidden before the base pause so it does not stay over the next screen.
        hideSoftKeyboard();
        super.onPause();
    }

    /**
     * 收到关闭广播时结束页面
     */
    public class CloseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the action registered in initViews finishes the page, whichever
            // component sends it.
            NewOrderActivity.this.finish();
        }
    }

    public void updateDiscountDisplay() {
        // The member discount row shows only for a positive amount. The same amount is subtracted
        // in updateTotal, which calls this after each recompute.
        double memberDiscount = cartBean.getCartPriceMemberTotal();
        if (memberDiscount > 0) {
            mOrderSummary.setShowDiscount(View.VISIBLE);
            mOrderSummary.setDiscountPrice("-" + userSession.formatPrice(cartBean.getCartPriceMemberTotal()));
        } else {
            mOrderSummary.setShowDiscount(View.GONE);
        }
    }

}
