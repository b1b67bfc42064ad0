/*
 * Lets the user enter or edit an address and save it either as an order's billing address or as a
 * member shipping address; the shipping path is also used in a PayPal checkout flow. initViews
 * picks the mode from whichever extra is present, pre-fills the fields and calls loadCountry.
 * loadCountry finds the matching country in the country list, stores it as the tag of mCountry,
 * and then calls loadStates, which decides whether the province is typed or picked from a list.
 * The country and state pickers return through onActivityResult and update the same tags.
 * mSaveAddress runs validateInput, which needs the country tag, and then submits a billing address
 * when data is set and a shipping address otherwise.
 */
package com.talvero.store.activity.me;

import com.talvero.store.base.MyApplication;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.R;
import com.talvero.store.activity.SelectCountryActivity;
import com.talvero.store.activity.home.PlaceOrderActivity;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.LangStore;
import com.talvero.store.data.ApiParams;
import com.talvero.store.model.AllCountiesBean;
import com.talvero.store.model.AllStateBean;
import com.talvero.store.model.BillingAddressBean;
import com.talvero.store.model.EventMessageBean;
import com.talvero.store.model.PayPalTwoBean;
import com.talvero.store.model.PaypalShippingAddressBean;
import com.talvero.store.model.ShippingAddressBean;
import com.talvero.store.net.exception.HttpException;
import com.talvero.store.view.HeadView;

import callback.ApiCallback;
import network.RetrofitClient;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import app.annotation.BindView;
import app.annotation.ContentView;
import app.annotation.Extra;
import app.annotation.OnClick;
import eventbus.EventBus2;

@ContentView(R.layout.activity_add_edit_address)
public class AddEditAddressActivity extends BaseActivity2 {

    /**
     * Billing address to edit. When it is non-null, the billing title is shown, the default switch
     * row is hidden, and saving goes to submitBillingAddress instead of the shipping endpoint.
     */
    @Extra
    BillingAddressBean data;
    @BindView
    HeadView mHeadView;
    @BindView
    RelativeLayout mDefaultLay;
    @BindView
    Switch mSwitchDefault;
    @BindView
    AppCompatEditText mFirstName;
    @BindView
    AppCompatEditText mFirstNamePY;
    @BindView
    LinearLayout mJPInputLay;
    @BindView
    AppCompatEditText mLastName;
    @BindView
    AppCompatEditText mLastNamePY;
    @BindView
    AppCompatEditText mStreetAddress;
    /**
     * Its tag holds the selected AllCountiesBean, which validateInput and both submit methods read
     * for the country id and phone code.
     */
    @BindView
    AppCompatEditText mCountry;
    @BindView
    View addreddLine;
    @BindView
    AppCompatEditText mProvince;
    /**
     * Its tag holds the state list from loadStates, or null when the country has none;
     * mProvinceMore() opens the picker only when it is set.
     */
    @BindView
    ImageView mProvinceMore;
    @BindView
    AppCompatEditText mPostalCode;
    @BindView
    AppCompatEditText mPhoneNumber;
    @BindView
    TextView mSaveAddress;
    /**
     * Id of the current country, -1 until loadCountry or the country picker sets it. The phone
     * watcher applies its extra length rule only when this equals 23.
     */
    int countryId = -1;
    /**
     * Shipping address being edited. When it is non-null, its id is sent as mc.id, and a
     * defaultAddress value of 2 locks the default switch on.
     */
    @Extra
    private ShippingAddressBean addressBean;
    @BindView
    TextView phoneRequir;
    /**
     * PayPal checkout data. When present, its address pre-fills the form, its member id is used
     * for guests, and a successful save opens PlaceOrderActivity.
     */
    @Extra
    private PayPalTwoBean palTwoBean;
    @BindView
    TextView mPhoneCode;
    @BindView
    TextView mMayNotShip;
    @BindView
    AppCompatEditText mCity;
    @BindView
    TextView mInfomationDes;
    @BindView
    TextView tip1;
    @BindView
    TextView tip2;
    @BindView
    View phoneLine;
    /**
     * When non-empty, a successful shipping save sets RESULT_OK before going back; otherwise the
     * caller gets no OK result.
     */
    @Extra
     String anim;

