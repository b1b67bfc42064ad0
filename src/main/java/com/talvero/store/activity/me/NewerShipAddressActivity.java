/*
 * Shows a form for a shipping address and sends it to the server through one of three submit
 * paths, chosen by which intent extras were given. initViews prefills the form from a saved
 * address (extra "data"), from a payment bean (extra "palTwoBean"), or, when neither is present,
 * from the last known device address. It also wires Places autocomplete on the street field. The
 * chosen country is kept as an AllCountiesBean in mCountry's tag, set by the saved bean, the
 * country picker or a getAllCounties lookup. validateInput blocks submission until that tag
 * exists, and each submit method reads the country id and phone prefix from it.
 */
package com.talvero.store.activity.me;

import com.talvero.store.base.MyApplication;
import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.talvero.store.R;
import com.talvero.store.activity.home.NewOrderActivity;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.model.AllCountiesBean;
import com.talvero.store.model.PayPalTwoBean;
import com.talvero.store.model.PaypalShippingAddressBean;
import com.talvero.store.model.ShBagShCartBean;
import com.talvero.store.model.ShippingAddressBean;
import app.util.AppUtils;
import com.talvero.store.util.location.DataCleaner;
import com.talvero.store.util.location.PlaceAutoCompleteAdapter;
import com.talvero.store.view.HeadView;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.annotation.OnClick;
import app.annotation.ContentView;
import app.annotation.BindView;

@ContentView(R.layout.activity_ship_address_newer)
public class NewerShipAddressActivity extends BaseActivity2 {
    @BindView
    AppCompatEditText mLastName;
    @BindView
    AppCompatEditText mFirstName;
    /**
     * Second pair of name fields; they are filled, validated and sent only when isJapaneseLocale()
     * is true.
     */
    @BindView
    AppCompatEditText mLastNamePY;
    @BindView
    AppCompatEditText mFirstNamePY;
    /**
     * Besides its text, this field's tag carries the selected AllCountiesBean; validation and
     * submission use the tag, not the text. Tapping the field opens the country picker.
     */
    @BindView
    AppCompatEditText mCountry;
    /**
     * Street field with place suggestions; its adapter is attached only when a last known device
     * address exists.
     */
    @BindView
    AutoCompleteTextView mStreetAddress;
    @BindView
    AppCompatEditText mCity;

    @BindView
    AppCompatEditText mPostalCode;
    @BindView
    AppCompatEditText mProvince;
    @BindView
    AppCompatEditText mEmail;
    @BindView
    AppCompatEditText mPhoneNumber;
    /**
     * Default-address switch; updateAddress sends 2 when it is checked and 0 when it is not.
     */
    @BindView
    SwitchButton mDefaultCheck;
    @BindView
    HeadView mHeadView;
    /**
     * Row holding the default switch; updateAddress sends mc.defaultAddress only while this row is
     * visible, and initViews makes it visible only when a saved address was passed in.
     */
    @BindView
    LinearLayout mDefaultLay;
    @BindView
    LinearLayout mJPInputLay;
    /**
     * Notice shown only while the selected country id is 85; initViews, onActivityResult and
     * loadCountryById each toggle it with the same check.
     */
    @BindView
    TextView mMayNotShip;

    /**
     * Address being edited, taken from the "data" extra; when it is non-null and there is no
     * payment bean, submitting calls updateAddress.
     */
    private ShippingAddressBean shippingAddress;
    private PlacesClient placesClient;
    /**
     * Created only when a last known address exists, seeded with that address's country code, and
     * given a new code when the user picks a country.
     */
    private PlaceAutoCompleteAdapter placesAdapter;
    /**
     * Payment bean from the "palTwoBean" extra; when it is non-null it takes priority on submit
     * and routes to submitPayPalAddress.
     */
    private PayPalTwoBean payPalBean;

