/*
 * Each public method only picks an ApiHelper call: every form POST variant uses postWithContext,
 * get uses getWithParams, and uploads use postParams. The caller's ApiCallback goes through wrap,
 * which turns the ResultCallback's ApiResult into an ApiResponse holding the success flag and the
 * data as text. No method adds behaviour of its own beyond this forwarding.
 */
package com.talvero.store.data;

import android.content.Context;

import com.loopj.android.http.RequestParams;

/**
 * Entry points of the older screens, over ApiHelper: the same requests, with the result handed
 * over as an ApiResponse. Paths are relative to AppConfig.apiBaseUrl (uploads: appUpdateUrl).
 */
public class ApiClient {

	/**
	 * POST form (ApiHelper.postWithContext).
	 */
	public static void request(Context context, String url, ApiParams params, ApiCallback callback) {
		ApiHelper.postWithContext(context, url, params, wrap(callback));
	}

	/**
	 * Same call as request; only the name differs.
	 */
	public static void post(Context context, String url, ApiParams params, ApiCallback callback) {
		ApiHelper.postWithContext(context, url, params, wrap(callback));
	}

	public static void sendRequest(Context context, String url, ApiParams params, ApiCallback callback) {
		ApiHelper.postWithContext(context, url, params, wrap(callback));
	}

	/**
	 * Same call as request; nothing specific to login happens in this class.
	 */
	public static void sendLoginRequest(Context context, String url, ApiParams params, ApiCallback callback) {
		ApiHelper.postWithContext(context, url, params, wrap(callback));
	}

	/**
	 * Same call as request; no progress display is started here.
	 */
	public static void postWithProgress(Context context, String url, ApiParams params, ApiCallback callback) {
		ApiHelper.postWithContext(context, url, params, wrap(callback));
	}

	/**
	 * GET with the params as query (ApiHelper.getWithParams); params may be null.
	 */
	public static void get(Context context, String url, ApiParams params, ApiCallback callback) {
		ApiHelper.getWithParams(context, url, params, wrap(callback));
	}

	/**
	 * Multipart upload to AppConfig.appUpdateUrl + url (ApiHelper.postParams); context must be an
	 * Activity.
	 */
	public static void upload(Context context, String url, RequestParams params, ApiCallback callback) {
		ApiHelper.postParams(context, url, params, wrap(callback));
	}

	/**
	 * Same call as upload.
	 */
	public static void uploadFile(Context context, String url, RequestParams params, ApiCallback callback) {
		ApiHelper.postParams(context, url, params, wrap(callback));
	}

	/**
	 * A null callback is allowed: the request still runs and its result is dropped.
	 */
	private static ResultCallback wrap(final ApiCallback callback) {
		return new ResultCallback() {
			@Override
			public void onResult(ApiResult result) {
				if (callback != null) {
					Object data = result.getData();
					// Data reaches the caller as its toString text, not as the original object,
					// and null data stays null.
					callback.onResponse(new ApiResponse(result.isSuccess(), data == null ? null : data.toString()));
				}
			}
		};
	}
}
