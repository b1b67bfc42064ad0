/*
 * Edits the member's billing address and posts it to the server. initViews prefills the form from
 * a BillingAddressBean passed as the "data" extra or, if there is none, from the last address
 * known to DataCleaner, and sets up Places suggestions for the street field. Choosing a suggestion
 * fetches the place, turns its coordinates into an Address and fills city, country, province and
 * postal code through fillFromAddress. The country field's tag is an AllCountiesBean set by the
 * bill, by loadCountryDetails or by the country picker. It must be present before saving, because
 * submitAddress takes the state id and phone prefix from it.
 */
package com.talvero.store.activity.me;

import android.content.Intent;
import android.location.Address;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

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
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.model.AllCountiesBean;
import com.talvero.store.model.BillingAddressBean;
import com.talvero.store.util.location.DataCleaner;
import com.talvero.store.util.location.PlaceAutoCompleteAdapter;
import com.talvero.store.view.HeadView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.annotation.OnClick;
import app.annotation.ContentView;
import app.annotation.BindView;

@ContentView(R.layout.bill_address_activity_newer)
public class NewerBillAddressActivity extends BaseActivity2 {
    /**
     * Created only when DataCleaner has a last address and null otherwise, which is why
     * onActivityResult checks it.
     */
    private PlaceAutoCompleteAdapter addressAdapter;

    /**
     * Created in initViews, before any suggestion click can use it.
     */
    private PlacesClient placesClient;

    @BindView
    HeadView mHeadView;

    //if current language is japanese,you should fill japanese field
    @BindView
    LinearLayout mJPInputLay;

    @BindView
    android.widget.AutoCompleteTextView mStreetAddress;
    @BindView
    AppCompatEditText mFirstName;
    @BindView
    AppCompatEditText mLastName;
    @BindView
    AppCompatEditText mFirstNamePY;
    @BindView
    AppCompatEditText mLastNamePY;
    @BindView
    AppCompatEditText mCity;
    @BindView
    AppCompatEditText mCountry;
    @BindView
    AppCompatEditText mProvince;
    @BindView
    AppCompatEditText mPostalCode;
    @BindView
    AppCompatEditText mPhoneNumber;


