/*
 * Shows the lookbook screen: three paged LookBookFragment lists under fixed tabs, a category popup
 * that filters them, and a floating button that leads to login or lookbook creation. Category
 * choices reach the fragments only through EventBus posts tagged LOOK_BOOK_CLASS_REFRESH, and
 * share requests arrive the same way on the LOOK_BOOK_SHARE tag. A share builds a
 * language-specific detail URL, asks Firebase for a short dynamic link in the background, then
 * after a countdown opens a share dialog with whichever link is ready by then. Confirming that
 * dialog runs the Facebook share path, whose login and share callbacks depend on onActivityResult
 * forwarding results to the shared CallbackManager. initViews registers for events and creates the
 * CallbackManager and popup views that the later handlers use.
 */
package com.talvero.store.activity.lookbook;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.talvero.store.R;
import com.talvero.store.adapter.TabFragmentAdapter;
import com.talvero.store.activity.me.NewLoginActivity;
import com.talvero.store.adapter.CategoryAdapter;
import com.talvero.store.base.BaseActivity;
import com.talvero.store.base.BaseFragment;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.fragment.LookBookFragment;
import com.talvero.store.model.MainLookbookCategoryBean;
import com.talvero.store.model.ShareBean;
import com.talvero.store.util.EventTracker;
import com.talvero.store.util.MLog;
import com.talvero.store.util.ShareDialog2;
import com.talvero.store.util.timer.CountDownHelper;
import com.talvero.store.util.timer.CountDownListener;
import com.talvero.store.view.FloatingActionButton;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.toast.MessageToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.annotation.ContentView;
import app.annotation.BindView;
import lib.popup.anchor.AnchorPopup;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@ContentView(R.layout.activity_look_book_ne)
public class NewLookBookActivity extends BaseActivity {
    @BindView
    FloatingActionButton mFloatButton;
    @BindView
    HeadView mHeadView;
    @BindView
    TabLayout mTabLayout;
    @BindView
    ViewPager mViewPager;

    /**
     * Created on the first share and then reused; each later share restarts it, and onDestroy
     * cancels it.
     */
    CountDownHelper countDownTimer;

    /**
     * Holds the three tab pages in tab order: Featured, Latest, Most Popular; the capacity of 3
     * matches that count.
     */
    List<BaseFragment> fragments = new ArrayList<>(3);
    /**
     * Created lazily on the first non-empty category response; the click handler reads its list,
     * where positions 0 and 1 are the two local rows added in loadCategories.
     */
    private CategoryAdapter categoryAdapter;
    private ListView categoryList;
    private ImageView closeButton;
    /**
     * Kept as a field so the listeners can show and dismiss it; initViews builds it and assigns it
     * here.
     */
    private AnchorPopup categoryPopup;
    /**
     * Shared by the login callback, the share dialog callback and onActivityResult; results reach
     * those callbacks only through this object.
     */
    protected CallbackManager callbackManager;

    /**
     * Holds the detail URL as baseUrl and the short link as url for the lookbook being shared; url
     * is reset to empty on each share and set when the short link arrives.
     */
    private ShareBean shareBean=null;

