/*
 * Settings screen that shows the current ship-to country, language, currency, app version and
 * cache size, with rows that open pickers, start an update check, clear the cache, open the store
 * page or sign out. It registers on the simple EventBus in initViews and unregisters in onDestroy,
 * so upDate can receive "SETTING_UPDATE" events only while the screen exists. The country and
 * currency pickers are started for a result under request codes 12 and 1, and onActivityResult
 * refreshes the matching row. Sign-out ends the provider session, clears stored user info and
 * relaunches the main screen in a fresh task.
 */
package com.talvero.store.activity.setting;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.appindexing.FirebaseAppIndex;
import com.talvero.store.R;
import com.talvero.store.ReStartService;
import com.talvero.store.activity.NewMainActivity;
import com.talvero.store.activity.me.AllCountiesActivity;
import com.talvero.store.activity.me.AllOtherCountiesActivity;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.model.AllCountiesBean;
import com.talvero.store.model.UpdateInfoBean;
import com.talvero.store.update.CheckAndUpdateService;
import app.util.AppUtils;
import app.util.CacheUtils;
import app.util.PrefsHelper;
import com.talvero.store.util.MLog;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.toast.UpdateDialog;

import app.annotation.OnClick;
import app.annotation.ContentView;
import app.annotation.BindView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@ContentView(R.layout.new_setting_activity)
public class NewSettingActivity extends BaseActivity2 {

    @BindView HeadView mHeadView;
    @BindView RelativeLayout mLoginOut,mDebugLay;
    @BindView TextView mCurrencyName;
    @BindView TextView mLanguageName;
    @BindView TextView mShipName;
    @BindView TextView mVersionName;
    @BindView TextView mCacheCount;
    @BindView TextView mDebugType;
    @BindView ImageView mShipImage;
    @BindView View mBottomLine;

    /**
     * Created in initViews from the requested id token, email and id options; the sign-out handler
     * still checks it for null before use.
     */
    private GoogleSignInClient googleSignInClient;

    /**
     * Once created it stays non-null, so upDate shows at most one update dialog per activity
     * instance even if the event arrives again.
     */
    private UpdateDialog updateDialog;


