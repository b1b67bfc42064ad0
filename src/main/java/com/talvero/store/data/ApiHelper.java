/*
 * Wraps the shared HTTP client in five entry points, each of which first asks the application
 * whether the network is up and, if it is not, reports an ApiResult carrying the
 * network-unavailable message at once. Otherwise the request goes through HttpHelper. An anonymous
 * handler stores an ApiResult from onSuccess or onFailure in its own field, and onFinish hands
 * that field to the ResultCallback, so a request reports at most once. The ApiParams-based methods
 * call DoDataProcess before reading the query string or body parameters, ask AppUtils for a
 * signature, and decode the body with AppUtils before reading its JSON code and msg fields.
 */
package com.talvero.store.data;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvero.store.R;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.MyApplication;
import com.talvero.store.util.MLog;

import cz.msebera.android.httpclient.Header;

import app.util.AppUtils;

/**
 * Every method is static and each call creates its own handler, so concurrent requests share only
 * the client held by HttpHelper.
 */
public class ApiHelper {

    /**
     * get请求，返回json数据
     */
    public static void get(final Context context, String url, final ResultCallback callback) {
        // The context is cast to Activity to reach the application, so a non-Activity context
        // throws ClassCastException here; getWithParams and postWithContext go through
        // getApplicationContext instead.
        MyApplication mApp = (MyApplication) ((Activity) context).getApplication();
        if (!mApp.isNetworkAvailable()) {
            // With no network the callback runs synchronously, before any request is made, and it
            // still receives a failure result.
            ApiResult apiResult = new ApiResult(false, context
                    .getString(R.string.error_network_Unavailable));
            if (callback != null) {
                callback.onResult(apiResult);
            }
        } else {
            url.trim();
            MLog.logInfoWithTag("ApiHelper", "全路径:\n" + url);
            // The URL is sent as given, with no base URL, parameters or signature added.
            HttpHelper.get(url, new AsyncHttpResponseHandler() {
                // Carries the outcome from onSuccess or onFailure to onFinish; it belongs to a
                // single request because each call creates a new handler.
                private ApiResult result;

                @Override
                public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                    try {
                        // The body is read raw, without AppUtils.decodeResponse, and its JSON is
                        // not inspected, so any non-empty body counts as success.
                        String s = new String(arg2);
                        MLog.logErrorWithTag("ApiHelper", "接口:" + url + "返回:\n" + s);
                        // An empty body leaves result null, and onFinish then skips the callback
                        // entirely.
                        if (!TextUtils.isEmpty(s)) {
                            result = new ApiResult(true, s);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = new ApiResult(false, context.getString(R.string.FAILED));
                    }
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                    MLog.logErrorWithTag("ApiHelper", "接口:" + url + "返回:\n" + arg3.getMessage());
                    result = new ApiResult(false, context.getString(R.string.FAILED));
                }

                @Override
                public void onFinish() {
                    // onFinish runs after onSuccess or onFailure, so result is already set by the
                    // time it is delivered.
                    super.onFinish();
                    if (callback != null && result != null) {
                        callback.onResult(result);
                    }
                }
            });
        }
    }