    /**
     * Compares the session language code case-insensitively and picks a host and path prefix,
     * putting the lookbook id in place of %1$s; id 42 with fr-fr gives the French path ending in
     * detail-id-42.html. A code not in this list, or spelled differently, falls through with no
     * URL built.
     */
    private String getDetailUrl(String lookbookId){
        String lang = userSession.getLanguage().getLang();
        String detailUrl = "";
        if (lang.equalsIgnoreCase("en-uk")) {
            detailUrl = String.format("http://www.store.example/lookbook/detail-id-%1$s.html", lookbookId);
        } else if (lang.equalsIgnoreCase("ja-jp")) {
            detailUrl = String.format("http://www.store-jp.example/lookbook/detail-id-%1$s.html", lookbookId);
        } else if(lang.equalsIgnoreCase("fr-fr"))
        {
            detailUrl = String.format("http://www.store.example/fr/lookbook/detail-id-%1$s.html", lookbookId);
        }else if(lang.equalsIgnoreCase("es-sp"))
        {
            detailUrl = String.format("http://www.store.example/es/lookbook/detail-id-%1$s.html", lookbookId);
        }else if(lang.equalsIgnoreCase("de-ge"))
        {
            detailUrl = String.format("http://www.store.example/de/lookbook/detail-id-%1$s.html", lookbookId);
        }
        else if(lang.equalsIgnoreCase("it-it")){
            detailUrl = String.format("http://www.store.example/it/lookbook/detail-id-%1$s.html", lookbookId);

        } else if(lang.equalsIgnoreCase("ru-ru")){
            detailUrl = String.format("http://www.store.example/ru/lookbook/detail-id-%1$s.html", lookbookId);
        }else if(lang.equalsIgnoreCase("pt-pt")){
            detailUrl = String.format("http://www.store.example/pt/lookbook/detail-id-%1$s.html", lookbookId);
        }
        return detailUrl;
    }