    @Override
    protected void initViews() {

        // Registration must come first so the SETTING_UPDATE subscriber can fire; onDestroy
        // unregisters so the bus stops delivering to this activity.
        EventBus.getDefault().register(this);

        mHeadView.setTitle(R.string.maintab_setting);
        mHeadView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onBackPressed() {
                NewSettingActivity.this.onBackPressed();
            }
        });

        CallbackManager.Factory.create();

        // The sign-out row and its divider line are shown only for a logged-in session.
        if (userSession.isLogin()){
            mBottomLine.setVisibility(View.VISIBLE);
            mLoginOut.setVisibility(View.VISIBLE);
        }else {
            mLoginOut.setVisibility(View.GONE);
            mBottomLine.setVisibility(View.GONE);
        }

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.server_client_id))
                .requestEmail()
                .requestId()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this,gso);

        // Read from the session cache under "CurrentCountryId", the same key onActivityResult
        // writes after a country is picked.
        AllCountiesBean currCounty = (AllCountiesBean) userSession.getCache().getAsObject("CurrentCountryId");

        // With no cached country, the flag, country, language and currency rows all keep their
        // layout defaults, not only the country row.
        if (currCounty != null){

            String url = "https://cdn.shop.example/upload/flag/" + currCounty.getBanner();

            Glide.with(this).load(url).into(mShipImage);

            mShipName.setText(currCounty.getName());

            mLanguageName.setText(userSession.getLanguage().getName());

            // Text is the sign, two spaces, then the name. For example, sign "€" and name "EUR"
            // give "€  EUR". onActivityResult rebuilds the same format.
            mCurrencyName.setText(userSession.getCurrency().getCurrencySign() + "  " + userSession.getCurrency().getCurrencyName());
        }

        mVersionName.setText(AppUtils.getVersionName(this));

        // If the size lookup throws, only the stack trace is printed and the label keeps its
        // layout text.
        try {
            mCacheCount.setText(CacheUtils.getCacheSizeText(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDebugLay.setVisibility(View.GONE);

    }

    @OnClick void mVersionLay(){

        // Without network only a toast is shown. Otherwise the update check runs as a service
        // flagged with isFromSeting true. If starting it throws, a toast with the update-done
        // title is shown instead.
        if (userSession.isNetworkAvailable()){
            try {
                startService(new Intent(this,CheckAndUpdateService.class).putExtra("isFromSeting",true));
            } catch (Exception e) {
                Toast.makeText(this, getResources().getString(R.string.app_update_done_title),Toast.LENGTH_SHORT).show();
            }
        } else {
            showToast(R.string.error_network_Unavailable);
        }

    }

    @OnClick void mShipLay(){

        // AppUtils.showAllCounties decides which of the two country pickers opens. Both use
        // request code 12, which onActivityResult handles.
        Intent tent = AppUtils.showAllCounties(userSession) ? new Intent(this,AllCountiesActivity.class) :
                new Intent(this,AllOtherCountiesActivity.class);

        startActivityForResult(tent, 12);

    }


    @OnClick void mLanguageLay(){
        startActivity(new Intent(this,SettingLanguageActivity.class));
    }

    @OnClick void mLoginOut(){

        showLogoutDialog();
    }


    /**
     * Builds a bottom-anchored dialog with a transparent background and the custom window
     * animation. Confirm performs the sign-out; cancel only dismisses.
     */
    private void showLogoutDialog(){
        final View view = LayoutInflater.from(this).inflate(com.talvero.store.R.layout.show_logout_dialog, null);
        final TextView confirmButton = (TextView) view.findViewById(R.id.confirm_btn);
        TextView cancelButton = (TextView) view.findViewById(R.id.cancel_btn);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        window.setGravity(android.view.Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        window.setBackgroundDrawableResource(R.color.transparent);
        dialog.show();


        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NewSettingActivity.this.showLoadingDialog();
                // At most one provider is signed out: Google when the client exists and the
                // session is a Google login, otherwise Facebook for a Facebook login. Any other
                // session skips both.
                if (googleSignInClient != null && userSession.isGoogleLogin()){
                    googleSignInClient.signOut();
                } else if (userSession.isFacebookLogin()){
                    LoginManager.getInstance().logOut();
                }

                // Removes every entry this app added to on-device app indexing.
                FirebaseAppIndex firebaseAppIndex = FirebaseAppIndex.getInstance();
                firebaseAppIndex.removeAll();

                // Clears the "user_info" preferences, the same file the debug restart clears.
                new PrefsHelper(NewSettingActivity.this,"user_info",Context.MODE_MULTI_PROCESS).clear();

                // NEW_TASK together with CLEAR_TASK removes every activity in the task, this one
                // included, and leaves the main screen as the only one.
                Intent intent = new Intent(NewSettingActivity.this,NewMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

                NewSettingActivity.this.userSession.setMemberId(0);
                dialog.dismiss();
                mLoginOut.setVisibility(View.GONE);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    @OnClick void mCacheLay(){

        // The size is read again after clearing so the label shows what remains.
        CacheUtils.clearCache(this);

        try {
            mCacheCount.setText(CacheUtils.getCacheSizeText(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @OnClick void mCurrencyLay(){
        startActivityForResult(new Intent(this,SettingCurrencyActivity.class),1);
    }

    @OnClick void mRateLay(){

        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.talvero.store");
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        // If no app can handle the view intent, the exception is swallowed and the tap does
        // nothing.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ignore) {

        }

    }

    @OnClick void mDebugLay(){
        // Debug mode is set true unless MLog.debugMode is Mode_OffLine.
        userSession.setDebugMode(MLog.debugMode != MLog.DebugControl.Mode_OffLine);
        showShortToast("2s之后程序自动关闭，然后重启");
        // After 2000 ms this clears "user_info", starts ReStartService and exits through the
        // session.
        mDebugLay.postDelayed(new Runnable() {
            @Override
            public void run() {

                new PrefsHelper(NewSettingActivity.this,"user_info",Context.MODE_MULTI_PROCESS).clear();
                NewSettingActivity.this.startService(new Intent(NewSettingActivity.this,ReStartService.class));
                NewSettingActivity.this.userSession.exitApp();

            }
        },2000);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of a picker, leaves the rows unchanged.
        if (resultCode == RESULT_OK){

            switch (requestCode){
                case 1: //CURRENCY
                    // The currency picker stores the choice in the session itself, so the row is
                    // rebuilt from the session rather than from data.
                    mCurrencyName.setText(userSession.getCurrency().getCurrencySign() + "  " + userSession.getCurrency().getCurrencyName());
                    break;
                case 12: //SHIP
                    // The chosen country arrives as the serializable extra "data". Caching it
                    // under "CurrentCountryId" makes the next initViews show it as well.
                    AllCountiesBean currCounty = (AllCountiesBean)data.getSerializableExtra("data");
                    userSession.getCache().put("CurrentCountryId", currCounty);

                    String url = "https://cdn.shop.example/upload/flag/" + currCounty.getBanner();

                    Glide.with(NewSettingActivity.this).load(url).into(mShipImage);

                    mShipName.setText(currCounty.getName());
                    break;
            }


        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(tag = "SETTING_UPDATE")
    void upDate(UpdateInfoBean updateInfoBean){
        if (updateDialog == null){
            updateDialog = new UpdateDialog(this);
            updateDialog.setContent(updateInfoBean.getDesc());
            updateDialog.show();
        }
    }

}