    @Override
    protected void initViews() {
        // Defaults for adding a new address. The branches below override the title and action
        // text, and later branches win, so a payment bean or an "activity" extra of OrderActivity
        // replaces what the saved-address branch set.
        mHeadView.setTitle(R.string.ADDRESS_ADD_ADDRESS);
        mHeadView.setRightTextAndColor(getResources().getString(R.string.save_string), getResources().getColor(R.color.color_yellow));
        if (isJapaneseLocale()) {
            mJPInputLay.setVisibility(View.VISIBLE);
        }
        mHeadView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onBack() {
                NewerShipAddressActivity.this.onBackPressed();
            }
        });
        mHeadView.setOnActionBtnListener(new HeadView.OnActionBtnListener() {
            @Override
            public void onAction() {
                submitAddress(0);
            }
        });
        Intent intent = getIntent();
        // Editing mode: the saved address fills the form, shows the default-switch row and
        // rebuilds the country tag from the bean's own fields, so no server lookup is needed here.
        shippingAddress = (ShippingAddressBean) intent.getSerializableExtra("data");
        if (shippingAddress != null) {
            mHeadView.setTitle(R.string.ADDRESS_SHIPPING_ADDRESS);
            mHeadView.setRightText(getResources().getString(R.string.PRODUCT_BOTTOM_BUTTON_DONE));
            mDefaultLay.setVisibility(View.VISIBLE);
            if(intent.getBooleanExtra("del",true)){
                mDefaultLay.setVisibility(View.VISIBLE);
            }

            // An address already marked default (value 2) shows the switch on and locked, so
            // editing cannot unset it; any other value leaves it free to toggle.
            if (shippingAddress.getDefaultAddress() == 2) {
                mDefaultCheck.setChecked(true);
                mDefaultCheck.setEnabled(false);
                mDefaultCheck.setClickable(false);
            } else {
                mDefaultCheck.setChecked(false);
                mDefaultCheck.setEnabled(true);
                mDefaultCheck.setClickable(true);
            }
            fillFormFromBean(shippingAddress);
            mCountry.setText(shippingAddress.getCountryName());
            AllCountiesBean countiesBean = new AllCountiesBean();
            countiesBean.setId(shippingAddress.getConsigneeStateId());
            countiesBean.setName(shippingAddress.getCountryName());
            countiesBean.setPhone(shippingAddress.getCountryPhone());
            if (countiesBean.getId() == 85) {
                mMayNotShip.setVisibility(View.VISIBLE);
            } else {
                mMayNotShip.setVisibility(View.GONE);
            }
            mCountry.setTag(countiesBean);
        } else {
            // New address: only the email is preset, from the email the application has stored.
            mEmail.setText(MyApplication.getInstance().getEmail());
        }

        // Runs after the saved-address branch, so payment-bean values overwrite fields that branch
        // set. The country is then resolved asynchronously by id.
        payPalBean = (PayPalTwoBean) getIntent().getSerializableExtra("palTwoBean");
        if (payPalBean != null) {
            fillFormFromPayPal(payPalBean);
            mHeadView.setTitle(R.string.ORDER_PAYMENT_2_PAYPAL);
            mHeadView.setRightText(getResources().getString(R.string.BUTTON_NEXT));
            loadCountryById(payPalBean.getAddressInfo().getCountryId());
        }
        // A caller marking itself as OrderActivity gets the payment title with a Done button,
        // replacing the Next text set just above.
        String activity = getIntent().getStringExtra("activity");
        if (activity != null && activity.equals("OrderActivity")) {
            mHeadView.setTitle(getResources().getString(R.string.ORDER_PAYMENT_2_PAYPAL));
            mHeadView.setRightText(getResources().getString(R.string.PRODUCT_BOTTOM_BUTTON_DONE));
        }
        // The client must exist before the suggestion listener and the adapter below, which both
        // use it.
        placesClient = Places.createClient(this);

        // Picking a suggestion fetches the place and fills the form from its location
        mStreetAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // This loading indicator is dismissed when the place fetch fails, or when the
                // country lookup started from fillFormFromAddress succeeds.
                showLoadingDialog();
                final String placeId = placesAdapter.getItem(i).getPlaceId();
                List<Place.Field> placeFields = new ArrayList<>();
                // Several fields are requested, but only the LatLng is read: DataCleaner
                // reverse-geocodes it, and the resulting Address fills the form.
                placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
                FetchPlaceRequest request = FetchPlaceRequest.newInstance(placeId, placeFields);
                placesClient.fetchPlace(request).addOnCompleteListener(new OnCompleteListener<FetchPlaceResponse>() {
                    @Override
                    public void onComplete(Task<FetchPlaceResponse> task) {
                        // A null or failed task closes the loading dialog opened for this pick.
                        if (task != null && task.isSuccessful()) {
                            FetchPlaceResponse fetchPlaceResponse = task.getResult();
                            if (fetchPlaceResponse != null && fetchPlaceResponse.getPlace() != null) {
                                Place place = fetchPlaceResponse.getPlace();
                                Address address = DataCleaner.getInstance(NewerShipAddressActivity.this).getAddressFromLatLng(place.getLatLng());
                                fillFormFromAddress(address);
                            }
                        } else {
                            dismissDialog();
                        }
                    }
                });
            }
        });
        // The last known device address prefills city, province, postal code and country only for
        // a brand-new address. It also decides whether street autocomplete exists at all, because
        // the adapter is created only here.
        Address lastAddress = DataCleaner.getInstance(this).getLastAddress();
        if (lastAddress != null) {
            if(payPalBean ==null &&shippingAddress ==null){
                fillFormFromAddress(lastAddress);
            }

            placesAdapter = new PlaceAutoCompleteAdapter(this, placesClient,lastAddress.getCountryCode());
            mStreetAddress.setAdapter(placesAdapter);
        }
    }

    /**
     * Validation runs first. Then the payment bean, and after it the edited address, decide the
     * path, in that order. Example: a caller passing both "data" and "palTwoBean" ends in
     * submitPayPalAddress.
     */
    protected void submitAddress(int type) {
        if (!validateInput()) {
            return;
        }
        if (payPalBean != null) {
            submitPayPalAddress();
        } else if(this.shippingAddress != null){
            updateAddress();
        }else {
            submitNewAddress();
        }
    }

    /**
     * Copies locality, admin area and postal code from a geocoded Address and shows the geocoder's
     * country name at once. It then resolves the country code to a server country, which replaces
     * that text and sets the tag when the response arrives. The street field is left as it is.
     */
    public void fillFormFromAddress(
            Address address) {
        mCity.setText(address.getLocality());
        mCountry.setText(address.getCountryName());
        mProvince.setText(address.getAdminArea());
        mPostalCode.setText(address.getPostalCode());
        loadCountryByCode(address.getCountryCode());
    }


    /**
     * Opens the country list with request code 0; the pick comes back through onActivityResult.
     */
    @OnClick
    void mCountry() {
        Intent intent = new Intent(this, AllCountiesActivity.class);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick for request 0 that carries data is applied; a cancel keeps the
        // previous country tag.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            AllCountiesBean countiesBean = (AllCountiesBean) data.getSerializableExtra("data");
            mCountry.setText(countiesBean.getName());
            mCountry.setTag(countiesBean);

            if(placesAdapter!=null){
                // Passes the picked country's short name to the suggestion adapter as its country
                // code.
                placesAdapter.setCountryCode(countiesBean.getShortName());
            }

            if (countiesBean.getId() == 85) {
                mMayNotShip.setVisibility(View.VISIBLE);
            } else {
                mMayNotShip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Checks fields from top to bottom and stops at the first problem. A missing country tag shows
     * a toast; every other failure only moves focus to the field, with no message. Trimmed fields
     * count text of only spaces as empty, and the email must also pass AppUtils.isValidEmail.
     */
    private boolean validateInput() {
        if (mCountry.getTag() == null) {
            showToast(R.string.ADDRESS_NO_STATE);
            return false;
        }
        if (TextUtils.isEmpty(mFirstName.getText().toString().trim())) {
            mFirstName.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(mLastName.getText().toString().trim())) {
            mLastName.requestFocus();
            return false;
        }
        // The reading-name fields are required only in Japanese.
        if(isJapaneseLocale()){
            if (TextUtils.isEmpty(mFirstNamePY.getText().toString())) {
                mFirstNamePY.requestFocus();
                return false;
            }
            if (TextUtils.isEmpty(mLastNamePY.getText().toString())) {
                mLastNamePY.requestFocus();
                return false;
            }
        }

        if (TextUtils.isEmpty(mStreetAddress.getText().toString().trim())) {
            mStreetAddress.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(mCity.getText().toString().trim())) {
            mCity.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(mProvince.getText().toString().trim())) {
            mProvince.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(mPostalCode.getText().toString().trim())) {
            mPostalCode.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(mEmail.getText().toString().trim()) || !AppUtils.isValidEmail(mEmail.getText().toString().trim())) {
            mEmail.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(mPhoneNumber.getText().toString().trim())) {
            mPhoneNumber.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * The name and street fields are passed to the bean's own setters; the remaining fields are
     * set here from its getters.
     */
    private void fillFormFromBean(ShippingAddressBean addressBean) {
        addressBean.setConsigneeNameEd(mFirstName, mLastName);
        if(isJapaneseLocale()){
            addressBean.setConsigneeNameJaStrEd(mFirstNamePY, mLastNamePY);
        }
        addressBean.setAddress(mStreetAddress);
        mCity.setText(addressBean.getConsigneeCity());
        mProvince.setText(addressBean.getMemberUrbanAreas());
        mPostalCode.setText(addressBean.getConsigneePostalcode());
        mEmail.setText(addressBean.getConsigneeEmail());
        // Stored phones hold a prefix and number separated by a space, and the field shows only
        // the number. Example: "+44 7700900" splits into two parts and shows "7700900". "7700900"
        // has one part and is shown whole, and with three or more parts the first part is shown.
        if (!TextUtils.isEmpty(addressBean.getConsigneePhone())) {
            mPhoneNumber.setText(addressBean.getConsigneePhone().split(" ").length == 2 ? addressBean.getConsigneePhone().split(" ")[1] : addressBean.getConsigneePhone().split(" ")[0]);
        }
    }

    /**
     * Each field is set only when the payment bean has a non-empty value, so earlier text stays
     * otherwise; only the email falls back to the application's stored email.
     */
    private void fillFormFromPayPal(PayPalTwoBean bean) {
        PaypalShippingAddressBean addressBean = bean.getAddressInfo();
        AllCountiesBean countiesBean = (AllCountiesBean)mCountry.getTag();
        if (!TextUtils.isEmpty(addressBean.getFirstName())) {
            mFirstName.setText(addressBean.getFirstName());
        }
        if (!TextUtils.isEmpty(addressBean.getLastName())) {
            mLastName.setText(addressBean.getLastName());
        }
        if (!TextUtils.isEmpty(addressBean.getStreet1())) {
            mStreetAddress.setText(addressBean.getStreet1());
        }
        if (!TextUtils.isEmpty(addressBean.getCity())) {
            mCity.setText(addressBean.getCity());
        }
        if (!TextUtils.isEmpty(addressBean.getState())) {
            mProvince.setText(addressBean.getState());
        }
        if (!TextUtils.isEmpty(addressBean.getPostcode())) {
            mPostalCode.setText(addressBean.getPostcode());
        }
        if (!TextUtils.isEmpty(bean.getEmail())) {
            mEmail.setText(bean.getEmail());
        }else {
            mEmail.setText(MyApplication.getInstance().getEmail());
        }
        if (!TextUtils.isEmpty(addressBean.getTelephone())) {
            mPhoneNumber.setText(addressBean.getTelephone());
        }
    }

    /**
     * Decides all Japanese reading-name behaviour by comparing the app language's short name
     * exactly with "ja".
     */
    private boolean isJapaneseLocale() {
        return MyApplication.getInstance().getLanguage().getShortName().equals("ja");
    }

    /**
     * Posts the form to the same operateAddressByLoginUser endpoint as a new address. The member
     * id comes from the login when there is one, otherwise from the payment bean. Names are joined
     * as "First|Last" and the phone as "+prefix number": prefix "44" and number "7700900" give
     * "+44 7700900", the shape fillFormFromBean splits apart.
     */
    private void submitPayPalAddress() {
        AllCountiesBean countiesBean = (AllCountiesBean)mCountry.getTag();
        ApiParams apiParams = new ApiParams();
        apiParams.put("mc.memberId", MyApplication.getInstance().isLoggedIn() ? MyApplication.getInstance().getMemberId() : Integer.valueOf(payPalBean.getMemberId()));
        apiParams.put("mc.consigneeName", mFirstName.getText().toString() + "|" + mLastName.getText().toString());
        if(isJapaneseLocale()){
            apiParams.put("mc.consigneeNameJa", mFirstNamePY.getText().toString() + "|" + mLastNamePY.getText().toString());
        }
        apiParams.put("mc.consigneePhone", "+" + countiesBean.getPhone() + " " + mPhoneNumber.getText().toString().trim());
        apiParams.put("mc.consigneeStateId", countiesBean.getId());
        apiParams.put("mc.consigneePostalcode", mPostalCode.getText().toString());
        apiParams.put("mc.consigneeAddr", mStreetAddress.getText().toString());
        apiParams.put("mc.consigneeCity", mCity.getText().toString());
        apiParams.put("mc.memberUrbanAreas", mProvince.getText().toString());
        apiParams.put("mc.consigneeEmail", mEmail.getText().toString());
        apiParams.put("mc.consigneeGender", 0);
        // On success with an addressResult object, the parsed address goes to NewOrderActivity
        // with the cart from this screen's intent and the payment bean; this screen is not
        // finished. Any other outcome toasts the response data.
        ApiClient.post(this, "sp/courier/operateAddressByLoginUser.htm", apiParams, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.isSuccess()) {
                    dismissDialog();
                    JSONObject json = JSON.parseObject(response.getData().toString());
                    JSONObject addressJson = json.getJSONObject("addressResult");
                    if (addressJson != null) {
                        ShippingAddressBean addressBean = JSON.parseObject(addressJson.toString(), ShippingAddressBean.class);
                        Intent intent = new Intent(NewerShipAddressActivity.this, NewOrderActivity.class);
                        intent.putExtra("shoppingCart", (ShBagShCartBean) getIntent().getSerializableExtra("shoppingCart"));
                        intent.putExtra("shipingAddressBean", addressBean);
                        intent.putExtra("palTwoBean",payPalBean);
                        startActivity(intent);
                        return;
                    }
                }
                showShortToast(response.getData().toString());
            }
        });
    }

    /**
     * Fetches the full country tables and finds the country whose key matches the given code in
     * lowercase. Example: "FR" looks up "fr" in countriesFlag and gets an id such as 12. Then
     * counties["12"] gives the name and countriesPhone["12"] the phone prefix, which become the
     * field text and tag. A code that is not found leaves the field as it was.
     */
    private void loadCountryByCode(final String country){
        ApiParams apiParams = new ApiParams();
        apiParams.put("lang", MyApplication.getInstance().getLanguage().getLang());
        apiParams.put("websiteId", MyApplication.getInstance().getWebsiteId());
        ApiClient.post(this, "sp/courier/getAllCounties.htm", apiParams, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.isSuccess()) {
                    dismissDialog();
                    JSONObject json = JSON.parseObject(response.getData().toString());
                    JSONObject countriesFlag = json.getJSONObject("countriesFlag");
                    JSONObject countries = json.getJSONObject("counties");
                    JSONObject countriesPhone = json.getJSONObject("countriesPhone");
                    // country code -> country id
                    Map<String, Object> flagMap = countriesFlag.getInnerMap();
                    // country id -> country name
                    Map<String, Object> countryMap = countries.getInnerMap();
                    // country id -> phone prefix
                    Map<String, Object> phoneMap = countriesPhone.getInnerMap();
                    String c = country.toLowerCase();
                    if (flagMap.containsKey(country.toLowerCase())) {
                        int value = (Integer) flagMap.get(c);
                        AllCountiesBean bean = new AllCountiesBean();
                        bean.setId(value);
                        bean.setName((String) countryMap.get(String.valueOf(value)));
                        bean.setPhone((String) phoneMap.get(String.valueOf(value)));
                        mCountry.setText((String) countryMap.get(String.valueOf(value)));
                        mCountry.setTag(bean);
                    }
                } else {
                    showShortToast(response.getData().toString());
                }
            }
        });
    }

    /**
     * Uses the same country tables, looked up directly by the id as a string key. This variant
     * opens its own loading dialog, closed on success, and also toggles the mMayNotShip notice. An
     * id missing from the table leaves the text and tag untouched.
     */
    private void loadCountryById(final int id) {
        showLoadingDialog();
        ApiParams apiParams = new ApiParams();
        apiParams.put("lang", MyApplication.getInstance().getLanguage().getLang());
        apiParams.put("websiteId", MyApplication.getInstance().getWebsiteId());
        ApiClient.post(this, "sp/courier/getAllCounties.htm", apiParams, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.isSuccess()) {
                    dismissDialog();
                    JSONObject json = JSON.parseObject(response.getData().toString());
                    JSONObject countriesJson = json.getJSONObject("counties");
                    JSONObject countiesPhoneJson = json.getJSONObject("countriesPhone");
                    Set<String> idKey = countriesJson.keySet();
                    String key = String.valueOf(id);
                    if (idKey.contains(key)) {
                        mCountry.setText(countriesJson.getString(key));
                        AllCountiesBean bean = new AllCountiesBean();
                        if (id == 85) {
                            mMayNotShip.setVisibility(View.VISIBLE);
                        } else {
                            mMayNotShip.setVisibility(View.GONE);
                        }
                        bean.setId(id);
                        bean.setName(countriesJson.getString(key));
                        bean.setPhone(countiesPhoneJson.getString(key));
                        mCountry.setTag(bean);
                    }
                } else {
                    showShortToast(response.getData().toString());
                }
            }
        });
    }

    /**
     * Creates a new address. Unlike updateAddress, it sends no mc.id and no default flag, and the
     * member id is chosen as in submitPayPalAddress.
     */
    private void submitNewAddress() {
        AllCountiesBean countiesBean = (AllCountiesBean)mCountry.getTag();
        ApiParams apiParams = new ApiParams();
        apiParams.put("mc.memberId", MyApplication.getInstance().isLoggedIn() ? MyApplication.getInstance().getMemberId() : Integer.valueOf(payPalBean.getMemberId()));
        apiParams.put("mc.consigneeName", mFirstName.getText().toString() + "|" + mLastName.getText().toString());
        if(isJapaneseLocale()){
            apiParams.put("mc.consigneeNameJa", mFirstNamePY.getText().toString() + "|" + mLastNamePY.getText().toString());
        }
        apiParams.put("mc.consigneePhone", "+" + countiesBean.getPhone() + " " + mPhoneNumber.getText().toString());
        apiParams.put("mc.consigneeStateId", countiesBean.getId());
        apiParams.put("mc.consigneePostalcode", mPostalCode.getText().toString());
        apiParams.put("mc.consigneeAddr", mStreetAddress.getText().toString());
        apiParams.put("mc.consigneeCity", mCity.getText().toString());
        apiParams.put("mc.memberUrbanAreas", mProvince.getText().toString());
        apiParams.put("mc.consigneeEmail", mEmail.getText().toString());
        apiParams.put("mc.consigneeGender", 0);
        ApiClient.post(this, "sp/courier/operateAddressByLoginUser.htm", apiParams, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.isSuccess()) {
                    dismissDialog();
                    JSONObject json = JSON.parseObject(response.getData().toString());
                    JSONObject addressJson = json.getJSONObject("addressResult");
                    // On success with an addressResult, the caller gets RESULT_OK and the screen
                    // closes; if the "anim" extra is "up", the exit uses the upward push
                    // transition. Any other outcome toasts the response data.
                    if (addressJson != null) {
                        setResult(Activity.RESULT_OK);
                        finish();
                        String action = getIntent().getStringExtra("anim");
                        if (action != null) {
                            if (action.equals("up")) {
                                overridePendingTransition(R.anim.quiet_fixedly, R.anim.push_up_out);
                            }
                        }
                        return;
                    }
                }
                showShortToast(response.getData().toString());
            }
        });
    }


    /**
     * Edits the saved address: sends its id as mc.id and, when the default row is visible,
     * mc.defaultAddress. The dialog closes on either outcome. Success returns RESULT_OK and
     * finishes; failure toasts the response data.
     */
    private void updateAddress() {
        AllCountiesBean countiesBean = (AllCountiesBean)mCountry.getTag();
        ApiParams apiParams = new ApiParams();
        apiParams.put("mc.memberId", MyApplication.getInstance().getMemberId());
        apiParams.put("mc.id", shippingAddress.getId());
        apiParams.put("mc.consigneeName", mFirstName.getText().toString() + "|" + mLastName.getText().toString());
        if(isJapaneseLocale()){
            apiParams.put("mc.consigneeNameJa", mFirstNamePY.getText().toString() + "|" + mLastNamePY.getText().toString());
        }
        apiParams.put("mc.consigneePhone", "+" + countiesBean.getPhone() + " " + mPhoneNumber.getText().toString());
        apiParams.put("mc.consigneeStateId", countiesBean.getId());
        apiParams.put("mc.consigneePostalcode", mPostalCode.getText().toString());
        apiParams.put("mc.consigneeAddr", mStreetAddress.getText().toString());
        apiParams.put("mc.consigneeCity", mCity.getText().toString());
        apiParams.put("mc.memberUrbanAreas", mProvince.getText().toString());
        apiParams.put("mc.consigneeEmail", mEmail.getText().toString());
        if (mDefaultLay.getVisibility() == View.VISIBLE) {
            apiParams.put("mc.defaultAddress", mDefaultCheck.isChecked() ? 2 : 0);
        }
        apiParams.put("mc.consigneeGender", 0);

        ApiClient.post(this, "sp/courier/operateAddressByLoginUser.htm", apiParams, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                dismissDialog();
                if (response.isSuccess()) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    showShortToast(response.getData().toString());
                }
            }
        });
    }

    /**
     * When the activity receives a new intent, only the OrderActivity header override is applied
     * again; no other extras of the new intent are read here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String activity = intent.getStringExtra("activity");
        if (activity != null && activity.equals("OrderActivity")) {
            mHeadView.setTitle(R.string.ORDER_PAYMENT_2_PAYPAL);
            mHeadView.setRightText(getResources().getString(R.string.PRODUCT_BOTTOM_BUTTON_DONE));
        }
    }

    /**
     * Hides the soft keyboard each time the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        hideSoftKeyboard();
    }
}