    /**
     * 输入框检查
     */
    private boolean validateInput() {
        // Casting a null tag yields null without error, so reading it before the null check is
        // harmless; the check below stops validation before getId is called.
        AllCountiesBean countiesBean = (AllCountiesBean) mCountry.getTag();
        // The tag is set only after loadCountry finds the country or the picker returns one, so a
        // failed or unmatched lookup ends validation here.
        if (mCountry.getTag() == null) {
            showToast(R.string.ADDRESS_NO_STATE);
            return false;
        }

        // Fields are checked top to bottom, and the first empty one gets focus and an error. Only
        // one problem is reported per tap.
        if (TextUtils.isEmpty(mFirstName.getText().toString().trim())) {
            mFirstName.requestFocus();
            mFirstName.setError(getString(R.string.str_please_enter));
            return false;
        }

        if (TextUtils.isEmpty(mLastName.getText().toString().trim())) {
            mLastName.requestFocus();
            mLastName.setError(getString(R.string.str_please_enter));
            return false;
        }

        // Phonetic name fields are required only for the Japanese locale, where initViews makes
        // them visible. Unlike the other fields they are not trimmed, so spaces alone pass.
        if (MyApplication.getInstance().getLocaleInfo().getShortName().equals("ja")) {
            if (TextUtils.isEmpty(mFirstNamePY.getText().toString())) {
                mFirstNamePY.requestFocus();
                mFirstNamePY.setError(getString(R.string.str_please_enter));
                return false;
            }

            if (TextUtils.isEmpty(mLastNamePY.getText().toString())) {
                mLastNamePY.requestFocus();
                mLastNamePY.setError(getString(R.string.str_please_enter));
                return false;
            }
        }

        if (TextUtils.isEmpty(mStreetAddress.getText().toString().trim())) {
            mStreetAddress.requestFocus();
            mStreetAddress.setError(getString(R.string.str_please_enter));
            return false;
        }

        if (TextUtils.isEmpty(mProvince.getText().toString().trim())) {
            mProvince.requestFocus();
            mProvince.setError(getString(R.string.str_please_enter));
            return false;
        }

        if (TextUtils.isEmpty(mCity.getText().toString().trim())) {
            mCity.requestFocus();
            mCity.setError(getString(R.string.str_please_enter));
            return false;
        }

        if (TextUtils.isEmpty(mPostalCode.getText().toString().trim())) {
            mPostalCode.requestFocus();
            mPostalCode.setError(getString(R.string.str_please_enter));
            return false;
        }

        if (TextUtils.isEmpty(mPhoneNumber.getText().toString().trim())) {
            mPhoneNumber.requestFocus();
            mPhoneNumber.setError(getString(R.string.str_please_enter));
            return false;
        }
        // Country 167 allows 6 to 14 characters and every other country 7 to 14. The length is
        // measured on the untrimmed text, so a 6-digit number passes for 167 but fails elsewhere.
        if (countiesBean.getId() == 167 && (mPhoneNumber.getText().length() < 6 || mPhoneNumber.getText().length() > 14)) {
            showShortToast(LangStore.INSTANCE.lookup("KEYNAME_1621329430c1", "Phone number must be between 6 and 14 characters."));
            return false;
        }
        if (countiesBean.getId() != 167 && (mPhoneNumber.getText().length() < 7 || mPhoneNumber.getText().length() > 14)) {
            showShortToast(LangStore.INSTANCE.lookup("ConsigneePhoneInvalidLength", "Phone number must be between 7 and 14 characters."));
            return false;
        }

        return true;
    }