    /**
     * valid the form input
     */
    private boolean validateForm() {
        // Checks run in order and stop at the first failure. A missing country tag shows a toast,
        // while each empty field after it only receives focus, with no message. The two
        // reading-name fields are required only for Japanese, and city is not checked.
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

        if (isJapaneseLocale() && TextUtils.isEmpty(mFirstNamePY.getText().toString())) {
            mFirstNamePY.requestFocus();
            return false;
        }

        if (isJapaneseLocale() && TextUtils.isEmpty(mLastNamePY.getText().toString())) {
            mLastNamePY.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(mStreetAddress.getText().toString().trim())) {
            mStreetAddress.requestFocus();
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

        if (TextUtils.isEmpty(mPhoneNumber.getText().toString().trim())) {
            mPhoneNumber.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * is current language is japanese
     */
    private boolean isJapaneseLocale() {
        // Compares the language short name exactly with "ja". The result also decides whether the
        // Japanese name fields are shown, filled and sent.
        return appSettings.getLanguage().getShortName().equals("ja");
    }

    /**
     * fill country from bill model
     */
    private void fillCountryFromBill(BillingAddressBean bill) {
        mCountry.setText(bill.getCountry_name());
        // Builds the tag from the bill, so submitAddress can send the bill's stored state id and
        // phone prefix without the user reopening the country picker.
        AllCountiesBean tagData = new AllCountiesBean();
        tagData.setId(bill.getState_id());
        tagData.setName(bill.getCountry_name());
        tagData.setPhone(bill.getCountry_phone());
        mCountry.setTag(tagData);
    }

    /**
     * just a method to fill the view with bill address model
     */
    private void fillFieldsFromBill(BillingAddressBean bill) {
        // The bill writes the names into the two fields itself; the Japanese pair is filled only
        // when those fields are in use.
        bill.setBillNameStr(mFirstName, mLastName);

        if (isJapaneseLocale()) {
            bill.setBillJaNameStr(mFirstNamePY, mLastNamePY);
        }

        bill.setBillAddress(mStreetAddress);

        mProvince.setText(bill.getBill_province());
        mPostalCode.setText(bill.getPostal_code());

        if (!TextUtils.isEmpty(bill.getPhone_number())) {
            // The stored number holds the prefix and the number separated by a space, the same
            // form submitAddress builds. Only the last token goes back into the field, so "+12
            // 3456789" gives "3456789", because the prefix comes from the country tag.
            String[] phoneArr = bill.getPhone_number().split(" ");
            mPhoneNumber.setText(phoneArr[phoneArr.length - 1]);
        }

        if (!TextUtils.isEmpty(bill.getBill_city())) {
            mCity.setText(bill.getBill_city());
        }
    }

    /**
     * Builds the country tag for the country code of an Address, using the server's country
     * tables.
     */
    private void loadCountryDetails(String countryCode) {
        showLoadingDialog();

        ApiParams params = new ApiParams();
        params.put("lang", appSettings.getLanguage().getLang());
        params.put("websiteId", appSettings.getWebsiteId());

        // The request carries only the language and the website; the code is matched against the
        // returned maps afterwards.
        ApiClient.request(this, "sp/courier/getAllCounties.htm", params, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                dismissDialog();
                if (response.isSuccess()) {
                    JSONObject jsonResult = JSON.parseObject(response.getData().toString());
                    // countriesFlag maps a lower-case country code to a numeric id, and counties
                    // and countriesPhone are keyed by that id as a string. For code "DE", key "de"
                    // might give id 5, and the name and phone are then read under key "5".
                    Map<String, Object> countriesFlag = jsonResult.getJSONObject("countriesFlag").getInnerMap();
                    Map<String, Object> counties = jsonResult.getJSONObject("counties").getInnerMap();
                    Map<String, Object> countriesPhone = jsonResult.getJSONObject("countriesPhone").getInnerMap();
                    String countryName = countryCode.toLowerCase();
                    // If the code is unknown, the tag keeps its previous value or stays null.
                    // validateForm can then still block saving even though the country text was
                    // already filled.
                    if (countriesFlag.containsKey(countryCode.toLowerCase())) {
                        int id = (Integer) countriesFlag.get(countryName);
                        AllCountiesBean tagData = new AllCountiesBean();
                        tagData.setId(id);
                        tagData.setName((String) counties.get(String.valueOf(id)));
                        tagData.setPhone((String) countriesPhone.get(String.valueOf(id)));
                        mCountry.setTag(tagData);
                    }
                } else {
                    showShortToast(response.getData().toString());
                }
            }
        });
    }


    @Override
    protected void initViews() {
        mHeadView.setTitle(R.string.ADDRESS_BILlING_ADDRESS);
        mHeadView.setRightText(getResources().getString(R.string.save_string), getResources().getColor(R.color.color_yellow));

        // The country field cannot take focus or show a cursor, so it is never typed into; a tap
        // opens the country picker through mCountry().
        mCountry.setCursorVisible(false);
        mCountry.setFocusable(false);
        mCountry.setFocusableInTouchMode(false);

        if (isJapaneseLocale()) {
            mJPInputLay.setVisibility(View.VISIBLE);
        }

        mHeadView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });

        mHeadView.setOnActionBtnListener(new HeadView.OnActionBtnListener() {
            @Override
            public void onActionClick() {
                if (validateForm()) {
                    submitAddress(0);
                }
            }
        });

        // A bill passed as "data" fills the form and its country tag. It also stops the last known
        // address below from overwriting these fields.
        Serializable billObj = getIntent().getSerializableExtra("data");
        if (billObj != null) {
            BillingAddressBean bill = (BillingAddressBean) billObj;
            fillFieldsFromBill(bill);
            fillCountryFromBill(bill);
        }

        // Create a new PlacesClient instance
        placesClient = Places.createClient(this);

