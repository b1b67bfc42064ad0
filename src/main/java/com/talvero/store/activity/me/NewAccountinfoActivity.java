/*
 * Shows the member's account details taken from appSession and lets them be edited. Tapping first
 * or last name opens SaveNameActivity. Gender and birthday are edited here through a bottom dialog
 * and a spinner date picker, each of which posts to modifyMemberInfo and updates its label on
 * success. The activity registers with EventBus in initViews and unregisters in onDestroy, and a
 * "REFRESH_ACCOUNT_INFO" event reloads the fields from the session. birthYear, birthMonth and
 * birthDay hold the date for the picker, with a 1-based month, and are shared by refreshInfo,
 * mBirthdayLay and onDateSet.
 */
package com.talvero.store.activity.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talvero.store.R;
import com.talvero.store.activity.product.WebViewActivity;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import app.util.AppUtils;
import com.talvero.store.view.HeadView;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import app.annotation.OnClick;
import app.annotation.ContentView;
import app.annotation.BindView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@ContentView(R.layout.activity_account_info_ne)
public class NewAccountinfoActivity extends BaseActivity2 implements DatePickerDialog.OnDateSetListener {

    /**
     * Built once by showGenderDialog at the end of initViews; mGenderLay shows it only once it
     * exists.
     */
    AlertDialog genderDialog;

    @BindView
    HeadView mHeadView;
    @BindView
    TextView mFirstName,mLastName,mGender,mBirthday,mEmail,mLevel;
    @BindView
    RelativeLayout mChangePSWLay;

    /**
     * The month is kept 1-based, as in the saved "year-month-day" string; refreshInfo and
     * onDateSet overwrite these values.
     */
    private int birthYear=1990,birthMonth=0,birthDay=1;

