/*
 * Broadcast receiver that starts one of two network calls based on the intent action, using the
 * application's member, language and currency settings. MY_REFRESH_BROADCAST posts the member and
 * cookie id to the mergerWishlist endpoint. GET_NEW_USER_COUPEN fetches new-user coupon data and
 * posts a boolean under the EventBus tag NEW_GIFT_DISPLAY. Any other action does nothing.
 */
package com.talvero.store.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.base.MyApplication;
import com.talvero.store.data.ApiHelper;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResult;
import com.talvero.store.data.ResultCallback;

import app.util.AppUtils;

import org.simple.eventbus.EventBus;

public class UpdateTokenBroadcast extends BroadcastReceiver {

    /**
     * Set from the receiving context at the start of each onReceive, before either request reads
     * it.
     */
    private MyApplication app;

    private void syncWishlist(final Context context) {
        ApiParams params = new ApiParams();
        params.put("memberId", app.getMemberId());
        params.put("cookie", AppUtils.getCookieId(context));
        params.put("websiteId", 1);
        params.put("langCode", app.getLanguage2().getLang());
        // The callback is empty, so the result of this post is not checked.
        ApiHelper.postWithContext(context, "sp/wishlist/mergerWishlist.htm", params, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
            }
        });
    }

    private void fetchNewUserGifts(final Context context) {
        ApiParams params = new ApiParams();
        params.put("websiteId", 1);
        params.put("priceUnit", app.getCurrency().getCurrencyName());
        params.put("languageCode", app.getLanguage2().getLang());
        ApiHelper.getWithParams(context, "member/member/getNewUserCouponsInfo.htm", params, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                // Nothing is posted if the request fails or the data lacks priceTotalStr. A null
                // value posts false; a non-null value is first stored on the application, then
                // true is posted.
                if (result.isSuccess()) {
                    JSONObject result1 = JSON.parseObject(result.getData().toString());
                    if (AppUtils.hasKey(result1, "priceTotalStr")) {
                        String priceTotalStr = result1.getString("priceTotalStr");
                        if (priceTotalStr != null) {
                            app.setNewGiftPrice(priceTotalStr);
                            EventBus.getDefault().post(true, "NEW_GIFT_DISPLAY");
                        } else {
                            EventBus.getDefault().post(false, "NEW_GIFT_DISPLAY");
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The cast requires the application class to be MyApplication.
        app = (MyApplication) context.getApplicationContext();

        // A null or empty action is ignored before the switch runs.
        if (!TextUtils.isEmpty(intent.getAction())) {
            switch (intent.getAction()) {
                case "android.intent.action.MY_REFRESH_BROADCAST":
                    syncWishlist(context);
                    break;
                case "android.intent.action.GET_NEW_USER_COUPEN":
                    fetchNewUserGifts(context);
                    break;
                default:
            }
        }
    }
}
