/*
 * Checkout screen that shows the shipping address, cart products, shipping methods, coupons,
 * points, insurance, tariff, tax ID, event date and payment methods for a preorder cart, then
 * submits the order and hands off to the chosen payment flow. Almost every user change ends in
 * loadShoppingCart, whose server reply replaces shopBag and runs refreshOrderView.
 * refreshOrderView rebuilds the visible state and calls refreshPriceSummary, which computes the
 * grand total and fires two more requests: one fills the payment list, the other attaches Klarna
 * instalment stages. The shared fields selectedTransport, selectedCoupon and selectedPayment carry
 * the user's choices from one reload into the request parameters of the next. After submission,
 * orderId and pendingUrl let onResume route to the order detail screen when the user returns from
 * an external payment page.
 */
package com.talvero.store.activity.home;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.appsflyer.AppsFlyerLib;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvero.store.R;
import com.talvero.store.activity.AddressListActivity;
import com.talvero.store.activity.AfterpayWebActivity;
import com.talvero.store.activity.BankCardPaymentActivity;
import com.talvero.store.activity.OpenBankingWebActivity;
import com.talvero.store.activity.PayResultActivity;
import com.talvero.store.activity.me.KconbiniPayActivity;
import com.talvero.store.activity.me.NewOrderDetailInfoActivity;
import com.talvero.store.activity.me.PayPalActivity;
import com.talvero.store.activity.me.PoliPayActivity;
import com.talvero.store.adapter.PlaceOrderProductAdapter;
import com.talvero.store.adapter.newholder.PlaceOrderPaymentHolder;
import com.talvero.store.adapter.newholder.ShipMethodHolder;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.LangStore;
import com.talvero.store.base.MyApplication;
import com.talvero.store.data.ApiParams;
import com.talvero.store.model.AllCountiesBean;
import com.talvero.store.model.KlarnaStagesBean;
import com.talvero.store.model.PayMentBen;
import com.talvero.store.model.PayPalTwoBean;
import com.talvero.store.model.ShippingAddressBean;
import com.talvero.store.model.orderModel.OrderShopBagBean;
import com.talvero.store.model.orderModel.OrderTransPortBean;
import com.talvero.store.model.orderModel.PlaceOrderCouponBean;
import com.talvero.store.model.shopbagModel.ShopBagProduct;
import com.talvero.store.net.exception.HttpException;
import com.talvero.store.pay.androidpay.AndroidPayActivity;
import com.talvero.store.util.MLog;
import com.talvero.store.view.EditTextWithHint;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.NonScrollListView;
import com.talvero.store.view.dialog.ButtonClickListener;
import com.talvero.store.view.dialog.MessageDialog;
import com.talvero.store.view.dialog.PlaceOrderCouponDialog;
import com.talvero.store.view.dialog.PlaceOrderProductsDialog;

import listener.CouponActionListener;

import network.RetrofitClient;

import app.util.AppUtils;
import app.util.TextFormatter;

import dialog.TipsDialog;

import callback.ApiCallback;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

import listadapter.BaseListAdapter;

import listener.OnBackListener;

import app.annotation.BindView;
import app.annotation.ContentView;
import app.annotation.Extra;
import app.annotation.OnClick;

@ContentView(R.layout.activity_place_order)
public class PlaceOrderActivity extends BaseActivity2 implements CompoundButton.OnCheckedChangeListener, PlaceOrderCouponDialog.CouponSelectListener, CouponActionListener, OnBackListener {
    @BindView
    HeadView mHeadView;
    @BindView
    TextView mAddressUser;
    @BindView
    TextView mAddressInfo;
    @BindView
    TextView mAddressDetail;
    @BindView
    RelativeLayout mAddressLay;
    @BindView
    RecyclerView mProductsHoz;
    @BindView
    TextView mProductNum;
    @BindView
    NonScrollListView mShipMethodList;
    @BindView
    TextView mCannotShip;
    @BindView
    TextView mShippingNoFree;
    @BindView
    RelativeLayout mShipInsuranceLay;
    @BindView
    CheckBox mShipInsuranceCheck;
    @BindView
    TextView mShipInsuranceText;

    @BindView
    RelativeLayout mTariffPriceLay;
    @BindView
    CheckBox mTariffPriceCheck;
    @BindView
    TextView mTariffPriceText;
    @BindView
    RelativeLayout mUseCouponLay;

    @BindView
    TextView mCouponPrice;
    @BindView
    TextView mCouponNum;

    @BindView
    NonScrollListView mPayMentList;
    @BindView
    EditText mInputRemark;
    @BindView
    Button mPlaceOrder;
    @BindView
    TextView mSubtotalPrice;
    @BindView
    TextView mShippingPrice;
    @BindView
    TextView mInsurancePrice;
    @BindView
    TextView mTariffPrice;
    @BindView
    TextView mTotalPrice;
    @BindView
    RelativeLayout mShipInsurancePriceLayout;
    @BindView
    RelativeLayout mTariffPriceLayout;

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
    LinearLayout layout_use_point;
    @BindView
    TextView tv_use_point;

    @BindView
    LinearLayout layout_point_discount;
    @BindView
    TextView tv_point_discount;
    @BindView
    TextView tv_get_point;
    @BindView
    CheckBox cb_use_point;

    @BindView
    TextView tv_prepare_time;
    @BindView
    TextView tv_recieve_time;
    @BindView
    TextView tv_expedited_shipping_tips;

    @BindView
    LinearLayout mTaxLay;
    @BindView
    EditTextWithHint mSubmitTax;
    @BindView
    TextView mTaxNote;

    PlaceOrderProductAdapter productAdapter;
    PlaceOrderCouponDialog couponDialog;
    PlaceOrderProductsDialog productDialog;
    private MessageDialog combinedCouponDialog;
    private MessageDialog shipFreeDialog;
    private MessageDialog introDialog;
    BaseAdapter shipMethodAdapter;
    BaseAdapter paymentAdapter;

    @BindView
    ConstraintLayout layout_have_event;
    @BindView
    ConstraintLayout layout_no_event;
    @BindView
    ImageView iv_have_event;
    @BindView
    ImageView iv_no_event;
    @BindView
    TextView tv_event_date;
    DatePickerDialog eventDatePicker;

    TipsDialog tipDialog;

    /**
     * Request code used when the address picker is opened; onActivityResult matches it through a
     * literal case 12, so changing only this value leaves address results unhandled.
     */
    static int addressRequestCode = 12;

    /**
     * When present, supplies the member id sent with the order in submitOrder and the member id
     * written into the event properties, in place of the application's own member id.
     */
    @Extra
    PayPalTwoBean palTwoBean;
    /**
     * Address passed in by the caller; initViews leaves the screen at once if it is null. Its
     * state id and postcode are sent with every cart reload, payment lookup and order submission.
     */
    @Extra
    ShippingAddressBean shipingAddress;

    /**
     * Latest cart snapshot parsed from queryCartInfoForPreorder; null until the first reload
     * succeeds, and replaced wholesale by every later reload, so references kept to its inner
     * lists go stale.
     */
    OrderShopBagBean shopBag;
    /**
     * Backing list of the shipping method adapter; refreshOrderView clears it and refills it from
     * shopBag, except when the shipping coupon dialog is shown, when it stays empty until the next
     * reload.
     */
    List<OrderTransPortBean> transports = new ArrayList<>();
    List<PayMentBen> payments = new ArrayList<>();
    /**
     * Instalment stages for the klarna payment entry; cleared before each country lookup and
     * attached to the payment list by applyKlarnaStages whichever of the two requests finishes
     * last.
     */
    List<KlarnaStagesBean> klarnaStages = new ArrayList<>();

    /**
     * When set, loadShoppingCart sends its libkey as the coupon ahead of any code argument;
     * refreshOrderView and the cancel button of the combined coupon dialog reset it to null.
     */
    PlaceOrderCouponBean selectedCoupon;
    OrderTransPortBean selectedTransport;
    PayMentBen selectedPayment;

    /**
     * Set by onBack with a URL from a payment page; onResume hands it to AppUtils together with
     * orderId and then clears it.
     */
    private String pendingUrl = null;
    /**
     * Stays -1 until submitOrder receives an order id, so onResume's orderId > 0 check only passes
     * after a successful submission.
     */
    private int orderId = -1;

    @Override
    public void onBack(String url) {
        pendingUrl = url;
    }

    /**
     * The type argument is ignored; every call performs the same reload with no coupon code and
     * automatic coupons kept (useNoConpou 0).
     */
    protected void reloadCart(int type) {
        loadShoppingCart("", true);
    }