    @Override
    protected void initViews() {

        mHeadView.setTitle(R.string.ME_MENU_ACCOUNT_INFO);

        // Paired with the unregister in onDestroy; without it the tagged refreshData subscriber is
        // never called.
        EventBus.getDefault().register(this);

        if(appSession.hasEmail()){
            mEmail.setText(appSession.getEmail());
        }
        // Password change is offered only for non-third-party logins.
        if(!appSession.isThirdPartyLogin()){
            mChangePSWLay.setVisibility(View.VISIBLE);
        }else{
            mChangePSWLay.setVisibility(View.GONE);
        }

        // -1 leaves the level label untouched; codes 0 to 4 map to the five tier names, and any
        // other code also leaves it as it was.
        if(appSession.getMemberLevel()!=-1){
            int level = appSession.getMemberLevel();
            switch (level) {
                case 0:
                    mLevel.setText(getResources().getString(R.string.mebers_regular_txt));
                    break;
                case 1:
                    mLevel.setText(getResources().getString(R.string.mebers_silver_txt));
                    break;
                case 2:
                    mLevel.setText(getResources().getString(R.string.mebers_gold_txt));
                    break;
                case 3:
                    mLevel.setText(getResources().getString(R.string.mebers_platinum_txt));
                    break;
                case 4:
                    mLevel.setText(getResources().getString(R.string.mebers_diamond_txt));
                    break;
                default:
                    break;
            }
        }

        refreshInfo(0);

        mHeadView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });

        showGenderDialog();
    }

    protected void refreshInfo(int refreshType){

        if (!TextUtils.isEmpty(appSession.getContactName())){
            // The contact name is stored as "first|last". The pipe is escaped because split takes
            // a regex. "Ana|Lee" fills both fields; "Ana" fills only the first name; parts after
            // the second are ignored.
            String [] name = appSession.getContactName().split("\\|");
            if(name.length>1){
                mFirstName.setText(name[0]);
                mLastName.setText(name[1]);
            }else if(name.length==1){
                mFirstName.setText(name[0]);
            }
        }

        // Gender code 2 shows male, 1 shows female, and any other value shows "secret";
        // updateGender uses the same mapping.
        mGender.setText(appSession.getGender() ==2 ?
                getResources().getString(R.string.SEX_MALE) : appSession.getGender()==1?getResources().getString(R.string.SEX_FEMALE) : "secret");
        if(!TextUtils.isEmpty(appSession.getBirthday())){
            mBirthday.setText(appSession.getBirthday());

            String birth = appSession.getBirthday();
            // Expects a "yyyy-MM-dd" string: "1992-07-15" gives 1992, 7 and 15, with the month
            // left 1-based.
            String[] timeStr = birth.split("-");
            birthYear = Integer.parseInt(timeStr[0]);
            birthMonth = Integer.parseInt(timeStr[1]);
            birthDay = Integer.parseInt(timeStr[2]);
        }
    }

    @OnClick
    void mFirstLay(){
        // type 0 marks the first name and mLastLay sends 1; the current label text goes along as
        // "data".
        Intent intent = new Intent(this, SaveNameActivity.class)
                .putExtra("type", 0).putExtra("data",mFirstName.getText().toString());
        startActivity(intent);
    }
    @OnClick
    void mLastLay(){
        Intent intent = new Intent(this, SaveNameActivity.class)
                .putExtra("type", 1).putExtra("data",mLastName.getText().toString());
        startActivity(intent);
    }
    @OnClick
    void mGenderLay(){
        if(genderDialog != null)  genderDialog.show();
    }
    @OnClick
    void mBirthdayLay(){
        // The picker takes a 0-based month, so the stored 1-based month is reduced by one; July,
        // stored as 7, is passed as 6.
        showBirthdayPicker(birthYear, birthMonth-1, birthDay, R.style.DatePickerSpinner);
    }
    @OnClick
    void mLevelLay(){
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", getString(R.string.mebership_level));
        intent.putExtra("home", true);
        intent.putExtra("way", true);
        // The benefits page URL is built from the base URL, the language short name and a currency
        // query, then passed through AppUtils.buildWebUrl.
        intent.putExtra("content", AppUtils.buildWebUrl(AppConfig.BASE_URL+appSession.getLanguage().getShortName()+"/member/Benefits.html?currency="+ appSession.getCurrency().getCurrencyName()));
        startActivity(intent);
    }
    private void showGenderDialog(){

        View view = LayoutInflater.from(this).inflate(
                R.layout.select_gender_dialog_layout, null);
        //获取控件
        TextView femaleBtn = (TextView) view.findViewById(R.id.femaleBtn);
        TextView maleBtn = (TextView) view.findViewById(R.id.maleBtn);
        TextView cancelBtn = (TextView) view.findViewById(R.id.cancelBtn);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        genderDialog = builder.create();
        Window window = genderDialog.getWindow();
        // The dialog sits at the bottom with a custom animation, and its transparent window
        // background lets the layout's own shape show.
        window.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.mystyle);
        window.setBackgroundDrawableResource(R.color.transparent);
        femaleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Female sends code 1 and male sends 2, matching the codes that refreshInfo reads
                // back.
                updateGender(1);
                genderDialog.dismiss();
            }
        });
        maleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateGender(2);
                genderDialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                genderDialog.dismiss();
            }
        });
    }

    /**
     * These parameters hide the fields of the same names; the month here is already 0-based.
     */
    private void showBirthdayPicker(int birthYear, int birthMonth, int birthDay, int resId){
        SpinnerDatePickerDialogBuilder builder = new SpinnerDatePickerDialogBuilder();
        builder.context(this);
        builder.callback(this);
        builder.spinnerTheme(resId);
        builder.defaultDate(birthYear, birthMonth, birthDay);
        builder.build().show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        birthYear = year;
        // stored 1-based, like the month parsed from the saved birthday
        birthMonth = monthOfYear + 1;
        birthDay = dayOfMonth;
        // The picker's month is 0-based, so values below 9 get a leading zero once 1 is added: 8
        // becomes "09" and 9 becomes "10". For example, 2000, 0, 5 is sent as "2000-01-05".
        String month = monthOfYear < 9 ? "0"+(monthOfYear+1)+"" : (monthOfYear+1)+"";
        String day = dayOfMonth < 10 ? "0"+dayOfMonth+"" : dayOfMonth+"";
        updateBirthday(year + "-" + month + "-" + day);
    }

    //更换个人信息
    private void updateBirthday(final String birthday){
        ApiParams params = new ApiParams();
        params.put("id", appSession.getMemberId());
        // The website id is fixed at 1 here, and the current gender and contact name are sent
        // along with the new birthday.
        params.put("websiteId", 1);
        params.put("sex", appSession.getGender());
        params.put("birthDay", birthday);
        params.put("contact", appSession.getContactName());

        ApiClient.request(this, "member/member/modifyMemberInfo.htm", params, new ApiCallback() {
            @Override
            public void onResult(ApiResponse response) {
                // The label changes only on success, while the birth fields were already updated
                // in onDateSet before the request.
                dismissDialog();
                if (response.isSuccess()) {
                    mBirthday.setText(birthday);
                }
            }
        });
    }

    //更换个人信息
    private void updateGender(final int sex){
        ApiParams params = new ApiParams();
        params.put("id", appSession.getMemberId());
        params.put("websiteId", 1);
        params.put("sex", sex);
        params.put("contact", appSession.getContactName());

        ApiClient.request(this, "member/member/modifyMemberInfo.htm", params, new ApiCallback() {
            @Override
            public void onResult(ApiResponse response) {
                dismissDialog();
                if (response.isSuccess()) {
                    // Storing the new gender in the session lets a later refreshInfo show it; a
                    // failed request changes neither the session nor the label.
                    appSession.setGender(sex);
                    mGender.setText(sex ==2 ?
                            getResources().getString(R.string.SEX_MALE) :sex ==1?getResources().getString(R.string.SEX_FEMALE) : "secret");
                }
            }
        });
    }

    @OnClick
    void mChangePSWLay(){
        startActivity(new Intent(this,ChangePasswordActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 解绑
        EventBus.getDefault().unregister(this);
    }
    /**
     * Runs on any EventBus post carrying this tag and redraws the names, gender and birthday from
     * the session.
     */
    @Subscriber(tag = "REFRESH_ACCOUNT_INFO")
    void refreshData(Object obj){
        refreshInfo(0);
    }

}