    @Override
    protected void initViews() {


        // Defaults for a new address; the branches below overwrite the title and button text for
        // edit, billing, PayPal and order modes.
        mHeadView.setTitle(R.string.ADDRESS_ADD_ADDRESS);
        mSaveAddress.setText(getResources().getString(R.string.save_string));

        // The two phone-length keys are fetched here so that the lookups in validateInput can
        // return translated text instead of their English fallbacks.
        String keys = "order_alert2" + ",KEYNAME_1621329430c1,ConsigneePhoneInvalidLength";
        loadOrderAlerts(keys);


        int bottomHeight = AppUtils.dpToPx(this, 61);
        findViewById(R.id.mBottomLay).getLayoutParams().height = bottomHeight;
        if (MyApplication.getInstance().getLocaleInfo().getShortName().equals("ja")) {
            mJPInputLay.setVisibility(View.VISIBLE);
        }
        mHeadView.setOnBackBtnListener(new HeadView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        if (addressBean != null) {
            mHeadView.setTitle(R.string.ADDRESS_SHIPPING_ADDRESS);
            mSaveAddress.setText(getResources().getString(R.string.PRODUCT_BOTTOM_BUTTON_DONE));
            // A value of 2 marks the default address. It is shown checked and locked so it cannot
            // be unset here, while any other address can still be made the default.
            if (addressBean.getDefaultAddress() == 2) {
                mSwitchDefault.setChecked(true);
                mSwitchDefault.setEnabled(false);
                mSwitchDefault.setClickable(false);
            } else {
                mSwitchDefault.setChecked(false);
                mSwitchDefault.setEnabled(true);
                mSwitchDefault.setClickable(true);
            }

            // The stored country name shows at once; loadCountry later replaces it with the
            // server's name and sets the tag that validation needs.
            fillShippingAddress(addressBean);

            mCountry.setText(addressBean.getCountryName());
            loadCountry(addressBean.getConsigneeStateId());
        } else if (data != null) {
            mHeadView.setTitle(R.string.ADDRESS_BILlING_ADDRESS);
            // Billing addresses have no default flag, so the switch row is hidden.
            mDefaultLay.setVisibility(View.GONE);
            fillBillingAddress(data);
            mCountry.setText(data.getCountry_name());
            loadCountry(data.getState_id());
        }
//paypal
        if (palTwoBean != null) {
            // This is checked after the shipping and billing branches, so the PayPal title and
            // Next label replace theirs. The country then comes from the PayPal address.
            fillPayPalAddress(palTwoBean);
            mHeadView.setTitle(R.string.ORDER_PAYMENT_2_PAYPAL);
            mSaveAddress.setText(getResources().getString(R.string.BUTTON_NEXT));

            loadCountry(palTwoBean.getAddressInfo().getCountryId());
        }
// order
        String content = getIntent().getStringExtra("activity");
        // The order flow changes only the title and button label; onNewIntent repeats this when
        // the screen is reused.
        if (content != null) {
            if (content.equals("OrderActivity")) {
                mHeadView.setTitle(getResources().getString(R.string.ORDER_PAYMENT_2_PAYPAL));
                mSaveAddress.setText(getResources().getString(R.string.PRODUCT_BOTTOM_BUTTON_DONE));
            }

        }
        // These two keys are not in the request above. They are read from whatever LangStore
        // already holds and show empty text when absent.
        tip1.setText(LangStore.INSTANCE.lookup("order_alert3", ""));
        tip2.setText(LangStore.INSTANCE.lookup("ConsigneeNotShipTo", ""));

        mStreetAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The line is reset to grey on every change and turns red while the text contains
                // @.
                addreddLine.setBackgroundColor(Color.parseColor("#cccccc"));
                if (charSequence.toString().contains("@")){
                    addreddLine.setBackgroundColor(Color.parseColor("#D41818"));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each change resets the grey line and hides the warning, then re-evaluates the
                // whole number.
                phoneLine.setBackgroundColor(Color.parseColor("#cccccc"));
                phoneRequir.setVisibility(View.GONE);
                if (!charSequence.toString().isEmpty()) {
                    // For country 23 the number must pass isValidPhoneNumber; for other countries,
                    // or when that check passes, isSequentialPhone applies. The red line shows
                    // only while fewer than 9 characters are typed: for 23, 12345678 turns it red,
                    // while an invalid 11-digit number shows the warning with a grey line.
                    if (!isValidPhoneNumber(mPhoneNumber.getText().toString().trim())&&countryId==23){
                        phoneRequir.setVisibility(View.VISIBLE);
                        String lookup = LangStore.INSTANCE.lookup("KEYNAME_1621332100c1", "Please fill in the correct phone number.");
                        phoneRequir.setText(lookup);
                        if (charSequence.toString().length()<9)
                        phoneLine.setBackgroundColor(Color.parseColor("#D41818"));
                    }else
                    if (!isSequentialPhone(mPhoneNumber.getText().toString().trim())) {
                        phoneRequir.setVisibility(View.VISIBLE);
                        String lookup = LangStore.INSTANCE.lookup("KEYNAME_1621332100c1", "Please fill in the correct phone number.");
                        phoneRequir.setText(lookup);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 电话号码不以连续数字开头
     */
    private boolean isSequentialPhone(String input) {

        // Returns true when the number is acceptable. Input under four characters always passes;
        // otherwise only a 0123 or 1234 prefix gives false, so 12349876 gives false and 0812 gives
        // true.
        if (input.length() < 4) return true;
        boolean isValid = true;
        if (input.startsWith("0123") || input.startsWith("1234"))
            isValid = false;

        return isValid;
    }

    /**
     * 电话号码联动
     */
    private boolean isValidPhoneNumber(String phoneNumber) {
        // A leading zero means the number must have exactly 10 characters, otherwise exactly 9. So
        // 0812345678 and 812345678 pass, while 081234567 and 8123456789 fail; an empty string
        // gives false.
        boolean flag1=!phoneNumber.isEmpty()&&phoneNumber.substring(0,1).equalsIgnoreCase("0");
        boolean flag2 = phoneNumber.length() == 9 && !flag1;
       boolean flag4=phoneNumber.length()==10&&flag1;
        if (flag4) return true;
        return flag2;
    }


    private void loadOrderAlerts(final String keys) {

        // Requests translations of the comma-separated keys in the current language.
        ApiParams params = new ApiParams();
        params.put("languageCode", MyApplication.getInstance().getLocaleInfo().getLang());
        params.put("deviceType", 4);
        params.put("keys", keys);

        subscribeWithLifecycle(RetrofitClient
                .getInstance()
                .createService()
                .getLang(params), new ApiCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                LangStore langStore = LangStore.INSTANCE;
                // Stores the fetched translations in the shared LangStore before reading
                // order_alert2, so later lookups of the same keys get the translated text.
                langStore.loadLanguage(jsonObject, keys);
                String txt = (String) langStore.getTranslations().get("order_alert2");
                if (txt != null) {
                    mInfomationDes.setText(txt);
                }
            }

            @Override
            protected void onError(HttpException error) {
                // Only closes any loading dialog; the description keeps the text it already had.
                dismissDialog();
            }
        });

    }

    /**
     * 加载所有的州或省
     *
     * @param countryId 国家ID
     */
    private void loadStates(int countryId) {
        ApiParams params = new ApiParams();
        params.put("cr.countryId", countryId);

        subscribeWithLifecycle(RetrofitClient
                .getInstance()
                .createService()
                .getCourierStateById(params), new ApiCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                // A missing, empty or [] states value means the country has no state list, so the
                // province becomes a free text field.
                if (jsonObject != null && jsonObject.containsKey("states")
                        && !TextUtils.isEmpty(jsonObject.getString("states")) && !jsonObject.getString("states").equals("[]")) {
                    mProvinceMore.setVisibility(View.VISIBLE);
                    mProvinceMore.setTag(JSON.parseArray(jsonObject.getString("states"), AllStateBean.class));
                    // TYPE_NULL and no focus stop typing, so the province can only be filled by a
                    // click that opens SelectStateActivity.
                    mProvince.setInputType(InputType.TYPE_NULL);
                    mProvince.setFocusable(false);
                } else {
                    mProvinceMore.setTag(null);
                    mProvince.setFocusableInTouchMode(true);
                    mProvince.setInputType(InputType.TYPE_CLASS_TEXT);
                    mProvinceMore.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onError(HttpException error) {
                // On failure only the arrow is hidden; the tag and input type left by the previous
                // country stay unchanged.
                mProvinceMore.setVisibility(View.GONE);
            }
        });
    }


    private void fillBillingAddress(BillingAddressBean data) {
        // Name and street fields are passed to the bean's own setters; province, postal code,
        // phone and city are filled directly below.
        data.setBillNameStr(mFirstName, mLastName);
        if (MyApplication.getInstance().getLocaleInfo().getShortName().equals("ja")) {
            data.setBillJaNameStr(mFirstNamePY, mLastNamePY);
        }
        data.setBillAddress(mStreetAddress);
        mProvince.setText(data.getBill_province());
        mPostalCode.setText(data.getPostal_code());
        if (!TextUtils.isEmpty(data.getPhone_number())) {
            // The stored phone carries the country code before a space, as submitBillingAddress
            // writes it. The last part is kept, so +81 9012345678 gives 9012345678, and a number
            // without a space is kept whole.
            String[] phones = data.getPhone_number().split(" ");
            mPhoneNumber.setText(phones[phones.length - 1]);
        }
        if (!TextUtils.isEmpty(data.getBill_city())) {
            mCity.setText(data.getBill_city());
        }
    }

    private void fillShippingAddress(ShippingAddressBean addressBean) {
        addressBean.setConsigneeNameEd(mFirstName, mLastName);
        if (MyApplication.getInstance().getLocaleInfo().getShortName().equals("ja")) {
            addressBean.setConsigneeNameJaStrEd(mFirstNamePY, mLastNamePY);
        }
        addressBean.setAddress(mStreetAddress);
        mCity.setText(addressBean.getConsigneeCity());
        mProvince.setText(addressBean.getMemberUrbanAreas());
        mPostalCode.setText(addressBean.getConsigneePostalcode());
        if (!TextUtils.isEmpty(addressBean.getConsigneePhone())) {
            // Exactly two space-separated parts means a code prefix, so the second part is shown:
            // +44 7700900123 gives 7700900123. A single part, or three or more parts, shows the
            // first part.
            if (addressBean.getConsigneePhone().split(" ").length == 2) {
                mPhoneNumber.setText(addressBean.getConsigneePhone().split(" ")[1]);
            } else {
                mPhoneNumber.setText(addressBean.getConsigneePhone().split(" ")[0]);
            }
        }
    }

    private void fillPayPalAddress(PayPalTwoBean payPalTwoBean) {
        PaypalShippingAddressBean pay = payPalTwoBean.getAddressInfo();
        mCountry.getTag();

        // Only non-empty PayPal values overwrite fields, so anything missing stays blank for the
        // user to fill.
        if (!TextUtils.isEmpty(pay.getFirstName())) {
            mFirstName.setText(pay.getFirstName());
        }
        if (!TextUtils.isEmpty(pay.getLastName())) {
            mLastName.setText(pay.getLastName());
        }
        if (!TextUtils.isEmpty(pay.getStreet1())) {
            mStreetAddress.setText(pay.getStreet1());
        }
        if (!TextUtils.isEmpty(pay.getCity())) {
            mCity.setText(pay.getCity());
        }
        if (!TextUtils.isEmpty(pay.getState())) {
            mProvince.setText(pay.getState());
        }
        if (!TextUtils.isEmpty(pay.getPostcode())) {
            mPostalCode.setText(pay.getPostcode());
        }
        if (!TextUtils.isEmpty(pay.getTelephone())) {
            mPhoneNumber.setText(pay.getTelephone());
        }
    }

    /**
     * 提交订单的账单地址
     */
    private void submitBillingAddress() {
        showLoadingDialog();

        // validateInput has already confirmed that this tag is set.
        AllCountiesBean countiesBean = (AllCountiesBean) mCountry.getTag();

        // The order to update comes from the orderid intent extra.
        String orderId = getIntent().getStringExtra("orderid");

        ApiParams params = new ApiParams();

        params.put("order.ordersId", orderId);
        params.put("order.memberId", MyApplication.getInstance().getMemberId());
        // First and last names are joined with a pipe, so Ana and Silva become Ana|Silva.
        params.put("order.billingName", mFirstName.getText().toString().trim() + "|" + mLastName.getText().toString().trim());
        if (MyApplication.getInstance().getLocaleInfo().getShortName().equals("ja")) {
            params.put("order.billingNameJa", mFirstNamePY.getText().toString().trim() + "|" + mLastNamePY.getText().toString().trim());
        }
        // The phone is sent as a plus sign, the code, a space and the number; code 81 with
        // 9012345678 gives +81 9012345678, which fillBillingAddress splits back apart.
        params.put("order.billingPhone", "+" + countiesBean.getPhone() + " " + mPhoneNumber.getText().toString().trim());
        params.put("order.ordersBillingStateId", countiesBean.getId());
        params.put("order.billingPostalcode", mPostalCode.getText().toString().trim());
        params.put("order.billingAddr", mStreetAddress.getText().toString().trim());
        params.put("order.billingCtiy", mCity.getText().toString().trim());
        params.put("order.billingUrbanAreas", mProvince.getText().toString().trim());

        subscribeWithLifecycle(RetrofitClient
                .getInstance()
                .createService()
                .updateCourierOrderBillingAddress(params), new ApiCallback() {
            @Override
            protected void onError(HttpException error) {
                dismissDialog();
                showToast(R.string.FAILED);
            }

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                dismissDialog();
                // Success requires flag to equal ok. The screen then returns RESULT_OK to the
                // caller and closes; any other reply only shows the failure toast.
                if (jsonObject != null && jsonObject.containsKey("flag") && jsonObject.getString("flag").equals("ok")) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(R.string.FAILED);
                }
            }
        });
    }

    /**
     * 提交收件人地址
     */
    private void submitShippingAddress() {
        showLoadingDialog();

        AllCountiesBean country = (AllCountiesBean) mCountry.getTag();

        ApiParams params = new ApiParams();
        // Guests have no member id of their own, so the one from the PayPal data is sent instead.
        if (MyApplication.getInstance().isLoggedIn()) {
            params.put("mc.memberId", MyApplication.getInstance().getMemberId());
        } else {
            params.put("mc.memberId", palTwoBean.getMemberId());
        }
        // mc.id is sent only when editing an existing address; a new address omits it.
        if (addressBean != null) {
            params.put("mc.id", addressBean.getId());
        }
        params.put("mc.consigneeName", mFirstName.getText().toString().trim() + "|" + mLastName.getText().toString().trim());
        if (MyApplication.getInstance().getLocaleInfo().getShortName().equals("ja")) {
            params.put("mc.consigneeNameJa", mFirstNamePY.getText().toString().trim() + "|" + mLastNamePY.getText().toString().trim());
        }
        // Unlike the billing phone, the shipping phone is sent without the country code prefix.
        params.put("mc.consigneePhone", mPhoneNumber.getText().toString().trim());
        params.put("mc.consigneeStateId", country.getId());
        params.put("mc.consigneePostalcode", mPostalCode.getText().toString().trim());
        params.put("mc.consigneeAddr", mStreetAddress.getText().toString().trim());
        params.put("mc.consigneeCity", mCity.getText().toString().trim());
        params.put("mc.memberUrbanAreas", mProvince.getText().toString().trim());
        // 2 marks the default address and 0 a normal one, the same values that initViews reads
        // from defaultAddress.
        if (mSwitchDefault.isChecked()) {
            params.put("mc.defaultAddress", 2);
        } else {
            params.put("mc.defaultAddress", 0);
        }

        params.put("mc.consigneeGender", 0);

        subscribeWithLifecycle(RetrofitClient
                .getInstance()
                .createService()
                .operateCourierAddress(params), new ApiCallback() {
            @Override
            protected void onError(HttpException error) {

                dismissDialog();

                showToast(R.string.FAILED);
            }

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                dismissDialog();
                // The presence of addressResult is the success signal. The ADD_ADDRESS_SUCCESS
                // event is then posted to EventBus2 subscribers.
                if (jsonObject != null && jsonObject.containsKey("addressResult")) {
                    showToast(R.string.SUCCESSED);
                    EventBus2.getDefault().post(new EventMessageBean(EventMessageBean.MessageType.
                            ADD_ADDRESS_SUCCESS.ordinal(), null));
                    if (palTwoBean != null) { // paypal 地址

                        // In the PayPal flow, the saved address returned by the server is passed
                        // with palTwoBean to PlaceOrderActivity, and this screen is not finished.
                        ShippingAddressBean bean = JSON.parseObject(jsonObject.getString("addressResult"), ShippingAddressBean.class);

                        Intent intent = new Intent(AddEditAddressActivity.this, PlaceOrderActivity.class);
                        intent.putExtra("shipingAddress", bean);
                        intent.putExtra("palTwoBean", palTwoBean);
                        startActivity(intent);
                    } else {
                        // RESULT_OK is set only when the anim extra is non-empty; onBackPressed
                        // then closes the screen either way.
                        if (!TextUtils.isEmpty(anim)){
                            setResult(RESULT_OK);
                        }
                        onBackPressed();
                    }
                } else {
                    showToast(R.string.FAILED);
                }
            }
        });
    }

