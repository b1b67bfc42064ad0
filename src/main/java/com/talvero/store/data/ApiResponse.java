/*
 * The constructor passes both values straight to ApiResult, and getBody delegates to getData, so
 * both return the same object.
 */
package com.talvero.store.data;

/**
 * The result an older screen gets from ApiClient: the same as ApiResult (data is the response
 * text on success, else the failure message), with getBody as a second name for the data.
 */
public class ApiResponse extends ApiResult {

	public ApiResponse(boolean success, String data) {
		super(success, data);
	}

	public Object getBody() {
		return getData();
	}
}
