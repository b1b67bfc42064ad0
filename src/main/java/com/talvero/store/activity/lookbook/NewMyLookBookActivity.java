/*
 * Shows the member's lookbook screen: two tabbed fragments in a ViewPager, a header that shows the
 * member's total like count from the server, and a Facebook share flow. Sharing starts when an
 * EventBus event tagged MY_LOOK_BOOK_SHARE delivers a lookbook id. The activity then builds a
 * language-specific detail URL into shareBean, shows ShareDialog2, and on confirm checks Facebook
 * permissions before handing the link to the Facebook ShareDialog. callbackManager is shared by
 * the login and share callbacks and is fed every activity result so they fire. EventBus
 * registration in initData is paired with unregistration in onDestroy.
 */
package com.talvero.store.activity.lookbook;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.material.tabs.TabLayout;
import com.talvero.store.R;
import com.talvero.store.base.BaseActivity;
import com.talvero.store.base.BaseFragment;
import com.talvero.store.adapter.TabFragmentAdapter;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.fragment.LookbookPhotosFragment;
import com.talvero.store.fragment.LovedLooksFragment;
import com.talvero.store.model.ShareBean;
import com.talvero.store.util.MLog;
import com.talvero.store.util.ShareDialog2;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.toast.MessageToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.annotation.ContentView;
import app.annotation.BindView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 *  会员lookbook页
 */
 @ContentView(R.layout.activity_my_look_book_ne)
public class NewMyLookBookActivity extends BaseActivity {
	

	/**
	 * Page order for the pager: index 0 is the photos fragment and index 1 the loved-looks
	 * fragment, and tabs follow the same order.
	 */
	List<BaseFragment> fragments=new ArrayList<BaseFragment>(2);
	@BindView
	HeadView mHeadView;
	@BindView
	TabLayout mTabLayout;
	@BindView
	ViewPager mViewPager;


	
     /**
      * Null until the first share event. It is created lazily, then reused, and its URL is
      * overwritten on every event. shareCurrentLook reads it, so sharing relies on a share event
      * having run first.
      */
     private ShareBean shareBean=null;
     
     //facebook回调
 	 protected CallbackManager callbackManager;

	 /**
	  * Picks the detail page template for the session language, comparing codes
	  * case-insensitively, and substitutes the id into it. For example, "FR-FR" with id 42 fills
	  * 42 into the fr-path template. Any language not listed gives an empty string.
	  */
	 private String buildLookbookUrl(String lookbookId) {
		String lang = appSession.getLanguage().getLang();
		if (lang.equalsIgnoreCase("en-uk")) {
			return String.format("http://www.shop.example/lookbook/detail-id-%1$s.html", lookbookId);
		} else if (lang.equalsIgnoreCase("ja-jp")) {
			return String.format("http://www.shop-jp.example/lookbook/detail-id-%1$s.html", lookbookId);
		} else if (lang.equalsIgnoreCase("fr-fr")) {
			return String.format("http://www.shop.example/fr/lookbook/detail-id-%1$s.html", lookbookId);
		} else if (lang.equalsIgnoreCase("es-sp")) {
			return String.format("http://www.shop.example/es/lookbook/detail-id-%1$s.html", lookbookId);
		} else if (lang.equalsIgnoreCase("de-ge")) {
			return String.format("http://www.shop.example/de/lookbook/detail-id-%1$s.html", lookbookId);
		} else if (lang.equalsIgnoreCase("it-it")) {
			return String.format("http://www.shop.example/it/lookbook/detail-id-%1$s.html", lookbookId);
		} else if (lang.equalsIgnoreCase("ru-ru")) {
			return String.format("http://www.shop.example/ru/lookbook/detail-id-%1$s.html", lookbookId);
		} else if (lang.equalsIgnoreCase("pt-pt")) {
			return String.format("http://www.shop.example/pt/lookbook/detail-id-%1$s.html", lookbookId);
		} else {
			return "";
		}
	}