    /**
     * Builds the adapters, listeners and dialogs and then starts the first cart reload; because
     * reloadCart is issued near the end, every listener and dialog it may touch in
     * refreshOrderView already exists by then.
     */
    @Override
    protected void initViews() {
        // The header takes focus so that, when the screen opens, the focus is on it rather than on
        // any input field.
        mHeadView.setTitle(getResources().getString(R.string.ORDER_TITLE));
        mHeadView.setFocusable(true);
        mHeadView.setFocusableInTouchMode(true);
        mHeadView.requestFocus();
        mHeadView.setOnBackBtnListener(new HeadView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        // Without an address no request can be built, since every request reads its state id, so
        // the screen reports failure and closes before any adapter or request is created.
        if (shipingAddress == null) {
            showToast(R.string.FAILED);
            onBackPressed();
            return;
        } else {
            showAddressInfo();
        }

        // Tapping any product thumbnail opens the full product dialog, which refreshOrderView
        // creates only after a cart has loaded; before that the tap does nothing.
        productAdapter = new PlaceOrderProductAdapter(this, null);
        productAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (productDialog != null) {
                    productDialog.show();
                }
            }
        });
        mProductsHoz.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mProductsHoz.setAdapter(productAdapter);

        // The adapter wraps the transports list itself, so clearing or filling that list followed
        // by notifyDataSetChanged is how the shipping rows change.
        shipMethodAdapter = new BaseListAdapter<OrderTransPortBean>(transports, ShipMethodHolder.class);
        mShipMethodList.setAdapter(shipMethodAdapter);
        mShipMethodList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // find a used free-shipping coupon
                PlaceOrderCouponBean freeCoupon = null;
                // A used coupon whose disWay2use is 3 is looked for; only the first such coupon is
                // taken, because of the break.
                if (shopBag != null && !shopBag.getUsedCoupons().isEmpty()) {
                    for (PlaceOrderCouponBean usedCoupon : shopBag.getUsedCoupons()) {
                        if (usedCoupon.getDisWay2use() == 3) {
                            freeCoupon = usedCoupon;
                            break;
                        }
                    }
                }

                // Picking a method whose getFreightCouponSub is zero or less while that coupon is
                // applied asks for confirmation first. Only the button with id btn_cancle, which
                // carries the continue text set below, selects the method, drops the coupon from
                // the used list and reloads. Any other button leaves the choice unchanged.
                if (freeCoupon != null) {
                    if (transports.get(position).getFreightCouponSub() <= 0) {
                        shipFreeDialog.setContent(getString(R.string.NOT_SUPPORT_SHIP));
                        PlaceOrderCouponBean finalFreeCoupon = freeCoupon;
                        shipFreeDialog.setButtonClickListener(new ButtonClickListener() {
                            @Override
                            public void onButtonClick(View v) {
                                if (v.getId() != R.id.btn_cancle) {
                                    return;
                                }
                                selectedTransport = transports.get(position);
                                shopBag.getUsedCoupons().remove(finalFreeCoupon);
                                reloadCart(0);
                            }
                        });
                        shipFreeDialog.show();
                        return;
                    }
                }
                // Without that coupon, or when the method has a positive getFreightCouponSub, the
                // method is selected straight away; the reload sends its express type so the
                // server can reprice the cart.
                selectedTransport = transports.get(position);
                reloadCart(0);
            }
        });

        // The third argument passes this activity to the payment holders, which is how
        // onShowIntroduction receives taps on a payment's introduction.
        paymentAdapter = new BaseListAdapter<PayMentBen>(payments, PlaceOrderPaymentHolder.class, this);
        mPayMentList.setAdapter(paymentAdapter);
        mPayMentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (PayMentBen payment : payments) {
                    payment.setCheck(false);
                }
                // Single choice: all payments are unticked, then the tapped one is ticked and
                // ordering is enabled when the cart has a shipping method.
                selectedPayment = payments.get(position);
                selectedPayment.setCheck(true);
                paymentAdapter.notifyDataSetChanged();
                // Placing an order stays disabled while the cart has no shipping method, even
                // after a payment is chosen.
                mPlaceOrder.setEnabled(!shopBag.getTransports().isEmpty());
            }
        });

        // All three checkboxes go to onCheckedChanged: the points box triggers a server reload,
        // while insurance and tariff only recompute totals locally.
        mShipInsuranceCheck.setOnCheckedChangeListener(this);

        mTariffPriceCheck.setOnCheckedChangeListener(this);

        cb_use_point.setOnCheckedChangeListener(this);

        // While the remark box has text to scroll, the parent is told not to intercept touches so
        // the drag scrolls the text instead of the outer layout; on ACTION_UP interception is
        // allowed again. Returning false lets the EditText still handle every event.
        mInputRemark.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.mInputRemark) {
                    if (isTextScrollable(mInputRemark)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });

        // The dialog keeps the coupon code in its data slot. OK reloads the cart with that code
        // and automatic coupons switched off (useNoConpou 1); Cancel only clears selectedCoupon.
        combinedCouponDialog = new MessageDialog(this);
        combinedCouponDialog.setCancelText(getString(R.string.PRODUCT_BOTTOM_BUTTON_CANCEL));
        combinedCouponDialog.setOkText(getString(R.string.combined_freeShipping_continue));
        combinedCouponDialog.setOkTextColor(R.color.cD41818);
        combinedCouponDialog.setButtonClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_cancle:
                        combinedCouponDialog.dismiss();
                        selectedCoupon = null;
                        break;
                    case R.id.btn_ok:
                        combinedCouponDialog.dismiss();
                        loadShoppingCart((String) combinedCouponDialog.getData(), false);
                        break;
                }
            }
        });

        // Shared by the shipping method click and refreshOrderView; each sets its own content and
        // button listener before showing it, so the listener active at any moment is whichever was
        // set last.
        shipFreeDialog = new MessageDialog(this);
        shipFreeDialog.setContent(getResources().getString(R.string.ONLY_STAND_SHIP_FREE));
        shipFreeDialog.setCancelText(getResources().getString(R.string.combined_freeShipping_continue));
        shipFreeDialog.setOkText(getResources().getString(R.string.logout_cancel_txt));
        shipFreeDialog.setOkTextColor(R.color.cD41818);

        couponDialog = new PlaceOrderCouponDialog(this);
        couponDialog.setListener(this);

        // First cart request; its reply drives refreshOrderView, which fills products, shipping
        // methods, coupons and prices and then starts the payment and Klarna requests.
        reloadCart(0);

        // Translation keys not yet in LangStore are collected into a comma list and fetched once.
        // For example, with both missing the string is "k1,k2"; with only the second missing it
        // starts as ",k2" and the leading comma is stripped to "k2". When nothing is missing, the
        // receive time text is set from the stored translation at once.
        LangStore langStore = LangStore.INSTANCE;

        // collect the translation keys that are not loaded yet
        String langCodeFive = "";
        if (langStore.getTranslations().get(langStore.getKeyName1594372439()) == null) {
            langCodeFive = langStore.getKeyName1594372439();
        }
        if (langStore.getTranslations().get(langStore.getKeyName1559195874()) == null) {
            langCodeFive += "," + langStore.getKeyName1559195874();
        }
        if (langCodeFive.length() > 0) {
            if (langCodeFive.startsWith(",")) {
                loadTranslationKeys(langCodeFive.replaceFirst(",", ""), false);
            } else {
                loadTranslationKeys(langCodeFive, false);
            }
        } else {
            if (langStore.getTranslations().get(langStore.getKeyName1594372439()) != null) {
                tv_recieve_time.setText((CharSequence) langStore.getTranslations().get(langStore.getKeyName1594372439()));
            }
        }
    }

    /**
     * A negative return means the text fits. Example: layout height 500, view height 300, paddings
     * 20 and 20 give a visible height of 260 and a range of 240; a scrollY of 0 then returns true
     * because 0 < 239. A range of 0 returns false, and so does a scrollY sitting exactly at 239.
     */
    private boolean isTextScrollable(EditText editText) {
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (scrollRange == 0)
            return false;
        return scrollY > 0 || scrollY < scrollRange - 1;
    }

    /**
     * Asks the server whether a coupon code can be applied to this cart, sending the codes already
     * in use so combinations can be checked. Only flag 0 reloads the cart with the code; flags 10
     * and 17 ask the user first through the combined coupon dialog; the other listed flags only
     * show a message, and an unlisted flag does nothing.
     */
    private void applyCoupon(String code) {
        ApiParams map = new ApiParams();
        map.put("websiteId", 1);
        map.put("langCode", app.getLanguage2().getLang());
        map.put("memberId", app.getMemberId());
        map.put("cookieId", AppUtils.getCookieId(this));
        map.put("deviceType", 4);
        map.put("priceUnit", app.getCurrency().getCurrencyName());
        map.put("coupon", code);
        // The list is sent only when coupons are already in use, as a comma-joined string built by
        // joinUsedCouponKeys.
        if (!shopBag.getUsedCoupons().isEmpty()) {
            map.put("couponHasUsed", joinUsedCouponKeys());
        }
        // Reads shopBag and shipingAddress without a null check, so it may only run after the
        // first cart reload has succeeded.
        map.put("countryId", shipingAddress.getConsigneeStateId());

        subscribeWithLifecycle(RetrofitClient.getInstance().createService().checkCouponIfUse(map),
                new ApiCallback() {

                    @Override
                    protected void onError(HttpException e) {
                        dismissDialog();
                        showToast(R.string.FAILED);
                    }

                    @Override
                    protected void onSuccess(JSONObject data) {

                        dismissDialog();

                        if (data != null && data.containsKey("flag")) {

                            switch (data.getIntValue("flag")) {
                                case 15:
                                    showToast(R.string.SHIPPING_NOT_SUPPORT_FREE);
                                    break;
                                case 1:
                                    showToast(R.string.ORDER_COUPON_STATUS_1);
                                    break;
                                case 2:
                                    showToast(R.string.ORDER_COUPON_STATUS_2);
                                    break;
                                case 3:
                                    showToast(R.string.ORDER_COUPON_STATUS_3);
                                    break;
                                case 4:
                                    showToast(R.string.ORDER_COUPON_STATUS_4);
                                    break;
                                case 5:
                                    showToast(R.string.ORDER_COUPON_STATUS_5);
                                    break;
                                case 6:
                                    showToast(R.string.ORDER_COUPON_STATUS_6);
                                    break;
                                case 7:
                                    showToast(R.string.ORDER_COUPON_STATUS_7);
                                    break;
                                case 8:
                                    showToast(R.string.ORDER_COUPON_STATUS_8);
                                    break;
                                case 9:
                                    showToast(R.string.ORDER_COUPON_STATUS_9);
                                    break;
                                case 99:
                                    showToast(R.string.ORDER_COUPON_STATUS_99);
                                    break;
                                // The code is kept in the dialog so its OK button can retry the
                                // reload with it and with automatic coupons off.
                                case 10:
                                    // combined coupon
                                    combinedCouponDialog.setData(code);
                                    combinedCouponDialog.setContent(getString(R.string.combined_freeShipping));
                                    combinedCouponDialog.show();
                                    break;
                                case 17:
                                    // coupon that cannot be combined
                                    combinedCouponDialog.setData(code);

                                    String note_can_not_combined;
                                    LangStore langStore = LangStore.INSTANCE;
                                    if (langStore.getTranslations().get("coupon_not_combined") != null) {
                                        note_can_not_combined = (String) langStore.getTranslations().get("coupon_not_combined");
                                    } else {
                                        note_can_not_combined = "This coupon cannot be used with other coupons";
                                    }
                                    combinedCouponDialog.setContent(note_can_not_combined);
                                    combinedCouponDialog.show();
                                    break;
                                // Success: an analytics event records the code as promotion_id and
                                // the cart is reloaded with the code while automatic coupons are
                                // kept (useNoConpou 0).
                                case 0:
                                    Bundle bundle = new Bundle();
                                    bundle.putString("promotion_id", code.isEmpty() ? "" : code);
                                    logEvent2("select_promotion", bundle);
                                    loadShoppingCart(code, true);
                                    break;
                            }

                        } else {
                            showToast(R.string.FAILED);
                        }
                    }
                });
    }

    /**
     * Marks the event option as chosen and shows a date picker created on first use. The picker
     * starts at today, while its minimum date lies four days ahead (1000*60*60*24*4 = 345,600,000
     * ms, still inside int range).
     */
    @OnClick
    void layout_have_event() {
        iv_no_event.setSelected(false);
        iv_have_event.setSelected(true);
        if (eventDatePicker == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());

            eventDatePicker = new DatePickerDialog(
                    this,
                    R.style.datePickerDialogTheme, (view, year, monthOfYear, dayOfMonth) ->
                    this.onEventDateSet(view, year, monthOfYear, dayOfMonth),
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
            );
            eventDatePicker.getDatePicker().setMinDate(System.currentTimeMillis() + 1000 * 60 * 60 * 24 * 4);
        }
        eventDatePicker.show();
    }

    /**
     * The dialog may already exist from another tip; the button text is set again each time
     * because showTipDialog and the points tip also reuse this instance.
     */
    @OnClick
    void iv_event_info() {

        if (tipDialog == null) {
            tipDialog = new TipsDialog(this) {
            };
        }
        tipDialog.setPositiveText(R.string.PRODUCT_BOTTOM_BUTTON_OK);
        tipDialog.showMessage(getString(R.string.KEYNAME_1639362822c1));
    }

    @OnClick
    void layout_no_event() {
        iv_no_event.setSelected(true);
        iv_have_event.setSelected(false);
    }

    /**
     * Opens the result screen in its failed state for the given order and closes this screen; the
     * redirect helpers call it when their request fails or returns no usable checkout data.
     */
    void goToPayFailure(int orderId) {
        Intent intent = new Intent(PlaceOrderActivity.this, PayResultActivity.class);
        intent.putExtra("issuccessed", false);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
        finish();
    }

    /**
     * Writes the chosen date as MM/DD/YYYY with zero padding. The picker's month index starts at
     * 0, so month 2 and day 5 become "03/05/" followed by the year. The padding appends the int 0
     * when the value is below 10 and an empty string otherwise.
     */
    private void onEventDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        String monthStr = "" + (month + 1 < 10 ? 0 : "") + (month + 1);
        String dayStr = "" + (dayOfMonth < 10 ? 0 : "") + (dayOfMonth);
        tv_event_date.setText(monthStr + "/" + dayStr + "/" + year);
    }

    /**
     * Entered codes go through the same server check as list selections; the dialog is closed
     * first so result dialogs are not shown behind it.
     */
    @Override
    public void onCodeSubmitted(String code) {
        if (couponDialog.isShowing()) {
            couponDialog.dismiss();
        }
        applyCoupon(code);
        hideSoftKeyboard();
    }

    @Override
    public void onCouponSelected(PlaceOrderCouponBean coupon) {
        if (couponDialog.isShowing()) {
            couponDialog.dismiss();
        }
        applyCoupon(coupon.getLibkey());
    }

    /**
     * Every used coupon with a matching libkey is removed from the local list, then the cart is
     * reloaded; the reload sends the remaining keys as couponHasUsed, which is how the server
     * learns of the removal.
     */
    @Override
    public void onCouponUnselected(PlaceOrderCouponBean coupon) {
        if (couponDialog.isShowing()) {
            couponDialog.dismiss();
        }

        for (Iterator<PlaceOrderCouponBean> iterator = shopBag.getUsedCoupons().iterator(); iterator.hasNext(); ) {
            PlaceOrderCouponBean item = iterator.next();
            if (coupon.getLibkey().equals(item.getLibkey())) {
                iterator.remove();
            }
        }
        loadShoppingCart("", true);
    }


    /**
     * Fills the three address lines; called again after a new address is picked so the view
     * matches the address the next reload will send.
     */
    @SuppressLint("SetTextI18n")
    private void showAddressInfo() {

        mAddressDetail.setText(shipingAddress.getConsigneeAddrStr());

        mAddressInfo.setText(
                shipingAddress.getConsigneeCity() +
                        ", " +
                        shipingAddress.getMemberUrbanAreas() +
                        ", " +
                        shipingAddress.getConsigneePostalcode() +
                        ", " +
                        shipingAddress.getCountryName());

        String addressUser = shipingAddress.getConsigneeNameWetherJp() + "  " +
                shipingAddress.getConsigneePhone();

        mAddressUser.setText(addressUser);
    }

    /**
     * Rebuilds the whole screen from shopBag after each reload. Insurance and tariff flags of 1
     * force their boxes checked and disable them. setChecked can fire onCheckedChanged, which
     * recomputes totals before the rest of this method runs.
     */
    private void refreshOrderView() {
        if (shopBag.getIsIncurance() == 1) {
            mShipInsuranceCheck.setChecked(true);
            mShipInsuranceCheck.setEnabled(false);
            mShipInsuranceCheck.setAlpha(0.5f);
            mShipInsuranceText.setTextColor(Color.GRAY);
        } else {
            mShipInsuranceCheck.setAlpha(1f);
            mShipInsuranceCheck.setEnabled(true);
            mShipInsuranceText.setTextColor(Color.BLACK);
        }

        if (shopBag.getIsTariff() == 1) {
            mTariffPriceCheck.setChecked(true);
            mTariffPriceCheck.setEnabled(false);
            mTariffPriceCheck.setAlpha(0.5f);
            mTariffPriceText.setTextColor(Color.GRAY);
        } else {
            mTariffPriceCheck.setAlpha(1f);
            mTariffPriceCheck.setEnabled(true);
            mTariffPriceText.setTextColor(Color.BLACK);
        }


        // The item count sums buy quantities, not lines: two lines with quantities 2 and 3 show 5.
        // The strip shows at most the first four lines and flags "show more" when there are more.
        List<ShopBagProduct> data = shopBag.getProducts();
        int productNum = 0;
        for (ShopBagProduct item : data) {
            productNum += item.getBuyNum();
        }
        mProductNum.setText(productNum + " " + getString(R.string.ITEMS));

        if (data.size() > 4) {
            productAdapter.setNewData(data.subList(0, 4));
            productAdapter.setShowMore(true);
        } else {
            productAdapter.setNewData(data);
            productAdapter.setShowMore(false);
        }

        // A new dialog is built on every refresh, so the product click listener always opens one
        // that holds the latest product list.
        productDialog = new PlaceOrderProductsDialog(this);
        productDialog.setProducts(data);

        // The expedited tip starts hidden and is shown only when an "Expedited" method exists and
        // getLogisticsFlag is 1.
        tv_expedited_shipping_tips.setVisibility(View.GONE);
        if (!shopBag.getTransports().isEmpty()) {
            mShippingNoFree.setVisibility(View.GONE);
            transports.clear();
            shipMethodAdapter.notifyDataSetChanged();
            // The server marks the chosen method with isChecked; if several are marked, the last
            // one wins.
            for (OrderTransPortBean item : shopBag.getTransports()) {
                if (item.isChecked()) {
                    selectedTransport = item;
                }
                if (item.getExpressType().equals("Expedited") && shopBag.getLogisticsFlag() == 1) {
                    tv_expedited_shipping_tips.setVisibility(View.VISIBLE);
                }
            }
            // check if has free shipping coupon
            PlaceOrderCouponBean freeCoupon = null;
            if (shopBag != null && !shopBag.getUsedCoupons().isEmpty()) {
                for (PlaceOrderCouponBean usedCoupon : shopBag.getUsedCoupons()) {
                    if (usedCoupon.getDisWay2use() == 3) {
                        freeCoupon = usedCoupon;
                        break;
                    }
                }
            }
            // When the chosen method has no positive getFreightCouponSub while a disWay2use 3
            // coupon is applied, the shipping list stays empty and the dialog decides. The
            // btn_cancle button switches to the last method with a positive getFreightCouponSub,
            // or, if none exists, shows the no-free-shipping note and drops the coupon. The btn_ok
            // button drops the coupon. Both then reload with automatic coupons off.
            if (selectedTransport != null && selectedTransport.getFreightCouponSub() <= 0 && freeCoupon != null
                    && freeCoupon.getDisWay2use() == 3) {
                shipFreeDialog.setContent(getString(R.string.ONLY_STAND_SHIP_FREE));
                shipFreeDialog.setButtonClickListener(new ButtonClickListener() {
                    @Override
                    public void onButtonClick(View v) {
                        switch (v.getId()) {
                            case R.id.btn_cancle:
                                // switch to a shipping method the coupon covers
                                int hasFreeShipping = -1;
                                for (int i = 0; i < shopBag.getTransports().size(); i++) {
                                    OrderTransPortBean item = shopBag.getTransports().get(i);
                                    if (item.getFreightCouponSub() > 0) {
                                        hasFreeShipping = i;
                                    }
                                }
                                if (hasFreeShipping != -1) {
                                    mShippingNoFree.setVisibility(View.GONE);
                                    selectedTransport = shopBag.getTransports().get(hasFreeShipping);
                                } else {
                                    mShippingNoFree.setVisibility(View.VISIBLE);
                                    shopBag.getUsedCoupons().remove(shipFreeDialog.getData());
                                }
                                loadShoppingCart("", false);
                                break;
                            case R.id.btn_ok:
                                mShippingNoFree.setVisibility(View.GONE);
                                shopBag.getUsedCoupons().remove(shipFreeDialog.getData());
                                loadShoppingCart("", false);
                                break;
                        }
                    }
                });
                // The coupon is stored in the dialog so its buttons can remove that exact object
                // from the used list.
                shipFreeDialog.setData(freeCoupon);
                shipFreeDialog.show();
            } else {
                transports.addAll(shopBag.getTransports());
                shipMethodAdapter.notifyDataSetChanged();
            }
            mShipMethodList.setVisibility(View.VISIBLE);
            mCannotShip.setVisibility(View.GONE);
            mShipInsuranceLay.setVisibility(View.VISIBLE);
            mPlaceOrder.setEnabled(true);
        } else {
            mShipInsuranceLay.setVisibility(View.GONE);
            mShipMethodList.setVisibility(View.GONE);
            mCannotShip.setText(R.string.SHIPPING_NOT_SUPPORT_FREE);
            mCannotShip.setVisibility(View.VISIBLE);
            mPlaceOrder.setEnabled(false);
        }

        //准备时间
        String maxStockingTime = "";
        // Prep time text: if getFastDelivery is 0 it is "1"; otherwise a min of 0 or min equal to
        // max shows the max alone, and a min of 3 with a max of 5 shows "3-5".
        if (shopBag.getFastDelivery() != 0) {
            if (shopBag.getMinStockingTime() == shopBag.getMaxStockingTime() || shopBag.getMinStockingTime() == 0) {
                maxStockingTime = shopBag.getMaxStockingTime() + "";
            } else {
                maxStockingTime = shopBag.getMinStockingTime() + "-" + shopBag.getMaxStockingTime();
            }
        } else {
            maxStockingTime = "1";
        }
        tv_prepare_time.setText(maxStockingTime + " " +
                getResources().getString(R.string.product_parpared_time_days));

        // When an oversize cart has a non-Standard method chosen, the cannot-ship note is reused
        // to list the oversize product names as HTML, one per line.
        if (shopBag.getIsOversize() == 1 && selectedTransport != null && !selectedTransport.getExpressType().equalsIgnoreCase("Standard")) {
            mCannotShip.setVisibility(View.VISIBLE);
            String content = "<font color='#333333'>";
            for (ShopBagProduct item : shopBag.getProducts()) {
                if (item.getIsOversize() == 1) {
                    content += item.getProductName() + "<br>";
                }
            }
            content += "</font>";
            mCannotShip.setText(Html.fromHtml(getString(R.string.OVER_SIZE_TEXT) + "<br>" + content));
        }


        // With no member coupons and none used, the coupon entry reads as zero available, except
        // for "de", where it is hidden.
        if (shopBag.getMemberCoupons().isEmpty() && shopBag.getUsedCoupons().isEmpty()) {
            if (MyApplication.getInstance().getLanguage2().getShortName().equals("de")) {
                mCouponPrice.setVisibility(View.GONE);
            } else {
                mCouponPrice.setText(getString(R.string.SHOPPING_USE_COUPON_CODE_NUM, "0"));
                mCouponPrice.setVisibility(View.VISIBLE);
            }
        } else {
            // The available count only includes member coupons with status 0 or 10; with coupons
            // used, the entry instead shows how many are used and the discount from
            // getCartPriceNotAutoCouponTotalStr.
            selectedCoupon = null;
            couponDialog.setCoupons(shopBag.getMemberCoupons(), shopBag.getUsedCoupons());
            if (shopBag.getUsedCoupons().isEmpty()) {
                mCouponNum.setVisibility(View.GONE);
                int couponNum = 0;
                for (PlaceOrderCouponBean coupon : shopBag.getMemberCoupons()) {
                    if (coupon.getStatus() == 0 || coupon.getStatus() == 10) {
                        couponNum++;
                    }
                }
                if (MyApplication.getInstance().getLanguage2().getShortName().equals("de") && couponNum == 0) {
                    mCouponPrice.setVisibility(View.GONE);
                }
                mCouponPrice.setText(getString(R.string.SHOPPING_USE_COUPON_CODE_NUM, String.valueOf(couponNum)));
            } else {
                mCouponNum.setVisibility(View.VISIBLE);
                mCouponNum.setText(getString(R.string.unused_txt) + " x" + shopBag.getUsedCoupons().size());
                mCouponPrice.setText("-" + shopBag.getCartPriceNotAutoCouponTotalStr());
                mCouponPrice.setVisibility(View.VISIBLE);
            }
        }

        refreshPriceSummary();

        // 积分
        if (shopBag.getPoint().getCanUse() == 1) {
            // Point usage is offered only when getCanUse is 1; the earned points line is always
            // set, with the point number in bold and colored.
            layout_use_point.setVisibility(View.VISIBLE);
            tv_use_point.setText(getString(R.string.KEYNAME_1626671163c1, shopBag.getPoint().getUsedPoint() + "", shopBag.getPoint().getDeductionPriceStr()));
        } else {
            layout_use_point.setVisibility(View.GONE);
        }
        tv_get_point.setText(TextFormatter.Helper.highlightBoldText(getString(R.string.KEYNAME_1626671130c1, shopBag.getPoint().getToPoint() + ""), shopBag.getPoint().getToPoint() + "", ContextCompat.getColor(getBaseContext(), R.color.cD41818)));

        // show tip dialog
        if (tipDialog == null && (shopBag.getIsWedding() == 1 || shopBag.getIsShoes() == 1)) {
            // The tip opens at most once per screen, because the check needs tipDialog to be null
            // and any tip shown earlier creates it; a wedding cart takes precedence over a shoes
            // cart.
            if (shopBag.getIsWedding() == 1) {
                showTipDialog(LangStore.INSTANCE.getKeyName1661842102());
            } else if (shopBag.getIsShoes() == 1) {
                showTipDialog(LangStore.INSTANCE.getKeyName1626171323());
            }
        }

        // tax
        if (shopBag.getTaxFlag() == 1) {
            // Emoji input is turned off for the tax ID; when the tax section is hidden its text is
            // cleared so submitOrder does not send a stale taxID.
            mTaxLay.setVisibility(View.VISIBLE);
            mSubmitTax.setCanInputEmoj(false);
            mTaxNote.setText("*:" + this.getResources().getString(R.string.KEYNAME_1525919459c1));
        } else {
            mTaxLay.setVisibility(View.GONE);
            mSubmitTax.setText("");
        }


        // event date
        if (shopBag.getEventDateFlag() == 1) {
            // When both event options are shown and neither is chosen yet, "no event" is selected
            // by default; a choice made earlier survives later refreshes.
            layout_no_event.setVisibility(View.VISIBLE);
            layout_have_event.setVisibility(View.VISIBLE);

            if (!iv_have_event.isSelected() && !iv_no_event.isSelected()) {
                layout_no_event();
            }
        } else {
            layout_no_event.setVisibility(View.GONE);
            layout_have_event.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a translated tip and downloads the text with a loading dialog when it is not yet
     * stored.
     */
    @OnClick
    void iv_get_point_tips() {
        showTipDialog(LangStore.INSTANCE.getKeyName1626671159());
    }

    /**
     * The message contains the total points, used points and deduction amount, each bolded and
     * colored by successive highlight calls on the same spannable.
     */
    @OnClick
    void iv_use_point_tips() {

        if (tipDialog == null) {
            tipDialog = new TipsDialog(this) {
            };
        }
        tipDialog.setPositiveText(R.string.PRODUCT_BOTTOM_BUTTON_OK);

        TextFormatter.Helper helper = TextFormatter.Helper;
        SpannableString spannableString = helper.highlightBoldText(getString(R.string.KEYNAME_1626671170c1,
                shopBag.getPoint().getPoint() + "",
                shopBag.getPoint().getUsedPoint() + "",
                shopBag.getPoint().getDeductionPriceStr()), shopBag.getPoint().getPoint() + "", ContextCompat.getColor(this, R.color.cD41818));

        spannableString = helper.highlightBold(spannableString, shopBag.getPoint().getUsedPoint() + "", ContextCompat.getColor(this, R.color.cD41818));
        spannableString = helper.highlightBold(spannableString, shopBag.getPoint().getDeductionPriceStr(), ContextCompat.getColor(this, R.color.cD41818));

        tipDialog.showSpannableMessage(spannableString);
    }

    /**
     * Tapping the row toggles the checkbox, which goes through onCheckedChanged and reloads the
     * cart.
     */
    @OnClick
    void layout_use_point() {
        cb_use_point.toggle();
    }

    /**
     * Only s2 is bold: the span runs from the end of s1 to the end of the text, so "Insurance" +
     * "(2.00)" bolds just the bracket.
     */
    private void setBoldPrefix(TextView textView, String s1, String s2) {
        SpannableString sb = new SpannableString(s1 + s2);
        StyleSpan bss = new StyleSpan(Typeface.BOLD);
        sb.setSpan(bss, s1.length(), sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(sb);
    }

    /**
     * Computes the total locally from shopBag and the checkbox states: cart total, plus insurance
     * and tariff only when their boxes are checked, plus freight, minus getCartPriceSaveTotal.
     * Example: 100 + 5 insurance + 10 freight − 20 saved = 95. The coupon, VIP, wholesale and
     * point rows are display only and never added here.
     */
    private void refreshPriceSummary() {

        // Checkbox listeners can fire before the first cart reply arrives, when shopBag is still
        // null.
        if (shopBag == null) {
            return;
        }
        double grandTotal = shopBag.getCartPriceTotal();
        // 保险
        if (shopBag.getInsurancePrice() > 0) {
            // The option rows appear only when the price is positive; an unchecked box still shows
            // the row with a zero amount.
            mShipInsuranceLay.setVisibility(View.VISIBLE);
            setBoldPrefix(mShipInsuranceText, getString(R.string.ORDER_SHIPPING_INSURANCE), "(" + shopBag.getInsurancePriceStr() + ")");
            mShipInsurancePriceLayout.setVisibility(View.VISIBLE);

            if (mShipInsuranceCheck.isChecked()) {
                mInsurancePrice.setText("+" + shopBag.getInsurancePriceStr());
                grandTotal += shopBag.getInsurancePrice();
            } else {
                mInsurancePrice.setText("+" + app.formatDefaultPrice(0));
            }
        } else {
            mShipInsuranceLay.setVisibility(View.GONE);
            mShipInsurancePriceLayout.setVisibility(View.GONE);
        }

        // 关税
        if (shopBag.getTariffPrice() > 0) {
            mTariffPriceLay.setVisibility(View.VISIBLE);
            setBoldPrefix(mTariffPriceText, getString(R.string.KEYNAME_1567758009c1), "(" + shopBag.getTariffPriceStr() + ")");

            mTariffPriceLayout.setVisibility(View.VISIBLE);
            if (mTariffPriceCheck.isChecked()) {
                mTariffPrice.setText("+" + shopBag.getTariffPriceStr());
                grandTotal += shopBag.getTariffPrice();
            } else {
                mTariffPrice.setText("+" + app.formatDefaultPrice(0));
            }
        } else {
            mTariffPriceLayout.setVisibility(View.GONE);
            mTariffPriceLay.setVisibility(View.GONE);
        }

        // sub total
        mSubtotalPrice.setText("+" + shopBag.getCartPriceTotalStr());

        // shipping
        mShippingPrice.setText("+" + shopBag.getFreightPriceStr());

        // coupon  discount
        if (shopBag.getCartPriceCouponTotal() > 0) {
            layout_coupon_discount.setVisibility(View.VISIBLE);
            tv_coupon_discount.setText("-" + shopBag.getCartPriceCouponTotalStr());
        } else {
            layout_coupon_discount.setVisibility(View.GONE);
        }

        //vip discount
        if (shopBag.getCartPriceMemberTotal() > 0) {
            layout_vip_discount.setVisibility(View.VISIBLE);
            tv_vip_discount.setText("-" + shopBag.getCartPriceMemberTotalStr());
        } else {
            layout_vip_discount.setVisibility(View.GONE);
        }

        // wholesale discount
        if (shopBag.getCartPriceDropshipTotal() > 0) {
            layout_wholesale_discount.setVisibility(View.VISIBLE);
            tv_wholesale_discount.setText("-" + shopBag.getCartPriceDropshipTotalStr());
        } else {
            layout_wholesale_discount.setVisibility(View.GONE);
        }

        //point discount
        if (shopBag.getPoint().getCanUse() == 1 && cb_use_point.isChecked()) {
            layout_point_discount.setVisibility(View.VISIBLE);
            tv_point_discount.setText("-" + shopBag.getPoint().getDeductionPriceStr());
        } else {
            layout_point_discount.setVisibility(View.GONE);
            tv_point_discount.setText("-" + app.formatDefaultPrice(0));
        }

        // Freight is added after all display rows are set; the separate discount rows are not
        // subtracted, only the save total below.
        grandTotal += shopBag.getFreightPrice();

        grandTotal = grandTotal - shopBag.getCartPriceSaveTotal();

        // grand total
        mTotalPrice.setText(app.formatPrice(grandTotal, false));
        // The raw double is stored as the view's tag; goToPaySuccess and the submit analytics read
        // it back as the order value.
        mTotalPrice.setTag(grandTotal);

        // Both follow-up requests run on every summary refresh, so a checkbox toggle refetches the
        // payment methods and Klarna info for the new total.
        loadCountryForPromotion(grandTotal);
        loadPaymentMethods(shopBag.getLimitAmount(), grandTotal);
    }

    /**
     * Requests a fresh preorder cart. A non-empty conpuKey is sent as the coupon unless
     * selectedCoupon is set, which takes precedence. remainAutoCoupons true sends useNoConpou 0
     * and false sends 1. Tariff counts only when its row is visible and checked, and the points
     * flag is sent only once a previous cart says points can be used.
     */
    private void loadShoppingCart(String conpuKey, boolean remainAutoCoupons) {

        showLoadingDialog();

        ApiParams map = new ApiParams();
        map.put("p.cookieId", AppUtils.getCookieId(this));
        map.put("p.memberId", app.getMemberId());
        map.put("p.priceUnit", app.getCurrency().getCurrencyName());
        map.put("p.websiteId", 1);
        map.put("p.languageCode", app.getLanguage2().getLang());
        map.put("p.deviceType", 4);
        map.put("p.countryId", shipingAddress.getConsigneeStateId());
        map.put("p.postcode", shipingAddress.getConsigneePostalcode());
        if (selectedTransport != null) {
            map.put("p.expressType", selectedTransport.getExpressType());
        }
        if (selectedCoupon != null) {
            map.put("p.coupon", selectedCoupon.getLibkey());
        } else if (!TextUtils.isEmpty(conpuKey)) {
            map.put("p.coupon", conpuKey);
        }
        if (remainAutoCoupons) {
            map.put("p.useNoConpou", 0);
        } else {
            map.put("p.useNoConpou", 1);
        }
        if (shopBag != null && !shopBag.getUsedCoupons().isEmpty()) {
            map.put("p.couponHasUsed", joinUsedCouponKeys());
        }
        if (mShipInsuranceCheck.isChecked()) {
            map.put("p.isIncurance", 1);
        } else {
            map.put("p.isIncurance", 0);
        }
        if (mTariffPriceLay.getVisibility() == View.VISIBLE && mTariffPriceCheck.isChecked()) {
            map.put("p.isTariff", 1);
        } else {
            map.put("p.isTariff", 0);
        }
        if (shopBag != null) {
            if (shopBag.getPoint().getCanUse() == 1) {
                map.put("p.isPoint", cb_use_point.isChecked() ? 1 : 0);
            }
        }

        // On success shopBag is replaced and the screen rebuilt; on error, or a reply without
        // shoppingCart, the screen closes, so a failed reload ends checkout.
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().queryCartInfoForPreorder(map),
                new ApiCallback() {

                    @Override
                    protected void onError(HttpException e) {
                        dismissDialog();
                        showToast(R.string.FAILED);
                        onBackPressed();
                    }

                    @Override
                    protected void onSuccess(JSONObject data) {
                        dismissDialog();
                        if (data != null && data.containsKey("shoppingCart")) {
                            shopBag = JSON.parseObject(data.getString("shoppingCart"), OrderShopBagBean.class);
                            refreshOrderView();
                        } else {
                            showToast(R.string.FAILED);
                            onBackPressed();
                        }
                    }
                });
    }

    /**
     * Joins the used coupon libkeys with commas and drops the trailing comma: keys A and B give
     * "A,B," and then "A,B"; an empty list gives "".
     */
    private String joinUsedCouponKeys() {
        StringBuilder stringBuilder = new StringBuilder();
        for (PlaceOrderCouponBean coupon : shopBag.getUsedCoupons()) {
            stringBuilder.append(coupon.getLibkey());
            stringBuilder.append(",");
        }
        String keyString = stringBuilder.toString();
        if (!TextUtils.isEmpty(keyString)) {
            keyString = keyString.substring(0, keyString.length() - 1); // 逗号隔开多个libKey
        }
        return keyString;
    }

    /**
     * Fetches translations for a comma list of keys and stores them in LangStore. With
     * showLoading, the reply is used for a tip, and keys is looked up as one key, so it must be a
     * single key in that mode. Without it, the receive time text is set and the shipping list is
     * redrawn if the second key arrived.
     */
    private void loadTranslationKeys(String keys, boolean showLoading) {
        ApiParams map = new ApiParams();
        map.put("languageCode", app.getLanguage2().getLang());
        map.put("deviceType", 4);
        map.put("keys", keys);

        if (showLoading) {
            showLoadingDialog();
        }

        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getLang(map),
                new ApiCallback() {

                    @Override
                    protected void onError(HttpException e) {
                        dismissDialog();
                    }

                    @Override
                    protected void onSuccess(JSONObject data) {
                        dismissDialog();
                        LangStore langStore = LangStore.INSTANCE;
                        langStore.loadLanguage(data, keys);
                        if (showLoading) {
                            String tip = (String) langStore.getTranslations().get(keys);
                            if (tip != null) {
                                tipDialog.showMessage(tip);
                            }
                        } else {
                            CharSequence time = (CharSequence) langStore.getTranslations().get(langStore.getKeyName1594372439());
                            if (time != null) {
                                tv_recieve_time.setText(time);
                            }
                            if (langStore.getTranslations().get(langStore.getKeyName1559195874()) != null) {
                                shipMethodAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    /**
     * Shows a translated tip from LangStore, or downloads it first when absent; the download
     * branch shows the text later through loadTranslationKeys, using the tipDialog created here.
     */
    private void showTipDialog(String langCode) {
        if (tipDialog == null) {
            tipDialog = new TipsDialog(this) {
            };
        }
        tipDialog.setPositiveText(R.string.PRODUCT_BOTTOM_BUTTON_OK);
        String tip = (String) LangStore.INSTANCE.getTranslations().get(langCode);
        if (tip != null) {
            tipDialog.showMessage(tip);
        } else {
            loadTranslationKeys(langCode, true);
        }
    }

    /**
     * Finds the country code for the consignee state id in the country list and then requests the
     * Klarna promotion for the given total. A missing state, a null code or a failed request
     * leaves the stages empty, since they were cleared first.
     */
    private void loadCountryForPromotion(double total) {
        klarnaStages.clear();

        ApiParams map = new ApiParams();
        map.put("lang", app.getLanguage2().getLang());
        map.put("websiteId", app.getWebsiteId());
        map.put("status", "1");
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getCounties(map),
                new ApiCallback() {

                    @Override
                    protected void onError(HttpException e) {

                    }

                    @Override
                    protected void onSuccess(JSONObject data) {
                        if (data != null && data.containsKey("list")) {
                            List<AllCountiesBean> list = JSON.parseArray(data.getString("list"), AllCountiesBean.class);
                            for (AllCountiesBean item : list) {
                                if (item.getId() == shipingAddress.getConsigneeStateId()) {
                                    if (item.getCode() != null) {
                                        loadCreditPromotion(item.getCode(), total);
                                    }
                                    return;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * The locale joins the language part of the app's language with the upper-cased country code:
     * "de-de" with "at" gives "de-AT".
     */
    private void loadCreditPromotion(String code, double total) {
        ApiParams map = new ApiParams();
        map.put("param.placementKey", "credit-promotion-badge");
        map.put("param.country", code);
        map.put("param.locale", app.getLanguage2().getLang().split("-")[0] + "-" + code.toUpperCase());
        map.put("param.channel", "app");
        map.put("param.websiteId", "1");
        map.put("param.purchaseAmount", total);

        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getKlarnaOsmInfo(map),
                new ApiCallback() {

                    @Override
                    protected void onError(HttpException e) {
                        MLog.logError(e.toString());
                    }

                    @Override
                    protected void onSuccess(JSONObject data) {
                        // The stages sit three levels deep (result, content, nodes); each level is
                        // parsed from a string and checked for its key before descending. The list
                        // is redrawn only when a klarna entry received them.
                        if (data.containsKey("result")) {
                            JSONObject object = JSON.parseObject(data.getString("result"));
                            if (object.containsKey("content")) {
                                JSONObject content = JSON.parseObject(object.getString("content"));
                                if (content.containsKey("nodes")) {
                                    klarnaStages = JSON.parseArray(content.getString("nodes"), KlarnaStagesBean.class);
                                    if (applyKlarnaStages()) {
                                        paymentAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                });
    }

    // 获取支付方式
    private void loadPaymentMethods(double totalAmount, double totalPrice) {
        // orderAmount carries the cart's getLimitAmount, while totalPrice, the local grand total,
        // is used only for the Afterpay instalment text.
        ApiParams map = new ApiParams();
        map.put("websiteId", 1);
        map.put("languageCode", app.getLanguage2().getLang());
        map.put("deviceType", 4);
        map.put("currencyCode", app.getCurrency().getCurrencyName());
        map.put("orderAmount", totalAmount);
        map.put("consigneeStateId", shipingAddress.getConsigneeStateId());
        map.put("billingStateId", shipingAddress.getConsigneeStateId());
        map.put("paymentType", shopBag.getPaymentType());
        map.put("isNew", 6);

        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getPayType(map),
                new ApiCallback() {
                    // Any failure or empty list disables placing the order and forgets the chosen
                    // payment, so mPlaceOrder's null check then asks the user to pick again.
                    @Override
                    protected void onError(HttpException e) {
                        mPlaceOrder.setEnabled(false);
                        selectedPayment = null;
                    }

                    @Override
                    protected void onSuccess(JSONObject response) {
                        if (response != null && response.containsKey("payments")) {
                            List<PayMentBen> data = JSON.parseArray(response.getString("payments"), PayMentBen.class);
                            // The new list replaces the old one. The previous choice is carried
                            // over by payClass, because the objects are new and the old selection
                            // would no longer be in the list.
                            if (data != null && !data.isEmpty()) {

                                // A previous choice is kept by matching payClass in the new list,
                                // and dropped when the list no longer offers it. With none, "ja-jp"
                                // defaults to "xyk", the last such entry if several exist.
                                if (selectedPayment != null) {
                                    PayMentBen matched = null;
                                    for (PayMentBen item : data) {
                                        if (item.getPayClass().equals(selectedPayment.getPayClass())) {
                                            item.setCheck(true);
                                            matched = item;
                                        }
                                    }
                                    selectedPayment = matched;
                                } else {
                                    // default payment method
                                    if (app.getLanguage2().getLang().equals("ja-jp")) {
                                        for (PayMentBen item : data) {
                                            if (item.getPayClass().equals("xyk")) {
                                                item.setCheck(true);
                                                selectedPayment = item;
                                            }
                                        }
                                    }
                                }

                                payments.clear();
                                payments.addAll(data);
                                // Stages that arrived before this list are attached now; if they
                                // arrive later, loadCreditPromotion attaches them.
                                applyKlarnaStages();
                                updateAfterpayInfo(app.getCurrency().getCurrencyName(), totalPrice);
                                paymentAdapter.notifyDataSetChanged();
                                mPlaceOrder.setEnabled(!shopBag.getTransports().isEmpty());
                            } else {
                                mPlaceOrder.setEnabled(false);
                                selectedPayment = null;
                            }
                        } else {
                            mPlaceOrder.setEnabled(false);
                            selectedPayment = null;
                        }
                    }
                });
    }

    /**
     * Each afterpay entry gets a four-part instalment text; a total of 95 gives 23.75 per part,
     * formatted by the app.
     */
    private void updateAfterpayInfo(String currencyName, double totalPrice) {
        for (PayMentBen payment : payments) {
            if (payment.getPayClass().equals("afterpay")) {
                payment.setAfterpayDes("Pay in 4 interest-free payments of " + app.formatDefaultPrice(totalPrice / 4));
                payment.setAfterpayLink(AppUtils.getAfterpayLink("", currencyName));
            }
        }
    }

    /**
     * Returns true only when at least one klarna entry received stages, so callers can skip a
     * redraw when nothing changed.
     */
    private boolean applyKlarnaStages() {
        boolean applied = false;
        if (klarnaStages.size() > 0 && payments.size() > 0) {
            for (PayMentBen item : payments) {
                if (item.getPayClass().equals("klarna")) {
                    item.setKlarnaInfos(klarnaStages);
                    applied = true;
                }
            }
        }
        return applied;
    }

    /**
     * Records a purchase event whose revenue is the stored grand total rounded half up to two
     * decimals, so 95.125 becomes 95.13, then opens the result screen in its success state and
     * closes this one.
     */
    private void goToPaySuccess(int orderId) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_content", "yhhk");
        eventValue.put("af_content_id", orderId);
        eventValue.put("af_currency", app.getCurrency().getCurrencyName());
        double revenue = (double) mTotalPrice.getTag();
        eventValue.put("af_revenue", new BigDecimal(revenue).setScale(2, BigDecimal.ROUND_HALF_UP));
        AppsFlyerLib.getInstance().logEvent(this, "af_purchase", eventValue);

        Intent intent = new Intent(PlaceOrderActivity.this, PayResultActivity.class);
        intent.putExtra("issuccessed", true);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
        finish();
    }

    // submit order
    void submitOrder() {

        // The request carries the shipping method, address, option flags, remark, payment class,
        // tax ID, points choice and event date. The order is placed only with a selected
        // transport; selectedPayment is read without a check, so callers go through mPlaceOrder,
        // which ensures it is set.
        showLoadingDialog();

        ApiParams map = new ApiParams();
        map.put("p.memberId", (palTwoBean != null ? palTwoBean.getMemberId() : app.getMemberId()));
        map.put("p.languageCode", app.getLanguage2().getLang());
        map.put("p.websiteId", app.getWebsiteId());
        map.put("p.websiteIdLastView", 1);
        map.put("p.deviceType", 4);
        map.put("p.ip", AppUtils.getIpAddress(this));
        if (selectedTransport == null) {
            showShortToast(getString(R.string.ORDER_SHIPPING_INFO));
            dismissDialog();
            return;
        }
        map.put("p.expressType", selectedTransport.getExpressType());
        map.put("p.addressId", shipingAddress.getId()); // 收货地址id
        map.put("p.countryId", shipingAddress.getConsigneeStateId());
        if (mShipInsuranceCheck.isChecked()) {
            map.put("p.isIncurance", 1);
        } else {
            map.put("p.isIncurance", 0);
        }
        // The tariff flag uses the same visible-and-checked rule as loadShoppingCart, so the
        // submitted order matches the last priced cart.
        if (mTariffPriceLay.getVisibility() == View.VISIBLE && mTariffPriceCheck.isChecked()) {
            map.put("p.isTariff", 1);
        } else {
            map.put("p.isTariff", 0);
        }
        map.put("p.promotion", app.getFromWhere());
        map.put("p.couponPromotionType", "");
        map.put("p.gclid", "");
        map.put("p.remarks", mInputRemark.getText().toString().trim());
        map.put("p.payClass", selectedPayment.getPayClass());

        if (!TextUtils.isEmpty(mSubmitTax.getText().toString().trim())) {
            map.put("p.taxID", mSubmitTax.getText().toString().trim());
        }

        if (shopBag.getPoint().getCanUse() == 1) {
            map.put("p.isPoint", cb_use_point.isChecked() ? 1 : 0);
        }

        // The event date goes out only when the event option is chosen and a date was picked;
        // mPlaceOrder has already blocked submission with the option chosen and no date.
        if (iv_have_event.isSelected()) {
            if (tv_event_date.getText().toString().length() > 0) {
                map.put("p.eventDate", tv_event_date.getText().toString());
            }
        }

        subscribeWithLifecycle(RetrofitClient.getInstance().createService().saveCourierOrder(map),
                new ApiCallback() {

                    @Override
                    protected void onError(HttpException e) {
                        dismissDialog();
                        showShortToast(e.getDisplayMessage());
                    }

                    @Override
                    protected void onSuccess(JSONObject data) {
                        dismissDialog();
                        // Success resets the app's stored count to 0 and broadcasts refresh events
                        // for the bag and its count, logs the payment-info and place-order events,
                        // then routes by payClass. Most branches start their payment screen and
                        // close this one. openGooglePay leaves it open so onResume can route on
                        // return, and payment classes with no branch leave the user here.
                        if (data != null && data.containsKey("orderId")) {

                            int orderId = data.getIntValue("orderId");
                            PlaceOrderActivity.this.orderId = orderId;
                            app.setBugNum(0);
                            EventBus.getDefault().post(new Object(), "ADD_GOODS_REFRESH_BAG");
                            EventBus.getDefault().post(new Object(), "REFRESH_BUG_NUM");

                            Bundle prms = new Bundle();
                            prms.putString("currency", app.getCurrency().getCurrencyName());
                            // The tag is the double stored by refreshPriceSummary; it is rounded
                            // to two decimals through BigDecimal and parsed back to a double for
                            // the event.
                            prms.putDouble("value", Double.parseDouble(String.valueOf(new BigDecimal((double) mTotalPrice.getTag()).setScale(2, BigDecimal.ROUND_HALF_UP))));
                            prms.putString("payment_type", selectedPayment.getPayClass());
                            ArrayList<Bundle> items = new ArrayList<>();
                            for (ShopBagProduct product : shopBag.getProducts()) {
                                Bundle item = new Bundle();
                                item.putString("item_id", String.valueOf(product.getProductId()));
                                item.putString("item_name", product.getProductName());
                                items.add(item);
                            }
                            prms.putSerializable("items", items);
                            logEvent2("add_payment_info", prms);

                            Map<String, Object> eventValue = new HashMap<>();
                            AppsFlyerLib.getInstance().logEvent(PlaceOrderActivity.this, "af_place_order", eventValue);

                            Map<String, String> props = new HashMap<>();
                            String userId = palTwoBean != null ? String.valueOf(palTwoBean.getMemberId()) : app.getMemberId();
                            props.put("memberId", userId);
                            String payClass = selectedPayment.getPayClass();

                            if (payClass.equalsIgnoreCase("xyk")) {

                                Intent intent = new Intent(PlaceOrderActivity.this, BankCardPaymentActivity.class);
                                intent.putExtra("orderId", orderId);
                                // Saved cards come from the xyk entry of the loaded payment list;
                                // with several xyk entries the last one's cards are sent.
                                for (PayMentBen item : payments) {
                                    if (item.getPayClass().equalsIgnoreCase("xyk")) {
                                        intent.putExtra("cards", (Serializable) item.getCards());
                                    }
                                }
                                intent.putExtra("activity", "OrderActivity");
                                intent.putExtra("isPlaceOrder", true);
                                startActivity(intent);
                                finish();
                            } else if (payClass.equalsIgnoreCase("paypal")) {

                                Intent intent = new Intent(PlaceOrderActivity.this, PayPalActivity.class);
                                intent.putExtra("orderId", orderId);
                                intent.putExtra("isPlaceOrder", true);
                                startActivity(intent);
                                finish();
                            } else if (payClass.equalsIgnoreCase("poli")) {

                                Intent intent = new Intent(PlaceOrderActivity.this, PoliPayActivity.class);
                                intent.putExtra("orderId", orderId);
                                intent.putExtra("activity", "OrderActivity");
                                intent.putExtra("isPlaceOrder", true);
                                startActivity(intent);
                                finish();
                            } else if (payClass.equalsIgnoreCase("xykfq")) {
                                // nothing to do for this payment class
                            } else if (payClass.equalsIgnoreCase("konbini")) {
                                openKonbini(orderId);
                            } else if (payClass.equalsIgnoreCase("android")) {

                                Intent intent = new Intent(PlaceOrderActivity.this, AndroidPayActivity.class);
                                intent.putExtra("orderId", orderId);
                                intent.putExtra("activity", "OrderActivity");
                                intent.putExtra("isPlaceOrder", true);
                                startActivity(intent);
                                finish();

                            } else if (payClass.equalsIgnoreCase("boleto") || payClass.equalsIgnoreCase("xlmk")) {
                                // nothing to do for these payment classes
                            } else if (payClass.equalsIgnoreCase("yhhk")) {
                                goToPaySuccess(orderId);
                            } else if (payClass.equalsIgnoreCase("klarna")) {
                                // The Klarna flow is prepared and started by AppUtils with this
                                // activity; this screen is not finished here.
                                AppUtils.prepareKlarnaPay(PlaceOrderActivity.this);
                                AppUtils.startKlarnaPay(orderId, PlaceOrderActivity.this);
                            } else if (payClass.equalsIgnoreCase("afterpay")) {
                                openAfterpay(orderId);
                            } else if (payClass.equalsIgnoreCase("google")) {
                                openGooglePay(orderId);
                            } else if (payClass.equalsIgnoreCase("openbanking")) {
                                openOpenBanking(orderId);
                            }

                        } else {
                            showToast(R.string.FAILED);
                        }
                    }
                });
    }

    /**
     * Creates an Afterpay checkout for the order. A usable reply needs both redirectCheckoutUrl
     * and token; the web screen then gets both. Anything else, including a failed request, shows
     * the failure screen for the order.
     */
    private void openAfterpay(int orderId) {
        ApiParams get = new ApiParams();
        get.put("orderId", orderId);
        get.put("merchant.redirectConfirmUrl", "https://m.store.example");
        get.put("merchant.redirectCancelUrl", "https://m.store.example");

        showLoadingDialog();

        subscribeWithLifecycle(RetrofitClient.getInstance().createService().createAfterpayCheckout(get),
                new ApiCallback() {

                    @Override
                    protected void onError(HttpException e) {
                        dismissDialog();
                        goToPayFailure(orderId);
                    }

                    @Override
                    protected void onSuccess(JSONObject data) {
                        dismissDialog();
                        JSONObject result = data != null && data.containsKey("result") ? data.getJSONObject("result") : null;
                        String redirectCheckoutUrl = "";
                        String token = "";
                        if (result != null) {
                            if (result.containsKey("redirectCheckoutUrl") && result.containsKey("token")) {
                                redirectCheckoutUrl = result.getString("redirectCheckoutUrl");
                                token = result.getString("token");
                            }
                        }
                        if (!redirectCheckoutUrl.isEmpty() && !token.isEmpty()) {
                            Intent intent = new Intent(PlaceOrderActivity.this, AfterpayWebActivity.class);
                            intent.putExtra("redirectCheckoutUrl", redirectCheckoutUrl);
                            intent.putExtra("orderId", orderId);
                            intent.putExtra("token", token);
                            intent.putExtra("activity", "OrderActivity");
                            intent.putExtra("isPlaceOrder", true);
                            startActivity(intent);
                            finish();
                        } else {
                            goToPayFailure(orderId);
                        }
                    }
                });
    }

    /**
     * Asks for a hosted checkout URL and opens it outside this screen without finishing, so when
     * the user comes back onResume sees orderId > 0 with the google class and opens the order
     * detail. A failure or a reply without redirectUrl shows the failure screen.
     */
    private void openGooglePay(int orderId) {
        ApiParams get = new ApiParams();
        get.put("p.orderId", orderId);
        get.put("p.returnUrl", "https://m.store.example" + "/index.php?module=shop&action=GooglePayAppReturn&mid=" + orderId);
        get.put("p.deviceType", "4");

        showLoadingDialog();

        subscribeWithLifecycle(RetrofitClient.getInstance().createService().createWorldLineHostedCheckout(get),
                new ApiCallback() {

                    @Override
                    protected void onError(HttpException e) {
                        dismissDialog();
                        goToPayFailure(orderId);
                    }

                    @Override
                    protected void onSuccess(JSONObject data) {
                        dismissDialog();
                        String redirectUrl = "";
                        if (data != null && data.containsKey("redirectUrl")) {
                            redirectUrl = data.getString("redirectUrl");
                            Uri uri = Uri.parse(redirectUrl);
                            AppUtils.openUri(PlaceOrderActivity.this, uri);
                        } else {
                            goToPayFailure(orderId);
                        }
                    }
                });
    }

    /**
     * Requests a Konbini redirect URL and opens it in the Konbini screen. The success and pending
     * URLs sent are the same page; a failure or a reply without redirectUrl shows the failure
     * screen.
     */
    private void openKonbini(int orderId) {
        ApiParams prms = new ApiParams();
        prms.put("orderId", orderId);
        prms.put("successURL", "https://m.store.example" + "/payment/konbini/pendingURL.html");
        prms.put("cancelURL", "https://m.store.example" + "/payment/konbini/cancelURL.html");
        prms.put("pendingURL", "https://m.store.example" + "/payment/konbini/pendingURL.html");

        showLoadingDialog();

        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getKonbiniRedirectUrl(prms),
                new ApiCallback() {

                    @Override
                    protected void onError(HttpException e) {
                        dismissDialog();
                        goToPayFailure(orderId);
                    }

                    @Override
                    protected void onSuccess(JSONObject data) {
                        dismissDialog();
                        String redirectUrl = "";
                        if (data != null && data.containsKey("redirectUrl")) {
                            redirectUrl = data.getString("redirectUrl");
                            Intent intent = new Intent(PlaceOrderActivity.this, KconbiniPayActivity.class);
                            intent.putExtra("redirectCheckoutUrl", redirectUrl);
                            intent.putExtra("orderId", orderId);
                            intent.putExtra("activity", "OrderActivity");
                            intent.putExtra("isPlaceOrder", true);
                            startActivity(intent);
                            finish();
                        } else {
                            goToPayFailure(orderId);
                        }
                    }
                });
    }

    /**
     * Same pattern as openKonbini for open banking: the redirect URL is opened in the open banking
     * web screen, and the failure screen is shown when it is missing or the request fails.
     */
    private void openOpenBanking(int orderId) {
        ApiParams prms = new ApiParams();
        prms.put("orderId", orderId);
        prms.put("successURL", "https://m.store.example" + "/payment/penBanking/successURL.html");
        prms.put("cancelURL", "https://m.store.example" + "/payment/penBanking/cancelURL.html");
        prms.put("pendingURL", "https://m.store.example" + "/payment/penBanking/pendingURL.html");

        showLoadingDialog();

        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getOpenBankingRedirectUrl(prms),
                new ApiCallback() {

                    @Override
                    protected void onError(HttpException e) {
                        dismissDialog();
                        goToPayFailure(orderId);
                    }

                    @Override
                    protected void onSuccess(JSONObject data) {
                        dismissDialog();
                        String redirectUrl = "";
                        if (data != null && data.containsKey("redirectUrl")) {
                            redirectUrl = data.getString("redirectUrl");
                            Intent intent = new Intent(PlaceOrderActivity.this, OpenBankingWebActivity.class);
                            intent.putExtra("redirectCheckoutUrl", redirectUrl);
                            intent.putExtra("orderId", orderId);
                            intent.putExtra("activity", "OrderActivity");
                            intent.putExtra("isPlaceOrder", true);
                            startActivity(intent);
                            finish();
                        } else {
                            goToPayFailure(orderId);
                        }
                    }
                });
    }

    @OnClick
    void mShipInsuranceInfo() {
        showTipDialog(LangStore.INSTANCE.getShippingInsuranceKey());
    }

    /**
     * When getIsIncurance is 1, refreshOrderView has forced the box on and disabled it, so the row
     * tap must not toggle it off; the same holds for the tariff row below.
     */
    @OnClick
    void mShipInsuranceLay() {
        if (shopBag.getIsIncurance() == 1) {
            return;
        }
        mShipInsuranceCheck.toggle();
    }

    @OnClick
    void mTariffPriceLay() {
        if (shopBag.getIsTariff() == 1) {
            return;
        }
        mTariffPriceCheck.toggle();
    }

    @OnClick
    void mTariffPriceInfo() {
        showTipDialog(LangStore.INSTANCE.getKeyName1567757662());
    }

    /**
     * The coupon dialog is filled by refreshOrderView, so before the first cart reply it opens
     * with whatever it was given at creation.
     */
    @OnClick
    void mUseCouponLay() {
        if (couponDialog != null) {
            couponDialog.show();
        }
    }

    /**
     * position indexes the payments list; the introduction text is passed to both setContentOnly
     * and setContent before the dialog shows.
     */
    @Override
    public void onShowIntroduction(int position) {
        if (introDialog == null) {
            introDialog = new MessageDialog(this);
        }
        introDialog.setContentOnly(payments.get(position).getIntroduction());
        introDialog.setContent(payments.get(position).getIntroduction());
        introDialog.show();
    }

    /**
     * Opens the address list in choose mode with the current address preselected; the pick comes
     * back through onActivityResult with request code 12.
     */
    @OnClick
    void mAddressLay() {
        Intent intent = new Intent(PlaceOrderActivity.this, AddressListActivity.class);
        if (shipingAddress != null) {
            intent.putExtra("chooseId", shipingAddress.getId());
        }
        intent.putExtra("isChoose", true);
        startActivityForResult(intent, addressRequestCode);
    }

    /**
     * Checks run in order: a required tax ID must be 11 to 13 characters (10 or 14 fail, 11
     * passes), a chosen event needs a date, and a payment must be selected. Only then is the order
     * submitted.
     */
    @OnClick
    void mPlaceOrder() {
        if (shopBag.getTaxFlag() == 1 && shopBag.getTaxRequireFlag() == 1) {
            if (mSubmitTax.getText().toString().length() > 13 || mSubmitTax.getText().toString().length() < 11) {
                mSubmitTax.requestFocus();
                mSubmitTax.setError(getString(R.string.TAX_ERROR, "11~13"));
                return;
            }
        }
        if (iv_have_event.isSelected()) {
            int len = tv_event_date.getText().toString().length();
            if (len == 0) {
                showToast(R.string.KEYNAME_1639362809c1);
                return;
            }
        }
        if (selectedPayment != null)
            submitOrder();
        else
            showShortToast(getString(R.string.select_payment_method));
    }

    /**
     * Only RESULT_OK replies are handled; a picked address replaces shipingAddress, updates the
     * address lines and reloads the cart for the new destination. Any other request code that
     * returns RESULT_OK throws.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 12:
                    shipingAddress = (ShippingAddressBean) data.getSerializableExtra("data");
                    showAddressInfo();
                    reloadCart(0);
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + requestCode);
            }
        }
    }

    /**
     * The points box changes the cart on the server, so it reloads with automatic coupons off;
     * insurance and tariff are priced from values already in shopBag and only need the local
     * summary.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (compoundButton == cb_use_point) {
            loadShoppingCart("", false);
        } else {
            refreshPriceSummary();
        }
    }

    /**
     * After a payment page has reported a URL through onBack, the pending payment is handed to
     * AppUtils and the user is taken to the order detail. CLEAR_TOP with SINGLE_TOP reuses an
     * existing detail screen in the task instead of stacking another.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (pendingUrl != null) {
            AppUtils.handlePendingPayment(orderId, pendingUrl, this);
            Intent intent = new Intent(this, NewOrderDetailInfoActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("orderId", orderId);
            startActivity(intent);
            pendingUrl = null;
            finish();
        } else {
            // Returning from the external Google Pay page, which left this screen open, also
            // routes to the order detail; orderId > 0 ensures an order was actually submitted.
            if (orderId > 0 && selectedPayment.getPayClass().equalsIgnoreCase("google")) {
                Intent intent = new Intent(this, NewOrderDetailInfoActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                finish();
            }
        }
    }
}