        mStreetAddress.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int i, long l) {
                showLoadingDialog();
                // The suggestion is resolved to a full place by its id, requesting only id, name,
                // address and coordinates.
                final String placeId = addressAdapter.getItem(i).getPlaceId();

                // Specify the fields to return.
                List<Place.Field> placeFields = new ArrayList<>();

                placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);

                FetchPlaceRequest fetchPlaceRequest = FetchPlaceRequest.newInstance(placeId, placeFields);
                placesClient.fetchPlace(fetchPlaceRequest)
                        .addOnCompleteListener(new OnCompleteListener<FetchPlaceResponse>() {
                            @Override
                            public void onComplete(Task<FetchPlaceResponse> task) {
                                // On success the coordinates become an Address and fillFromAddress
                                // runs; its country lookup closes the loading dialog when the
                                // server answers. On failure the dialog is closed here.
                                if (task != null && task.isSuccessful()) {
                                    FetchPlaceResponse fetchPlaceResponse = task.getResult();
                                    if (fetchPlaceResponse != null && fetchPlaceResponse.getPlace() != null) {
                                        Place place = fetchPlaceResponse.getPlace();
                                        Address address = DataCleaner.getInstance(NewerBillAddressActivity.this).getAddressFromLatLng(place.getLatLng());
                                        fillFromAddress(address);
                                    }
                                } else {
                                    dismissDialog();
                                }
                            }
                        });
            }
        });

        // Without a last address no autocomplete adapter is set, so the street field offers no
        // suggestions.
        Address deliveryAddress = DataCleaner.getInstance(this).getLastAddress();

        if (deliveryAddress != null) {
            if (billObj == null){
                fillFromAddress(deliveryAddress);
            }

            // The adapter is created after any prefill, so it starts from the country text shown
            // at that moment.
            addressAdapter = new PlaceAutoCompleteAdapter(this, placesClient, mCountry.getText().toString());
            mStreetAddress.setAdapter(addressAdapter);
        }
    }

    protected void submitAddress(int mode) {
        // The tag is present here only because validateForm checks it before the action button
        // calls this.
        AllCountiesBean data = (AllCountiesBean) mCountry.getTag();
        ApiParams params = new ApiParams();
        params.put("order.memberId", appSettings.getMemberId());//order member id
        // Names are sent joined by "|", for example "First|Last".
        params.put("order.billingName", mFirstName.getText().toString() + "|" + mLastName.getText().toString());//billing name
        if (isJapaneseLocale()) {
            params.put("order.billingNameJa", mFirstNamePY.getText().toString() + "|" + mLastNamePY.getText().toString());//billing name for jp
        }
        // The phone is the country prefix plus the typed number: prefix "12" and number "3456789"
        // give "+12 3456789", the form fillFieldsFromBill later splits on the space.
        params.put("order.billingPhone", "+" + data.getPhone() + " " + mPhoneNumber.getText());
        params.put("order.ordersBillingStateId", data.getId());
        params.put("order.billingPostalcode", mPostalCode.getText().toString());
        params.put("order.billingAddr", mStreetAddress.getText().toString());
        params.put("order.billingCtiy", mCity.getText().toString());
        params.put("order.billingUrbanAreas", mProvince.getText().toString());

        ApiClient.request(this, "sp/courier/updateBillingAddress.htm", params, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                // A save counts only when the call succeeds and its flag is "ok"; RESULT_OK is
                // then returned to the caller and the screen closes. In every other case the
                // response data is shown as a toast.
                if (response.isSuccess()) {
                    dismissDialog();
                    JSONObject result = JSON.parseObject(response.getData().toString());
                    //save successfully
                    if (result.getString("flag").equals("ok")) {
                        setResult(RESULT_OK);
                        finish();
                        return;
                    }
                }
                showShortToast(response.getData().toString());
            }
        });
    }


    /**
     * Overwrites city, country, province and postal code with the Address values, then resolves
     * the country code to a tag; street, names and phone are left alone.
     */
    public void fillFromAddress(Address address) {
        mCity.setText(address.getLocality());
        mCountry.setText(address.getCountryName());
        mProvince.setText(address.getAdminArea());
        mPostalCode.setText(address.getPostalCode());
        loadCountryDetails(address.getCountryCode());
    }


    // open the country list when the country field is clicked
    @OnClick
    void mCountry() {
        // Request code 0 is matched in onActivityResult.
        startActivityForResult(new Intent(this, AllCountiesActivity.class), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picked country replaces both the text and the tag. Its short name is passed to the
        // suggestion adapter when one exists.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            AllCountiesBean countyData = (AllCountiesBean) data.getSerializableExtra("data");
            if (addressAdapter != null) {
                addressAdapter.setCountryCode(countyData.getShortName());
            }
            mCountry.setText(countyData.getName());
            mCountry.setTag(countyData);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen is paused.
        hideSoftKeyboard();
    }
}
