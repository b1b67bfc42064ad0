/*
 * Lets the user pick a coupon from a list or type a coupon code, checks that choice against the
 * shopping cart on the server, and hands it back to the calling screen through setResult.
 * initViews builds the list and the confirmation dialog, then triggers loadCoupons, which merges
 * the server's coupons with the coupons passed in the intent so the usable ones come first. A tap
 * on a usable row or the apply button runs applyCoupon, whose flag decides between returning at
 * once, showing a message, or asking for confirmation in couponDialog. The pending coupon or code
 * is kept in selectedCoupon and couponCode between that response and the dialog click. Confirming
 * either returns the listed coupon directly or re-checks the typed code with checkCouponInCart.
 */
package com.talvero.store.activity.me;

import com.talvero.store.base.MyApplication;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvero.store.R;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.data.ResponseCallback;
import com.talvero.store.holder.item.CouponItemHolder;
import com.talvero.store.model.CouponBean;
import app.util.AppUtils;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.toast.ActionDialog;
import com.talvero.store.view.dialog.DialogClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import listadapter.BaseListAdapter;
import app.annotation.ContentView;
import app.annotation.BindView;

/**
 * 此界面跳转方式
 * <pre>startActivityForResult(intent, requestCode);</pre>
 * <p>需要设置参数：data - 可用的优惠券列表 ArrayList&lt;CouponBean&gt;；coupon - Serializable类型, 当前选中的优惠券, 不是必须的</p>
 * <p>交互方式：选择优惠券或输入优惠码成功后 RESULT_OK，
 * 带上优惠券 data 或优惠码 libKey，以及 UseNoConpou</p>
 */
@ContentView(R.layout.usecoupon_activity)
public class UseCouponActivity extends BaseActivity2 {

    @BindView(R.id.headView)
    private HeadView headView;
    @BindView(R.id.common_list)
    private PullToRefreshListView common_list;
    private ListView listView;
    /**
     * Built over the coupons field itself, so loadCoupons fills that list in place and then only
     * needs notifyDataSetChanged to redraw.
     */
    private BaseListAdapter couponAdapter;
    @BindView(R.id.edtDiscountCode)
    private TextView edtDiscountCode;
    @BindView(R.id.applyBtn)
    private TextView applyBtn;
    @BindView(R.id.noCoupon)
    private RelativeLayout noCoupon;
    /**
     * Backing list for the adapter: available coupons first, then all the others, each group in
     * the server's order.
     */
    private final List<CouponBean> coupons = new ArrayList<CouponBean>();
    private ActionDialog couponDialog;
    /**
     * Typed code waiting on couponDialog; set only when applyCoupon gets flag 10 for a code, and
     * cleared by the dialog's cancel button.
     */
    private String couponCode;
    /**
     * Listed coupon waiting on couponDialog, set on flag 10 for a tapped coupon. Confirm checks
     * this before couponCode, so while it is non-null the code path is not taken.
     */
    private CouponBean selectedCoupon;

    @Override
    protected void onPause() {
        super.onPause();
        // dismissDialog is the same call each response handler makes after showLoadingDialog;
        // calling it when pausing keeps that indicator from staying up while the screen is not in
        // front.
        dismissDialog();
    }

    /**
     * Reads the coupons the caller marked as usable from the "data" extra. Without that extra it
     * returns an empty list, so no server coupon is matched and none becomes tappable.
     */
    private ArrayList<CouponBean> getCouponsFromIntent() {
        ArrayList<CouponBean> coupons = new ArrayList<CouponBean>();
        Serializable data = getIntent().getSerializableExtra("data");
        if (data != null) {
            coupons = (ArrayList<CouponBean>) data;
        }
        return coupons;
    }