    /**
     * 账单地址回显
     * 加载默认国家获取收货人地址
     */
    private void loadCountry(final int countryId) {
        // The id is stored before the request, so the phone watcher uses this country's rule even
        // while the list is loading.
        this.countryId = countryId;
        showLoadingDialog();

        ApiParams params = new ApiParams();
        params.put("lang", MyApplication.getInstance().getLocaleInfo().getLang());
        params.put("websiteId", MyApplication.getInstance().getWebsiteId());

        subscribeWithLifecycle(RetrofitClient
                .getInstance()
                .createService()
                .getCounties(params), new ApiCallback() {
            @Override
            protected void onError(HttpException error) {
                dismissDialog();
                showToast(R.string.FAILED);
            }

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                dismissDialog();
                // The full country list is fetched and searched for the id. If none matches, the
                // tag stays unset and validateInput later shows ADDRESS_NO_STATE.
                if (jsonObject != null && jsonObject.containsKey("list")) {
                    List<AllCountiesBean> countiesBeans = JSON.parseArray(jsonObject.getString("list"), AllCountiesBean.class);
                    for (AllCountiesBean item : countiesBeans) {
                        if (item.getId() == countryId) {
                            mCountry.setText(item.getName());

                            // The tag is a fresh bean holding only id, name and phone code, which
                            // covers what validation and submission read from it.
                            AllCountiesBean itemTag = new AllCountiesBean();

                            // Country 85 shows the may-not-ship notice and any other country hides
                            // it, the same rule onActivityResult applies.
                            if (item.getId() == 85){
                                mMayNotShip.setVisibility(View.VISIBLE);
                            }else {
                                mMayNotShip.setVisibility(View.GONE);
                            }
                            itemTag.setId(countryId);
                            itemTag.setName(item.getName());
                            itemTag.setPhone(item.getPhone());
                            mCountry.setTag(itemTag);
                            mPhoneCode.setText(item.getCode() + " " + "+" + item.getPhone());
                            // States are loaded only after a match is found, and return stops the
                            // scan at the first match.
                            loadStates(countryId);
                            return;
                        }
                    }
                }

            }
        });
    }

    @OnClick
    void mCountry() {
        // Request code 0 is handled in onActivityResult as the country result.
        startActivityForResult(new Intent(this, SelectCountryActivity.class), 0);
    }

    @OnClick
    void mProvince() {
        // Tapping the province field acts like tapping the arrow: a state list opens the picker,
        // and free text input is left alone.
        mProvinceMore();
    }

    @OnClick
    void mProvinceMore() {
        ArrayList<AllStateBean> stateBeans = (ArrayList<AllStateBean>) mProvinceMore.getTag();
        // No tag means no state list, so nothing opens and the field stays a typed field.
        if (stateBeans != null) {
            Intent intent = new Intent(AddEditAddressActivity.this, SelectStateActivity.class);
            intent.putParcelableArrayListExtra("stateBeans", stateBeans);
            // Request code 1 returns the chosen state to onActivityResult.
            startActivityForResult(intent, 1);
        }
    }

    @OnClick
    void mSaveAddress() {
        // The billing path wins when data is set; shipping and PayPal addresses both go through
        // submitShippingAddress.
        if (validateInput()) {
            if (data != null) {
                submitBillingAddress();
            } else {
                submitShippingAddress();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and results without data are ignored, leaving the current selection in
        // place.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        if (requestCode == 0) {
            AllCountiesBean countiesBean = (AllCountiesBean) data.getSerializableExtra("data");
            mCountry.setText(countiesBean.getName());
            // Here the whole picked bean becomes the tag, unlike the trimmed copy that loadCountry
            // builds.
            mCountry.setTag(countiesBean);
            if (countiesBean.getId() == 85){
                mMayNotShip.setVisibility(View.VISIBLE);
            }else {
                mMayNotShip.setVisibility(View.GONE);
            }
            mPhoneCode.setText(countiesBean.getCode() + " " + "+" + countiesBean.getPhone());
            // The old province belongs to the previous country, so it is cleared before the new
            // country's states load.
            mProvince.setText(null);
            // Updating countryId makes the phone watcher apply the new country's rule from the
            // next keystroke.
            countryId = countiesBean.getId();
            loadStates(countiesBean.getId());
        } else if (requestCode == 1) {
            AllStateBean stateBean = data.getParcelableExtra("stateData");
            mProvince.setText(stateBean.getAreaName());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Re-applies the order title and Done label when an existing instance receives a new
        // intent.
        super.onNewIntent(intent);
        String content = intent.getStringExtra("activity");
        if (content != null) {
            if (content.equals("OrderActivity")) {
                mHeadView.setTitle(R.string.ORDER_PAYMENT_2_PAYPAL);
                mSaveAddress.setText(getResources().getString(R.string.PRODUCT_BOTTOM_BUTTON_DONE));
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground, including when a picker
        // opens.
        hideSoftKeyboard();
    }
}