	/**
	 * True only when there is a current access token and its granted permissions include
	 * publish_actions. With no token it returns false.
	 */
	private boolean hasPublishPermission() {

		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		return accessToken != null && accessToken.getPermissions().contains("publish_actions");

	}

	/**
	 * Adds a login callback on the shared LoginManager through callbackManager. A successful
	 * login, delivered through onActivityResult, goes straight on to shareCurrentLook. Cancel does
	 * nothing, and an error is only logged.
	 */
	private void requestPublishPermission() {

		LoginManager loginManager = LoginManager.getInstance();
		loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

			@Override
			public void onSuccess(LoginResult loginResult) {
				shareCurrentLook();
			}

			@Override
			public void onCancel() {

			}

			@Override
			public void onError(FacebookException e) {

				MLog.logInfoWithTag("facebook登陆", e.getMessage());

			}
		});

	}


     @Override
     protected void initView() {
     }

     @Override
     protected void initListeners() {
     }

     @Override
     protected void initData(){
    	 // Lets shareToDialog receive MY_LOOK_BOOK_SHARE events. onDestroy undoes this.
    	 EventBus.getDefault().register(this);

    	 // Must exist before any registerCallback call in the login or share paths, and before
    	 // onActivityResult forwards into it.
    	 callbackManager = CallbackManager.Factory.create();//facebook回调初始化
    	 
    	 mHeadView.setTitle(getString(R.string.str_y_lookbook));
    	 mHeadView.getViewLine().setVisibility(View.GONE);
    	 mHeadView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
			
			@Override
			public void onBackClick() {
				onBackPressed();
			}
		});

        mHeadView.setRightBackground(R.color.color_white);
    	 
    	 LookbookPhotosFragment  lookbookPhotos=new LookbookPhotosFragment();
    	 lookbookPhotos.setTitle(getString(R.string.str_mylookbook_photos));
   	     // Only the photos fragment is given the pager reference.
   	     lookbookPhotos.setViewPager(mViewPager);
   	     fragments.add(lookbookPhotos);
   	     
         LovedLooksFragment lovedLooks=new LovedLooksFragment();
         lovedLooks.setTitle(getString(R.string.str_loved_looks));
   	     fragments.add(lovedLooks);
	     
		 // The adapter receives the same list, so pages appear in the order they were added above.
		 mViewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(), fragments));
		
		 mViewPager.setCurrentItem(0);
		 
		 mTabLayout.setSelectedTabIndicator(R.drawable.tab_indicator);
		 mTabLayout.setTabIndicatorFullWidth(false);
		 mTabLayout.setTabMode(TabLayout.MODE_FIXED);
		 // Tabs are built from the pager's adapter, so this call has to come after setAdapter.
		 mTabLayout.setupWithViewPager(mViewPager);
		
		 // Puts the indicator on the first tab with zero offset, matching setCurrentItem(0).
		 mTabLayout.setScrollPosition(0,0,true);

		// Fills the header's like count once when the screen starts.
		loadLikeCount(0);
     }

    /**
     * 分享
     * @param title
     * @param description
     * @param urlToShare
     */
    public void shareLink(String title,  String description, String urlToShare) {
        // If the Facebook share dialog can show link content, it opens with callbacks on
        // callbackManager. Otherwise the content is posted directly, but only when a profile
        // exists and publish permission is held; in every other case nothing happens.
        Profile profile = Profile.getCurrentProfile();

        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentTitle(title)
                .setContentDescription(description)
                .setContentUrl(Uri.parse(urlToShare))
                .build();

        if (ShareDialog.canShow(ShareLinkContent.class)) {

            FacebookDialogBase shareDialog = new ShareDialog(this);
            // Success logs the post id and shows a success toast. Cancel and error are only
            // logged, so the user sees no message for them.
            shareDialog.registerCallback(callbackManager, new FacebookCallback<com.facebook.share.Sharer.Result>() {
                @Override
                public void onSuccess(com.facebook.share.Sharer.Result shareResult) {
                    MLog.logInfoWithTag("ShareDialog", "分享成功,分享id" + shareResult.getPostId());
					MessageToast.show(NewMyLookBookActivity.this, NewMyLookBookActivity.this.getString(R.string.SUCCESSED));

                }

                @Override
                public void onCancel() {
                    MLog.logInfoWithTag("ShareDialog", "用户取消分享");
                }

                @Override
                public void onError(FacebookException error) {
                    MLog.logInfoWithTag("ShareDialog", "分享失败");
                }


            });
            shareDialog.show(content);
        } else if (profile != null && hasPublishPermission()) {
            // Posts without any dialog; with a null callback, the result is not reported back.
            com.facebook.share.ShareApi.share(content, null);
        }
    }

    /**
     * Three paths. With no token, it shares at once. With a token that holds publish permission,
     * it also shares at once. With a token lacking it, it asks for publish permission, and the
     * login callback's onSuccess performs the share.
     */
    public void shareWithPermissionCheck() {

        if (AccessToken.getCurrentAccessToken() != null) {
            if (hasPublishPermission()) {
                shareCurrentLook();
            } else {
				LoginManager.getInstance()
						.logInWithPublishPermissions(this, Arrays.asList(new String[]{"publish_actions"}));
                requestPublishPermission();
            }
        } else {
            shareCurrentLook();
        }
    }

	public void shareCurrentLook() {
        // Empty title and description mean only shareBean's URL carries the content.
        shareLink( "","",shareBean.getUrl());
    }

    
    /**
     * 获取获赞数
     * @param fragmentType
     */
    protected void loadLikeCount(final int fragmentType) {
   		// Sends member, site, language and deviceType 4. On success, if the data has "sum", the
   		// header's right text becomes that value followed by the localized likes label; for
   		// example, "12" plus that label. Without "sum" the header is left unchanged. On failure,
   		// the response data is shown as a message.
   		ApiParams params = new ApiParams();
		params.put("memberId", appSession.getMemberId());
		params.put("websiteId", appSession.getWebsiteId());
		params.put("languageCode", appSession.getLanguage().getLang());
		params.put("deviceType", 4);
   		ApiClient.request(this, "products/lookbook/myLikeNum.htm", params, new ApiCallback() {

            @Override
            public void onResponse(ApiResponse response) {
                if (response.isSuccess()) {
                    JSONObject json = JSON
                            .parseObject(response.getData().toString());
                    if(json.containsKey("sum")){
                        String sum=json.getString("sum");
                        
                        mHeadView.setRightText(sum+NewMyLookBookActivity.this.getString(R.string.str_likes));
                    }
                } else {
                    showMessage(response.getData().toString());
                }
            }
		});
   	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This forwarding is what delivers login and share results to callbacks registered on
        // callbackManager. Without it their onSuccess, onCancel and onError would never run.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
		// Pairs with the register call in initData so the finished activity stops receiving share
		// events.
		EventBus.getDefault().unregister(this);
    }

    /**
     * 弹出分享框
     * @param id lookbook的id
     */
	@Subscriber(tag = "MY_LOOK_BOOK_SHARE")
    public void shareToDialog(String id){
        // A null or empty id is ignored and no dialog appears.
        if(!TextUtils.isEmpty(id)){
            if(shareBean==null){
                shareBean=new ShareBean();
            }
            // The URL is rebuilt on each event from the current session language, so it is empty
            // for languages not listed.
            shareBean.setUrl(buildLookbookUrl(id));

			dismissLoading();
			ShareDialog2.ConfirmListener confirmListener = new ShareDialog2.ConfirmListener() {
				@Override
				public void onConfirm() {
					shareWithPermissionCheck();
				}
			};
			// The dialog shows the URL. Its confirm button starts the permission check and then
			// the share.
			Dialog shareDialog = ShareDialog2.create(NewMyLookBookActivity.this, "", shareBean.getUrl(),confirmListener);
			shareDialog.show();
        }
    }

}
