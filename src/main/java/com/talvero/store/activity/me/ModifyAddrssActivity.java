/*
 * Lets the user change the consignee of an existing order (names, Japanese-reading names when the
 * language is "ja", street, postal code and phone) and send the change to the server, while
 * country, province and city are shown locked. initViews requests translated strings, prefills the
 * form from the addressBean extra and looks up the country by its state id; that lookup sets
 * mCountry's tag, which validateInput needs before any save can go through. Saving runs
 * validateInput and then submitAddress, which mixes the form text with the city, urban area and
 * state id from addressBean and closes the screen when the server answers code 0. Watchers on the
 * street and phone fields give inline hints while the user types.
 */
package com.talvero.store.activity.me;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.R;
import com.talvero.store.activity.me.support.NewAskQuestionActivity;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.LangStore;
import com.talvero.store.data.ApiParams;
import com.talvero.store.model.AllCountiesBean;
import com.talvero.store.model.ShippingAddressBean;
import com.talvero.store.net.exception.HttpException;
import com.talvero.store.view.HeadView;

import callback.ApiCallback;
import network.RetrofitClient;
import app.util.AppUtils;

import java.util.List;

import app.annotation.BindView;
import app.annotation.ContentView;
import app.annotation.Extra;
import app.annotation.OnClick;

@ContentView(R.layout.activity_add_edit_address)
public class ModifyAddrssActivity extends BaseActivity2 {
    /**
     * Sent with orderCid as the order keys in submitAddress.
     */
    @Extra
    Integer orderId;
    @Extra
    String orderCid;
    @BindView
    HeadView mHeadView;
    @BindView
    AppCompatEditText mFirstName;
    @BindView
    AppCompatEditText mLastName;
    @BindView
    AppCompatEditText mFirstNamePY;
    @BindView
    AppCompatEditText mLastNamePY;
    @BindView
    LinearLayout mJPInputLay;
    @BindView
    AppCompatEditText mStreetAddress;
    @BindView
    AppCompatEditText mProvince;
    @BindView
    AppCompatEditText mCity;
    @BindView
    AppCompatEditText mCountry;
    @BindView
    ImageView country_arrow;
    @BindView
    AppCompatEditText mPostalCode;
    @BindView
    TextView mPhoneCode;
    @BindView
    AppCompatEditText mPhoneNumber;
    @BindView
    TextView mSaveAddress;
    @BindView
    ImageView mProvinceMore;
    @BindView
    RelativeLayout mDefaultLay;
    @BindView
    View addreddLine;
    @BindView
    TextView phoneRequir;
    @BindView
    View phoneLine;
    @BindView
    TextView mInfomationDes;
    @BindView
    TextView tip1;
    @BindView
    TextView tip2;

    @BindView
    TextView ask_question;
    @BindView
    TextView mMayNotShip;

    /**
     * submitAddress reads city, urban area, state id and the stored phone from this bean, so
     * saving needs it passed in.
     */
    @Extra
    private ShippingAddressBean addressBean;

    /**
     * Stays -1 when no address bean was passed; the phone watcher compares it with 23 to pick the
     * local-number check.
     */
    int stateId = -1;