    /**
     * True only when there is a current token that was granted publish_actions; no token gives
     * false.
     */
    private boolean hasPublishPermission() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null && accessToken.getPermissions().contains(
                "publish_actions");
    }

    /**
     * Registers on the LoginManager a callback that shares the current link once login succeeds;
     * errors are only logged and a cancel does nothing. Its result is delivered through
     * callbackManager, so onActivityResult must keep forwarding.
     */
    private void loginForPublish() {
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onError(FacebookException exception) {
                    MLog.logInfoWithTag("facebook登陆",exception.getMessage());
                }
                @Override
                public void onSuccess(LoginResult result) {
                    shareCurrentLink();
                }
                @Override
                public void onCancel() {
                }


            });
    }
    
    /**
     * All setup lives in initViews; this hook and initListeners stay empty.
     */
    @Override
    protected void initView() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initViews() {
        // Needed for the LOOK_BOOK_SHARE subscriber below to receive posts; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // Must exist before any Facebook login or share, as both register their callbacks on it.
        callbackManager = CallbackManager.Factory.create();
        mHeadView.setTitle(R.string.lookbook_str);
        mHeadView.setRightIcon(R.drawable.lookbook_main_category_icon);
        mHeadView.getViewLine().setVisibility(View.GONE);
        // First tab uses sort 1 plus isFeatured; the second uses sort 1 without the flag and the
        // third sort 0, so the tabs differ only in these arguments. Each page gets the shared
        // float button and pager.
        LookBookFragment lookBookFragment = new LookBookFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sort", "1");
        bundle.putBoolean("isFeatured", true);
        lookBookFragment.setArguments(bundle);
        lookBookFragment.setFloatButton(mFloatButton);
        lookBookFragment.setViewPager(mViewPager);
        lookBookFragment.setPageTitle(getString(R.string.KEYNAME_1544693503c1));
        fragments.add(lookBookFragment);

        LookBookFragment lookBookFragment1 = new LookBookFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("sort", "1");
        lookBookFragment1.setArguments(bundle1);
        lookBookFragment1.setPageTitle(getString(R.string.str_case_latest));
        lookBookFragment1.setFloatButton(mFloatButton);
        lookBookFragment1.setViewPager(mViewPager);
        fragments.add(lookBookFragment1);

        LookBookFragment lookBookFragment2 = new LookBookFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("sort", "0");
        lookBookFragment2.setArguments(bundle2);
        lookBookFragment2.setFloatButton(mFloatButton);
        lookBookFragment2.setViewPager(mViewPager);
        lookBookFragment2.setPageTitle(getString(R.string.str_case_lookbook_most_pouplar));

        fragments.add(lookBookFragment2);



        TabFragmentAdapter mTabPagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mTabPagerAdapter);
        mViewPager.setCurrentItem(0);
        // With three pages, a limit of 2 keeps every page alive whichever tab is shown, so
        // switching tabs does not rebuild a list.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setSelectedTabIndicator(R.drawable.tab_indicator);
        mTabLayout.setTabIndicatorFullWidth(false);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Binds the tabs to the pager, so selecting a tab changes the page and swiping changes the
        // tab.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setScrollPosition(0, 0, true);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Maps the tab index to the tracked sort name; index 0, and any index not listed,
                // keeps Featured. Selecting the third tab, index 2, sends Most_Popular.
                int position = tab.getPosition();

                String sortType = "Featured";
                switch (position){
                    case 0:
                        break;
                    case 1:
                        sortType = "Latest";
                        break;
                    case 2:
                        sortType = "Most_Popular";
                        break;
                }

                EventTracker.trackEvent("Click_sort",NewLookBookActivity.this,"sortType",sortType);
            }
        });

        // Built once here, set to dim the background in black at 0.4 while it is shown.
        AnchorPopup categoryPopup = new AnchorPopup(this);
        categoryPopup.setContentView(R.layout.lookbook_main_category_layout);
        categoryPopup.setFocusAndOutsideEnable(true);
        categoryPopup.setDimValue(0.4f);
        categoryPopup.setDimColor(Color.BLACK);
        categoryPopup.setBackgroundDimEnable(true);
        categoryPopup.apply();
        // The local variable shadows the field, so the field is set here for the listeners that
        // reach it through NewLookBookActivity.this.
        this.categoryPopup = categoryPopup;

        // Both views belong to the popup layout, not the activity layout, so they are looked up on
        // the popup's content view.
        categoryList = (ListView) categoryPopup.getContentView().findViewById(R.id.categoryList);
        closeButton = (ImageView) categoryPopup.getContentView().findViewById(R.id.closeBtn);

        mHeadView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onBackBtnClick() {
                NewLookBookActivity.this.onBackPressed();
            }
        });
        mHeadView.setOnActionBtnListener(new HeadView.OnActionBtnListener() {
            @Override
            public void onActionBtnClick() {
                EventTracker.logEvent("Categories",NewLookBookActivity.this);
                NewLookBookActivity.this.categoryPopup.showAtAnchorView(mHeadView, 2, 2, 10, 0);
            }
        });
        mFloatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests are sent to login and the popup is closed; signed-in users open the
                // create screen with a push-up animation.
                if (!userSession.isLogin()){
                    EventTracker.logEvent("Enter", NewLookBookActivity.this);
                    startActivity(new Intent(NewLookBookActivity.this, NewLoginActivity.class));
                    NewLookBookActivity.this.categoryPopup.dismiss();
                }else {
                    startActivity(new Intent(NewLookBookActivity.this, CreatLookBookActivity.class));
                    NewLookBookActivity.this.overridePendingTransition(R.anim.push_up_in,R.anim.quiet_fixedly);
                }

            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewLookBookActivity.this.categoryPopup.dismiss();
            }
        });

        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the local row that opens the user's own lookbooks; it needs login
                // and leaves the category selection unchanged. A guest is sent to login and the
                // handler returns after closing the popup.
                if(position == 0){
                    if (!userSession.isLogin()){
                        EventTracker.logEvent("Enter", NewLookBookActivity.this);
                        startActivity(new Intent(NewLookBookActivity.this, NewLoginActivity.class));
                        NewLookBookActivity.this.categoryPopup.dismiss();
                        return;
                    }
                    startActivity(new Intent(NewLookBookActivity.this,NewMyLookBookActivity.class));
                }
                else {
                    // Position 1 is the local all row and posts an empty string instead of an id;
                    // other positions post the category id and log its name. Both paths deselect
                    // every row before marking the clicked one, so one row stays selected.
                    if(position == 1){
                        EventBus.getDefault().post("", "LOOK_BOOK_CLASS_REFRESH");
                        for (int i = 0; i <categoryAdapter.getList().size() ; i++) {
                            categoryAdapter.getList().get(i).setSelect(false);
                        }
                        categoryAdapter.getList().get(position).setSelect(true);

                    }else {
                        EventBus.getDefault().post(categoryAdapter.getList().get(position).getId(), "LOOK_BOOK_CLASS_REFRESH");
                        for (int i = 0; i <categoryAdapter.getList().size() ; i++) {
                            categoryAdapter.getList().get(i).setSelect(false);
                        }
                        categoryAdapter.getList().get(position).setSelect(true);
                        EventTracker.trackEvent("Categories",NewLookBookActivity.this,"lookbookInto",categoryAdapter.getList().get(position).getName());
                    }
                }
                // Reached on every path except the guest branch above, including after opening the
                // user's own lookbooks.
                NewLookBookActivity.this.categoryPopup.dismiss();
            }
        });
        // Fills the popup list; until the response arrives the list has no adapter, so there are
        // no rows to click.
        loadCategories(0);
    }

    /**
     * Builds link content with the given title and description, whose URL is the imageUrl
     * argument; callers here pass the page link. It prefers the share dialog when it can show link
     * content, otherwise posts directly through ShareApi only with a profile and publish
     * permission, and does nothing when neither holds.
     */
    public void shareLink(String name,  String description,
                          String imageUrl) {
        ShareDialog shareDialog;
        Profile profile = Profile.getCurrentProfile();
        ShareLinkContent.Builder shareBuilder =  new ShareLinkContent.Builder();
        shareBuilder.setContentTitle(name)
                .setContentDescription(description)
                .setContentUrl(Uri.parse(imageUrl));
        ShareLinkContent shareContent = shareBuilder.build();
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            shareDialog = new ShareDialog(this);
            // Registered on callbackManager so onActivityResult can deliver the dialog's outcome;
            // only success shows a toast.
            shareDialog.registerCallback(callbackManager, new FacebookCallback<com.facebook.share.Sharer.Result>() {
                @Override
                public void onError(FacebookException exception) {
                    MLog.logInfoWithTag("ShareDialog","分享失败");
                }

                @Override
                public void onSuccess(com.facebook.share.Sharer.Result result) {
                    MLog.logInfoWithTag("ShareDialog","分享成功,分享id"+ result.getPostId());
                    MessageToast.show(NewLookBookActivity.this,getString(R.string.SUCCESSED));
                }

                @Override
                public void onCancel() {
                    MLog.logInfoWithTag("ShareDialog","用户取消分享");
                }
            });
            shareDialog.show(shareContent);

        } else if (profile != null && hasPublishPermission()) {
            com.facebook.share.ShareApi.share(shareContent, null);
        }
    }


    /**
     * With no token it shares at once. With a token lacking publish_actions it requests that
     * permission first, and the callback set up by loginForPublish shares after a successful
     * login.
     */
    public void onShareClicked() {
        if (AccessToken.getCurrentAccessToken() != null) {
            if (hasPublishPermission()) {
                shareCurrentLink();
            } else {
                // Request Publish Permission
                LoginManager.getInstance().logInWithPublishPermissions(this,Arrays.asList("publish_actions"));
                loginForPublish();
            }
        } else {
            shareCurrentLink();
        }
    }
    /**
     * Reads shareBean, which shareToDialog creates before the dialog that leads here is shown.
     */
    public void shareCurrentLink() {
        // fall back to the plain detail url when no short link was created
        shareLink("", "",TextUtils.isEmpty(shareBean.getUrl()) ? shareBean.getBaseUrl() : shareBean.getUrl());
    }

    /**
     * Requests the category list for the current website and language; on success the parsed list
     * replaces the adapter contents, and on failure the response data is shown as a toast.
     */
    protected void loadCategories(int type){
        ApiParams params = new ApiParams();
        params.put("websiteId", userSession.getWebsiteId());
        params.put("deviceType", 4);
        params.put("languageCode", userSession.getLanguage().getLang());

        ApiClient.request(this, "products/lookbook/classList.htm", params, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse rsp) {
                if (rsp.isSuccess()) {
                    JSONObject obj = JSON.parseObject(rsp.getData().toString());
                    if(obj.containsKey("list")){
                        List<MainLookbookCategoryBean> list = JSON.parseArray(obj.getString("list"), MainLookbookCategoryBean.class);
                        // A missing or empty list leaves any earlier adapter contents as they
                        // were.
                        if(list!= null && list.size() > 0){
                            if(categoryAdapter == null){
                                categoryAdapter = new CategoryAdapter(NewLookBookActivity.this);
                                categoryList.setAdapter(categoryAdapter);
                            }

                            // Two local rows go in front of the server categories, index 0 for the
                            // user's own lookbooks and index 1 for all, so the first server
                            // category ends up at index 2. The click handler depends on these
                            // positions.
                            MainLookbookCategoryBean categoryBean = new MainLookbookCategoryBean();
                            categoryBean.setName(getResources().getString(R.string.str_y_lookbook));
                            list.add(0, categoryBean);

                            categoryBean = new MainLookbookCategoryBean();
                            categoryBean.setName(getResources().getString(R.string.all));
                            list.add(1,categoryBean);
                            categoryAdapter.setList(list);

                            // The all row starts selected.
                            categoryAdapter.getList().get(1).setSelect(true);

                        }
                    }
                } else {
                    showToast(rsp.getData().toString());
                }
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the Facebook login and share callbacks fire; without it neither the
        // callback from loginForPublish nor the share dialog callback would run.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews; the timer is cancelled so it cannot open a
        // dialog after the activity is gone.
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    /**
     * Runs for each LOOK_BOOK_SHARE post carrying a lookbook id; an empty or null id is ignored.
     * It stores the detail URL, starts an asynchronous short-link request, then starts the
     * countdown that opens the share dialog.
     */
    @Subscriber(tag = "LOOK_BOOK_SHARE")
    public void shareToDialog(final String lookbookId) {
        if (!TextUtils.isEmpty(lookbookId) ){
            if(shareBean==null){
                shareBean = new ShareBean();
            }
            String shareUrl = getDetailUrl(lookbookId);
            shareBean.setBaseUrl(shareUrl);
            // Clearing first stops a short link made for an earlier lookbook from being offered
            // for this one.
            shareBean.setUrl("");

            // The deep link appends query parameters naming the target screen and id. The
            // completion listener is tied to this activity; on failure url stays empty, so the
            // base URL is used.
            FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLink(Uri.parse(shareUrl+"?mtAc=lookBookDetail&mtId="+lookbookId))
                    .setDomainUriPrefix("https://store.example")
                    .setAndroidParameters(
                            new DynamicLink.AndroidParameters.Builder("com.example.store")
                                    .build())
                    .setIosParameters(
                            new DynamicLink.IosParameters.Builder("com.example.store")
                                    .setAppStoreId("YOUR_APP_STORE_ID")
                                    .build())
                    .setNavigationInfoParameters(
                            new DynamicLink.NavigationInfoParameters.Builder()
                                    .setForcedRedirectEnabled(false)
                                    .build())
                    .buildShortDynamicLink()
                    .addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
                        @Override
                        public void onComplete(Task<ShortDynamicLink> task) {
                            if (task.isSuccessful()) {
                                Uri shortLink = task.getResult().getShortLink();
                                shareBean.setUrl(shortLink.toString());
                            }
                        }
                    });

            // The timer and its listener are made once; later shares only restart it. The listener
            // reads shareBean when it fires, so it offers the short link only if that request
            // finished first, and otherwise the plain detail URL.
            if(countDownTimer==null){
                CountDownHelper timer = new CountDownHelper(1500, 500);
                timer.setListener(new CountDownListener() {
                    @Override
                    public void show() {
                            dismissLoading();
                            ShareDialog2.create(NewLookBookActivity.this, "", TextUtils.isEmpty(shareBean.getUrl()) ? shareBean.getBaseUrl() : shareBean.getUrl(), new ShareDialog2.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    onShareClicked();
                                }
                            }).show();
                    }
                });
                countDownTimer = timer;
            }
            countDownTimer.start();
        }
    }
}