    /**
     * get请求，返回json数据（Params方式）
     */
    public static void getWithParams(final Context context, final String url, ApiParams params, final ResultCallback callback) {
        // Any Context works here, as long as its application context is a MyApplication.
        if (!((MyApplication) context.getApplicationContext()).isNetworkAvailable()) {
            ApiResult apiResult = new ApiResult(false, context
                    .getString(R.string.error_network_Unavailable));
            if (callback != null) {
                callback.onResult(apiResult);
            }
        } else {
            MLog.logErrorWithTag("ApiHelper", "调用接口:" + url);
            String paramsStr = "";
            if (params != null) {
                // DoDataProcess must run before getParamsStr, or the string would be empty or left
                // over from an earlier run.
                params.DoDataProcess();
                paramsStr = params.getParamsStr();
            }

            String sing = "";
            // For example, params {id=7} give "?id=7", so sing becomes apiBaseUrl + url +
            // "?id=7&source_en=android". With null or empty params, paramsStr is "" and the suffix
            // is "?source_en=android".
            if (!TextUtils.isEmpty(paramsStr)) {
                sing = AppConfig.apiBaseUrl + url + paramsStr + "&source_en=android";
            } else {
                sing = AppConfig.apiBaseUrl + url + "?source_en=android";
            }

            // params may be null here and is passed unchanged together with the path; the
            // signature is appended only when it is non-empty.
            String encryptSign = AppUtils.getEncryptSign((MyApplication) context.getApplicationContext(), params, url);
            if (!TextUtils.isEmpty(encryptSign)) {
                sing = sing + "&_encryptSign=" + encryptSign;
            }

            sing.trim();
            MLog.logInfoWithTag("ApiHelper", "全路径:\n" + sing);
            HttpHelper.get(sing, new AsyncHttpResponseHandler() {
                private ApiResult result;

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    MLog.logErrorWithTag("ApiHelper", "接口:" + url + "返回:\n" + error.getMessage());
                    result = new ApiResult(false, context.getString(R.string.FAILED));
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (callback != null && result != null) {
                        callback.onResult(result);
                    }
                }

                @Override
                public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                    try {
                        // The body is decoded by AppUtils before JSON parsing, and any decode or
                        // parse exception falls into the catch block and reports FAILED.
                        String s = new String(AppUtils.decodeResponse(arg2));
                        MLog.logErrorWithTag("ApiHelper", "接口:" + url + "返回:\n" + s);
                        JSONObject jsonObject = JSON.parseObject(s);
                        // Success requires a code key equal to 0. Otherwise a non-empty msg
                        // becomes the error data, or else the whole response does:
                        // {"code":3,"msg":"x"} gives ApiResult(false,"x"), and {"code":3} gives
                        // ApiResult(false, body).
                        if (jsonObject.containsKey("code") && jsonObject.getInteger("code") == 0) {
                            result = new ApiResult(true, s);
                        } else {
                            if (TextUtils.isEmpty(jsonObject.getString("msg"))) {
                                result = new ApiResult(false, s);
                            } else {
                                result = new ApiResult(false, jsonObject.getString("msg"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = new ApiResult(false, context.getString(R.string.FAILED));
                    }
                }
            });
        }
    }

    /**
     * post请求，返回json数据（Params方式）
     */
    public static void postWithContext(final Context context, final String url, final ApiParams params,
                                       final ResultCallback callback) {
        if (!((MyApplication) context.getApplicationContext()).isNetworkAvailable()) {
            ApiResult apiResult = new ApiResult(false, context
                    .getString(R.string.error_network_Unavailable));
            if (callback != null) {
                callback.onResult(apiResult);
            }
        } else {
            MLog.logErrorWithTag("ApiHelper", "调用接口:" + url);
            String paramsStr = "";
            // Stays null when params is null and no signature is produced; the post then carries
            // no body parameters.
            RequestParams reqParmas = null;
            if (params != null) {
                params.DoDataProcess();
                paramsStr = params.getParamsStr();
                reqParmas = params.getReqParmas();
            }
            String sing = "";
            // sing follows the GET URL form but is only logged here; the request itself goes to
            // apiBaseUrl + url with its parameters in the body.
            if (!TextUtils.isEmpty(paramsStr)) {
                sing = AppConfig.apiBaseUrl + url + paramsStr + "&source_en=android";
            } else {
                sing = AppConfig.apiBaseUrl + url + "?source_en=android";
            }

            String encryptSign = AppUtils.getEncryptSign((MyApplication) context.getApplicationContext(), params, url);
            if (!TextUtils.isEmpty(encryptSign)) {

                if (reqParmas == null) {
                    reqParmas = new RequestParams();
                }
                // source_en enters the body only together with a signature; without one, the body
                // holds just the ApiParams entries.
                reqParmas.add("_encryptSign", encryptSign);
                reqParmas.add("source_en", "android");
            }

            sing.trim();
            MLog.logInfoWithTag("ApiHelper", "全路径:\n" + sing);

            HttpHelper.postWithContext(context, AppConfig.apiBaseUrl + url, reqParmas, new AsyncHttpResponseHandler() {
                private ApiResult result;

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    MLog.logErrorWithTag("ApiHelper", "接口:" + url + "返回:\n" + error.getMessage());
                    result = new ApiResult(false, context.getString(R.string.FAILED));
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (callback != null && result != null) {
                        callback.onResult(result);
                    }
                }

                @Override
                public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                    try {
                        String s = new String(AppUtils.decodeResponse(arg2));
                        MLog.logErrorWithTag("ApiHelper", "接口:" + url + "返回:\n" + s);
                        JSONObject jsonObject = JSON.parseObject(s);
                        // There is no containsKey guard here, so a missing code makes getInteger
                        // return null, the unboxing throws, and the catch reports FAILED.
                        if (jsonObject.getInteger("code") == 0) {
                            result = new ApiResult(true, s);

                        } else {
                            if (TextUtils.isEmpty(jsonObject.getString("msg"))) {
                                result = new ApiResult(false, s);
                            } else {
                                result = new ApiResult(false, jsonObject.getString("msg"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = new ApiResult(false, context.getString(R.string.FAILED));
                    }
                }
            });
        }
    }

    /**
     * post请求，返回json数据（Params方式）
     */
    public static void post(final Context context, String url, ApiParams params,
                            final ResultCallback callback) {
        // Same Activity cast as in get, so the context must be an Activity.
        MyApplication mApp = (MyApplication) ((Activity) context).getApplication();
        if (!mApp.isNetworkAvailable()) {
            ApiResult apiResult = new ApiResult(false, context
                    .getString(R.string.error_network_Unavailable));
            if (callback != null) {
                callback.onResult(apiResult);
            }
        } else {

            MLog.logErrorWithTag("ApiHelper", "调用接口:" + url);
            RequestParams reqParmas = null;
            String paramsStr = "";
            if (params != null) {
                // DoDataProcess rebuilds the RequestParams, so getReqParmas has to be read after
                // it.
                params.DoDataProcess();
                paramsStr = params.getParamsStr();
                reqParmas = params.getReqParmas();
            }

            String encryptSign = AppUtils.getEncryptSign((MyApplication) context.getApplicationContext(), params, url);
            if (!TextUtils.isEmpty(encryptSign)) {

                if (reqParmas == null) {
                    reqParmas = new RequestParams();
                }
                reqParmas.add("_encryptSign", encryptSign);
                reqParmas.add("source_en", "android");
            }

            url.trim();
            MLog.logInfoWithTag("ApiHelper", "全路径:\n" + url);
            // The URL is posted without apiBaseUrl in front of it, so callers supply the full
            // address.
            HttpHelper.post(url, reqParmas, new AsyncHttpResponseHandler() {
                private ApiResult result;

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    MLog.logErrorWithTag("ApiHelper", "接口:" + url + "返回:\n" + error.getMessage());
                    result = new ApiResult(false, context.getString(R.string.FAILED));
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (callback != null&&result!=null) {
                        callback.onResult(result);
                    }
                }

                @Override
                public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                    try {
                        String s = new String(AppUtils.decodeResponse(arg2));
                        MLog.logErrorWithTag("ApiHelper", "接口:" + url + "返回:\n" + s);
                        JSONObject jsonObject = JSON.parseObject(s);
                        // Same rule as postWithContext: code 0 means success, otherwise msg or the
                        // raw body becomes the error data.
                        if (jsonObject.getInteger("code") == 0) {
                            result = new ApiResult(true, s);

                        } else {
                            if (TextUtils.isEmpty(jsonObject.getString("msg"))) {
                                result = new ApiResult(false, s);
                            } else {
                                result = new ApiResult(false, jsonObject.getString("msg"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = new ApiResult(false, context.getString(R.string.FAILED));
                    }
                }
            });
        }
    }

    /**
     * post请求，返回json数据（无context）
     */
    public static void postParams(final Context context, String url, RequestParams params,
                                  final ResultCallback callback) {
        MyApplication mApp = (MyApplication) ((Activity) context).getApplication();
        if (!mApp.isNetworkAvailable()) {
            ApiResult apiResult = new ApiResult(false, context
                    .getString(R.string.error_network_Unavailable));
            if (callback != null) {
                callback.onResult(apiResult);
            }
        } else {
            // Posts the caller's RequestParams as they are to appUpdateUrl + url, trimmed, with no
            // signature, no source_en and no ApiParams processing.
            HttpHelper.post((AppConfig.appUpdateUrl + url).trim(), params, new AsyncHttpResponseHandler() {
                private ApiResult result;

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    MLog.logErrorWithTag("ApiHelper", "接口" + url + "返回:\n" + error.getMessage());
                    result = new ApiResult(false, context.getString(R.string.FAILED));
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (callback != null && result != null) {
                        callback.onResult(result);
                    }
                }

                @Override
                public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                    try {
                        // The body is neither decoded nor parsed, so any response that reaches
                        // onSuccess counts as success, with the raw text as its data.
                        String s = new String(arg2);
                        MLog.logErrorWithTag("ApiHelper", "接口:" + url + "返回:\n" + s);
                        result = new ApiResult(true, s);
                    } catch (Exception e) {
                        result = new ApiResult(false, context.getString(R.string.FAILED));
                    }
                }
            });
        }
    }
}