    /**
     * 验证失败提示请输入
     */
    private boolean validateInput() {
        // The cast is safe on a null tag; the tag is only set by a successful match in
        // loadCountryById, so if that lookup fails or finds nothing, every save stops here.
        AllCountiesBean countiesBean = (AllCountiesBean) mCountry.getTag();

        if (mCountry.getTag() == null) {
            showToast(R.string.ADDRESS_NO_STATE);
            return false;
        }
        // Checks run in field order and return on the first failure, which gets focus and an
        // inline error, so only one field is flagged at a time.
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
        if (app.getLanguage().getShortName().equals("ja")) {
            // These two reading fields are tested without trim, so whitespace alone passes here,
            // unlike the other fields.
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
        // Length is taken from the untrimmed text. For country id 167 the range is 6 to 14, so
        // "123456" passes; for any other id it is 7 to 14, so the same six characters fail with
        // the second message.
        if (countiesBean.getId() == 167 && (mPhoneNumber.getText().length() < 6 || mPhoneNumber.getText().length() > 14)) {
            String lang = "";
            // Uses the translation loaded by loadLanguageKeys when present, otherwise the English
            // text below.
            if (LangStore.INSTANCE.getTranslations().get("KEYNAME_1621329430c1") != null) {
                lang = (String) LangStore.INSTANCE.getTranslations().get("KEYNAME_1621329430c1");

            } else {
                lang = "Phone number must be between 6 and 14 characters.";
            }
            showShortToast(lang);
            return false;
        } else if (countiesBean.getId() != 167 && (mPhoneNumber.getText().length() < 7 || mPhoneNumber.getText().length() > 14)) {
            String lang = "";
            if (LangStore.INSTANCE.getTranslations().get("ConsigneePhoneInvalidLength") != null) {
                lang = (String) LangStore.INSTANCE.getTranslations().get("ConsigneePhoneInvalidLength");

            } else {
                lang = "Phone number must be between 7 and 14 characters.";
            }
            showShortToast(lang);
            return false;
        }
        return true;
    }

    /**
     * Asks the server for the given comma-separated keys in the current language and merges them
     * into LangStore; on success the information text is filled from "order_alert2". A failure
     * only dismisses the dialog and leaves the text as it was.
     */
    private void loadLanguageKeys(String keys) {
        ApiParams params = new ApiParams();
        params.put("languageCode", app.getLanguage().getLang());
        params.put("deviceType", 4);
        params.put("keys", keys);
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getLang(params), new ApiCallback() {
            @Override
            protected void onFailure(HttpException e) {
                dismissDialog();
            }

            @Override
            protected void onSuccess(JSONObject root) {
                LangStore.INSTANCE.loadLanguage(root, keys);
                mInfomationDes.setText((CharSequence) LangStore.INSTANCE.getTranslations().get("order_alert2"));
            }
        });
    }

    private void fillAddressForm(ShippingAddressBean addressBean) {
        // The bean writes names and street into the views it is given.
        addressBean.setConsigneeNameEd(mFirstName, mLastName);
        if (app.getLanguage().getShortName().equals("ja")) {
            addressBean.setConsigneeNameJaStrEd(mFirstNamePY, mLastNamePY);
        }
        addressBean.setAddress(mStreetAddress);
        mCity.setText(addressBean.getConsigneeCity());
        mProvince.setText(addressBean.getMemberUrbanAreas());
        mPostalCode.setText(addressBean.getConsigneePostalcode());
        if (!TextUtils.isEmpty(addressBean.getConsigneePhone())) {
            // A stored phone with exactly one space, such as "+12 412345678", shows only the part
            // after it; without a space the whole value shows, and with more than one space only
            // the first part shows.
            String[] split = addressBean.getConsigneePhone().split(" ");
            if (split.length == 2) {
                mPhoneNumber.setText(addressBean.getConsigneePhone().split(" ")[1]);
            } else {
                mPhoneNumber.setText(addressBean.getConsigneePhone().split(" ")[0]);
            }

        }

    }

    private void submitAddress() {
        showLoadingDialog();
        ApiParams params = new ApiParams();

        // Country, province and city are locked on this screen, so city, urban area and state id
        // come from addressBean rather than from the form.
        params.put("order.ordersId", orderId);
        params.put("order.ordersCid", orderCid);
        if (app.isLogin()) {
            params.put("order.memberId", app.getMemberId());
        }
        // First and last name are joined with "|", e.g. "Ann" and "Lee" become "Ann|Lee"; the
        // reading names below use the same form.
        params.put("order.consigneeName", mFirstName.getText().toString().trim() + "|" + mLastName.getText().toString().trim());
        if (app.getLanguage().getShortName().equals("ja")) {
            params.put("order.consigneeNameJa", mFirstNamePY.getText().toString().trim() + "|" + mLastNamePY.getText().toString().trim());
        }
        params.put("order.consigneePostalcode", mPostalCode.getText().toString().trim());
        params.put("order.consigneeAddr", mStreetAddress.getText().toString().trim());
        params.put("order.consigneeCity", addressBean.getConsigneeCity());
        params.put("order.consigneeUrbanAreas", addressBean.getMemberUrbanAreas());
        params.put("order.stateId", addressBean.getConsigneeStateId());
        String phoneStr = mPhoneNumber.getText().toString().trim();
        // Keeps the stored prefix when the stored phone has two space-separated parts: stored "+12
        // 400000000" and typed "412345678" send "+12 412345678". Otherwise the typed number is
        // sent alone.
        if (!TextUtils.isEmpty(addressBean.getConsigneePhone()) && addressBean.getConsigneePhone().split(" ").length == 2) {
            phoneStr = addressBean.getConsigneePhone().split(" ")[0] + " " + mPhoneNumber.getText().toString().trim();
        }
        params.put("order.consigneePhone", phoneStr);

        subscribeWithLifecycle(RetrofitClient.getInstance().createService().updateCourierConsigneeAddress(params), new ApiCallback() {
            @Override
            protected void onFailure(HttpException e) {
                dismissDialog();
                showToast(R.string.FAILED);
            }

            @Override
            protected void onSuccess(JSONObject root) {
                dismissDialog();
                // Only a reply whose "code" is 0 counts as success and closes the screen; a
                // missing body, a missing code or any other value shows the failure toast.
                if (root != null && root.containsKey("code")) {
                    int code = root.getIntValue("code");
                    if (code == 0) {
                        showShortToast(LangStore.INSTANCE.lookup("KEYNAME_1654753930c1", getString(R.string.SUCCESSED)));
                        onBackPressed();

                    } else {
                        showToast(R.string.FAILED);
                    }
                } else {
                    showToast(R.string.FAILED);
                }

            }
        });
    }