    @Override
    protected void initViews() {
        headView.setTitle(getString(R.string.ORDER_COUPON_TITLE));
        common_list.onRefreshComplete();
        listView = common_list.getRefreshableView();
        // Both the list and the empty view stay hidden until the loadCoupons response decides
        // which one to show.
        common_list.setVisibility(View.GONE);
        noCoupon.setVisibility(View.GONE);

        // Shown only when applyCoupon gets flag 10; its buttons are handled by the listener set at
        // the end of this method.
        couponDialog = new ActionDialog(this);
        couponDialog.setMessage(getString(R.string.combined_freeShipping));
        couponDialog.setCancelText(getString(R.string.PRODUCT_BOTTOM_BUTTON_CANCEL));
        couponDialog.setConfirmText(getString(R.string.combined_freeShipping_continue));

        couponAdapter = new BaseListAdapter(coupons, CouponItemHolder.class);
        listView.setAdapter(couponAdapter);
        reloadCoupons(0);

        headView.setOnBackBtnListener(new HeadView.OnBackListener() {
            @Override
            public void onBack() {
                // Finishing without setResult gives the caller RESULT_CANCELED.
                finish();
            }
        });

        applyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are trimmed, and a blank field sends no request. Passing a
                // null coupon makes applyCoupon send the typed text with the app's current
                // currency.
                String text = edtDiscountCode.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    applyCoupon(null, text, -1);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表带有下拉刷新头部，位置需减一
                CouponBean couponBean = (CouponBean) couponAdapter.getItem(position - 1);
                // Only coupons that loadCoupons flagged available, those also present in the
                // intent list, react to taps; the rest are shown but ignored.
                if (couponBean.isAvailable()) {
                    applyCoupon(couponBean, null, position);
                }
            }
        });
        couponDialog.setClickListener(new DialogClickListener() {
            @Override
            public void onDialogClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_cancle:
                        couponDialog.dismiss();
                        // Cancel drops both pending values so a later confirm cannot reuse an old
                        // choice.
                        selectedCoupon = null;
                        couponCode = null;
                        break;
                    case R.id.btn_ok:
                        couponDialog.dismiss();
                        Intent intent = new Intent();
                        // A listed coupon has already been through couponIfUse, so it is returned
                        // directly with UseNoConpou false; a typed code is checked again through
                        // the cart with flag false.
                        if (selectedCoupon != null) {
                            intent.putExtra("data", selectedCoupon);
                            intent.putExtra("UseNoConpou", false);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            checkCouponInCart(couponCode, false);
                        }
                        break;
                }
            }
        });
    }

    /**
     * The page argument is not passed on; loadCoupons always asks for page 1 of up to 100 coupons.
     */
    protected void reloadCoupons(int pageNo) {
        loadCoupons();
    }

    /**
     * Sends either a listed coupon's libkey with that coupon's own currency code, or a typed code
     * with the app's current currency, to couponIfUse.htm, then acts on the returned flag.
     */
    private void applyCoupon(final CouponBean coupon, final String couponCode, final int index) {
        showLoadingDialog();
        ApiParams params = new ApiParams();
        params.put("memberId", MyApplication.getInstance().getMemberId());
        params.put("websiteId", MyApplication.getInstance().getWebsiteId());
        params.put("langCode", MyApplication.getInstance().getSite().getLang());
        params.put("websiteIdLastView", 1);
        if (coupon != null) {
            params.put("coupon", coupon.getLibkey());
            params.put("priceUnit", coupon.getCurrency_code());
        } else {
            params.put("coupon", couponCode);
            params.put("priceUnit", MyApplication.getInstance().getCurrency().getCurrencyName());
        }
        params.put("cookieId", AppUtils.getCookieId(UseCouponActivity.this));
        params.put("deviceType", 4);
        ApiClient.request(this, "sp/shoppingCart/couponIfUse.htm", params, new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                dismissDialog();
                if (response.isSuccess()) {
                    // A success response whose data has no "flag" key, or whose flag has no case
                    // below, such as 11, ends with no result and no message.
                    JSONObject jsonObject = JSON.parseObject(response.getData().toString());
                    if (jsonObject.containsKey("flag")) {
                        int flag = jsonObject.getIntValue("flag");
                        switch (flag) {
                            // Flag 0 means the coupon can be used as is. A listed coupon goes back
                            // under "data", a typed code under "libKey", and both carry
                            // UseNoConpou true.
                            case 0:
                                Intent intent = new Intent();
                                if (coupon != null) {
                                    intent.putExtra("data", coupon);
                                } else {
                                    intent.putExtra("libKey", couponCode);
                                }
                                intent.putExtra("UseNoConpou", true);
                                setResult(RESULT_OK, intent);
                                finish();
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
                            // Flag 10 asks for confirmation before applying. The choice is parked
                            // in a field, with the outer couponCode reached through
                            // UseCouponActivity.this because the parameter of the same name hides
                            // it, and couponDialog decides what happens next.
                            case 10:
                                if (coupon != null) {
                                    selectedCoupon = coupon;
                                    couponDialog.show();
                                } else {
                                    UseCouponActivity.this.couponCode = couponCode;
                                    couponDialog.show();
                                }
                                break;
                            case 15:
                                showToast(R.string.SHIPPING_NOT_SUPPORT_FREE);
                                break;
                            case 99:
                                showToast(R.string.ORDER_COUPON_STATUS_99);
                                break;
                        }
                    }
                } else {
                    // On failure the response data itself becomes the toast text.
                    showShortToast(response.getData().toString());
                }
            }
        });
    }

    /**
     * Fetches the member's coupons, merges them with the intent's usable list and the preselected
     * "coupon" extra, then shows either the list or the noCoupon view.
     */
    private void loadCoupons() {
        ApiParams params = new ApiParams();
        // When there is no member id, whether null or empty, -1 is sent in its place.
        if (TextUtils.isEmpty(MyApplication.getInstance().getMemberId()))
            params.put("memberId", -1);
        else
            params.put("memberId", MyApplication.getInstance().getMemberId());
        params.put("websiteId", MyApplication.getInstance().getWebsiteId());
        params.put("languageCode", MyApplication.getInstance().getSite().getLang());
        // Only one page is requested, so at most 100 coupons can appear.
        params.put("pageNo2", 1);
        params.put("pageSize2", 100);
        showLoadingDialog();
        ApiClient.request(this, "member/coupon/getCoupons.htm", params, new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                dismissDialog();
                if (response.isSuccess()) {
                    JSONObject jsonObject = JSON.parseObject(response.getData().toString());
                    JSON jsonArray = jsonObject.getJSONArray("coupons");
                    if (jsonArray != null) {
                        List<CouponBean> couponBeans = JSON.parseArray(jsonArray.toJSONString(), CouponBean.class);
                        List<CouponBean> inParameterCoupons = getCouponsFromIntent();
                        List<CouponBean> outParameterCoupons = new ArrayList<CouponBean>();
                        CouponBean couponBean = null;
                        // If the "coupon" extra cannot be read as a CouponBean, the exception is
                        // caught and couponBean stays null, so no row is marked selected.
                        try {
                            couponBean = (CouponBean) getIntent().getSerializableExtra("coupon");
                        } catch (Exception e) {
                        }
                        // A missing coupons array and an empty one both end in the noCoupon view.
                        if (couponBeans != null && couponBeans.size() != 0) {
                            for (int i = 0; i < couponBeans.size(); i++) {
                                CouponBean coupon = couponBeans.get(i);
                                // Matching is by id against every intent entry. For example,
                                // server ids 5, 7 and 9, none marked available, with an intent
                                // list holding only 7, give the order 7, 5, 9, and only 7 is
                                // tappable.
                                for (int index = 0; index < inParameterCoupons.size(); index++) {
                                    CouponBean c = inParameterCoupons.get(index);
                                    if (c.getId() == coupon.getId()) {
                                        coupon.setAvailable(true);
                                        coupons.add(coupon);
                                    }
                                }
                                // Coupons still not available after the scan are held back and
                                // appended after the loop, behind all available ones.
                                if (!coupon.isAvailable()) {
                                    outParameterCoupons.add(coupon);
                                }
                                // Selection is set apart from availability, so a preselected
                                // coupon that is missing from the intent list is shown selected
                                // but cannot be tapped.
                                if (couponBean != null && coupon.getId() == couponBean.getId()) {
                                    coupon.setSelected(true);
                                }
                            }
                            coupons.addAll(outParameterCoupons);
                            couponAdapter.notifyDataSetChanged();
                            if (coupons.size() != 0) {
                                common_list.setVisibility(View.VISIBLE);
                                noCoupon.setVisibility(View.GONE);
                            } else {
                                common_list.setVisibility(View.GONE);
                                noCoupon.setVisibility(View.VISIBLE);
                            }
                        } else {
                            common_list.setVisibility(View.GONE);
                            noCoupon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        common_list.setVisibility(View.GONE);
                        noCoupon.setVisibility(View.VISIBLE);
                    }
                } else {
                    showShortToast(response.getData().toString());
                }
            }
        });
    }

    /**
     * Re-checks a typed code by loading the cart with it and reading
     * shoppingCart.couponUse.status. The flag is sent inverted as useNoConpou, false sending 1 and
     * true sending 0, while the result extra carries flag itself.
     */
    private void checkCouponInCart(String couponCode, boolean flag) {
        showLoadingDialog();
        ApiParams params = new ApiParams();
        params.put("languageCode", MyApplication.getInstance().getSite().getLang());
        params.put("countryCode", MyApplication.getInstance().getSite().getShortName());
        params.put("priceUnit", MyApplication.getInstance().getCurrency().getCurrencyName());
        params.put("memberId", MyApplication.getInstance().getMemberId());
        params.put("cookieId", AppUtils.getCookieId(UseCouponActivity.this));
        params.put("expressType", "0");
        params.put("websiteId", MyApplication.getInstance().getWebsiteId());
        params.put("deviceType", 4);
        params.put("coupon", couponCode);
        if (flag) {
            params.put("useNoConpou", 0);
        } else {
            params.put("useNoConpou", 1);
        }
        ApiClient.request(UseCouponActivity.this, "sp/shoppingCart/getCartInfo.htm", params, new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                dismissDialog();
                if (response.isSuccess()) {
                    JSONObject jsonObject = JSON.parseObject(response.getData().toString());
                    // A missing shoppingCart or couponUse object, like a failed request, shows
                    // only the generic FAILED message.
                    if (jsonObject.containsKey("shoppingCart")) {
                        JSONObject shoppingCartJSONObject = jsonObject.getJSONObject("shoppingCart");
                        if (shoppingCartJSONObject.containsKey("couponUse")) {
                            JSONObject couponUseJSONObject = shoppingCartJSONObject.getJSONObject("couponUse");
                            CouponBean couponBean = JSON.parseObject(couponUseJSONObject.toJSONString(), CouponBean.class);
                            int status = couponBean.getStatus();
                            switch (status) {
                                // Status 0 returns the code under "libKey". Coming from the
                                // confirm dialog, flag is false, so UseNoConpou comes back false.
                                case 0:
                                    Intent intent = new Intent();
                                    intent.putExtra("libKey", couponCode);
                                    intent.putExtra("UseNoConpou", flag);
                                    setResult(RESULT_OK, intent);
                                    finish();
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
                                // Unlike applyCoupon, status 10 here only shows a message and does
                                // not reopen couponDialog, so confirming cannot start another
                                // round.
                                case 10:
                                    showToast(R.string.ORDER_COUPON_STATUS_10);
                                    break;
                                case 99:
                                    showToast(R.string.ORDER_COUPON_STATUS_99);
                                    break;
                            }
                        } else {
                            showToast(R.string.FAILED);
                        }
                    } else {
                        showToast(R.string.FAILED);
                    }
                } else {
                    showToast(R.string.FAILED);
                }
            }
        });
    }

}