    /**
     * The parameter shadows the field of the same name; the match below uses the parameter.
     */
    private void loadCountryById(int stateId) {
        showLoadingDialog();
        ApiParams params = new ApiParams();
        params.put("lang", app.getLanguage().getLang());
        params.put("websiteId", app.getWebsiteId());
        // Fetches the full country list for the current language and website and scans it for the
        // first entry whose id equals stateId.
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getCounties(params), new ApiCallback() {
            @Override
            protected void onFailure(HttpException e) {
                dismissDialog();
                showToast(R.string.FAILED);
            }

            @Override
            protected void onSuccess(JSONObject root) {
                dismissDialog();

                if (root != null && root.containsKey("list")) {
                    List<AllCountiesBean> countiesBeanList = JSON.parseArray(root.getString("list"), AllCountiesBean.class);
                    for (AllCountiesBean countiesBean : countiesBeanList) {
                        if (countiesBean.getId() == stateId) {
                            mCountry.setText(countiesBean.getName());
                            // The tag gets a new bean holding only id, name and phone, which is
                            // all validateInput needs from it.
                            AllCountiesBean addpter = new AllCountiesBean();
                            // The may-not-ship notice shows only for id 85 and is hidden for every
                            // other match.
                            if (countiesBean.getId() == 85) {
                                mMayNotShip.setVisibility(View.VISIBLE);
                            } else {
                                mMayNotShip.setVisibility(View.GONE);
                            }
                            addpter.setId(stateId);
                            addpter.setName(countiesBean.getName());
                            addpter.setPhone(countiesBean.getPhone());
                            mCountry.setTag(addpter);
                            // Builds the code label from the entry's code and phone prefix, e.g.
                            // code "AB" with phone "12" gives "AB +12".
                            mPhoneCode.setText(countiesBean.getCode() + " " + "+" + countiesBean.getPhone());
                            // Stops at the first match; with no match the country text keeps the
                            // name set in initViews and the tag stays null.
                            return;
                        }
                    }
                }

            }
        });
    }

    /**
     * Returns false when the number starts with 0123 or 1234.
     */
    private boolean isNotSequentialDigits(String phone) {

        // Too short to hold either prefix, so it passes: "123" returns true, "12345" returns
        // false, "5123" returns true.
        if (phone.length() < 4) {
            return true;
        } else if (phone.startsWith("0123") || phone.startsWith("1234")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Accepts 9 digits not starting with 0, or 10 digits starting with 0. "412345678" and
     * "0412345678" pass, "041234567" fails. Empty text or a first character that is not a digit
     * fails.
     */
    private boolean isValidLocalPhone(String str) {
        if (str.isEmpty() || !Character.isDigit(str.charAt(0))) {
            return false;
        }

        // The first character is already known to be a digit, so parsing it gives 0 to 9 and this
        // flag marks a leading zero.
        Boolean isStart0 = Integer.parseInt(str.substring(0, 1)) == 0 ? true : false;
        if (str.length() == 9 && isStart0 == false) {
            return true;
        } else if (str.length() == 10 && isStart0 == true) {
            return true;
        } else {
            return false;
        }

    }

    @OnClick
    void ask_question() {
        Intent intent = new Intent(this, NewAskQuestionActivity.class);
        intent.putExtra("title", getResources().getString(R.string.str_about_issues));
        // Opens the question form with this title, type 1 and the backRoot flag set.
        intent.putExtra("type", 1);
        intent.putExtra("backRoot", true);
        startActivity(intent);
    }


    @Override
    protected void initViews() {
        mHeadView.setTitle(R.string.MODIFY_ADDRESS);
        mSaveAddress.setText(getResources().getString(R.string.save_string));
        ask_question.setText(getResources().getString(R.string.member_Ask_a_Question));
        // Includes the keys used by the phone-length toasts and the save success toast, so those
        // use fallback text until this request completes.
        String keys = "order_alert2,KEYNAME_1654753930c1,KEYNAME_1621329430c1,ConsigneePhoneInvalidLength";
        loadLanguageKeys(keys);

        ask_question.setVisibility(View.VISIBLE);
        // Fixes the bottom area at 111dp, converted to pixels for this device.
        int bottomHeight = AppUtils.dp2px(this, 111f);
        findViewById(R.id.mBottomLay).getLayoutParams().height = bottomHeight;


        if (app.getLanguage().getShortName().equals("ja")) {
            mJPInputLay.setVisibility(View.VISIBLE);
        }
        mHeadView.setOnBackBtnListener(new HeadView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        if (addressBean != null) {
            fillAddressForm(addressBean);
            // Shows the name stored in the address first; loadCountryById replaces it and sets the
            // tag once the country list arrives.
            mCountry.setText(addressBean.getCountryName());
            stateId = addressBean.getConsigneeStateId();
            loadCountryById(addressBean.getConsigneeStateId());
        }
        // Country, province and city are made non-focusable, lose their click handlers and get a
        // grey background with 10dp left padding, so they can only be read here; this matches
        // submitAddress sending those values from addressBean.
        mDefaultLay.setVisibility(View.GONE);
        mProvinceMore.setVisibility(View.GONE);
        country_arrow.setVisibility(View.GONE);
        mCountry.setFocusable(false);
        mCountry.setFocusableInTouchMode(false);
        mCountry.setOnClickListener(null);
        mCountry.setBackgroundResource(R.color.ceeeeee);

        mCountry.setPadding(AppUtils.dp2px(this, 10f), 0, 0, 0);

        mProvince.setFocusable(false);
        mProvince.setFocusableInTouchMode(false);
        mProvince.setOnClickListener(null);
        mProvince.setBackgroundResource(R.color.ceeeeee);
        mProvince.setPadding(AppUtils.dp2px(this, 10f), 0, 0, 0);


        mCity.setFocusable(false);
        mCity.setFocusableInTouchMode(false);
        mCity.setOnClickListener(null);
        mCity.setBackgroundResource(R.color.ceeeeee);
        mCity.setPadding(AppUtils.dp2px(this, 10f), 0, 0, 0);


        // These two keys are read right away and are not among the keys requested above, so they
        // show whatever LangStore holds at this moment, or empty text.
        tip1.setText(LangStore.INSTANCE.lookup("order_alert3", ""));
        tip2.setText(LangStore.INSTANCE.lookup("ConsigneeNotShipTo", ""));


        mStreetAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Resets the underline to grey on each change and turns it red while the text
                // contains "@"; validateInput does not check for "@", so this is only a visual
                // hint.
                addreddLine.setBackgroundColor(Color.parseColor("#cccccc"));
                String str = s.toString();
                if (str.contains("@")) {
                    addreddLine.setBackgroundColor(Color.parseColor("#D41818"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change first clears the hint and resets the underline, so stale messages
                // vanish as the user edits.
                phoneLine.setBackgroundColor(Color.parseColor("#cccccc"));
                phoneRequir.setVisibility(View.GONE);
                // With stateId 23 the local-number rule applies. "41234" fails and is shorter than
                // 9, so both the message and a red line show; "04123456789" fails on length 11 and
                // shows only the message.
                if (!s.toString().isEmpty() && (!isValidLocalPhone(mPhoneNumber.getText().toString().trim()) && stateId == 23)) {
                    phoneRequir.setVisibility(View.VISIBLE);
                    String checkStr = LangStore.INSTANCE.lookup("KEYNAME_1621332100c1", "Please fill in the correct phone number.");
                    phoneRequir.setText(checkStr);
                    if (s.toString().length() < 9) {
                        phoneLine.setBackgroundColor(Color.parseColor("#D41818"));
                    }
                } else if (!s.toString().isEmpty() && !isNotSequentialDigits(mPhoneNumber.getText().toString().trim())) {
                    phoneRequir.setVisibility(View.VISIBLE);
                    String checkStr = LangStore.INSTANCE.lookup("KEYNAME_1621332100c1", "Please fill in the correct phone number.");
                    phoneRequir.setText(checkStr);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


    }

    @OnClick
    void mSaveAddress() {
        // The request is sent only when every field passes.
        if (validateInput()) {
            submitAddress();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground.
        hideSoftKeyboard();

    }
}
