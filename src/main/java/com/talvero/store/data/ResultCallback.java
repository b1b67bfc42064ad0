/*
 * Single-method hook through which ApiHelper delivers each ApiResult.
 */
package com.talvero.store.data;

public interface ResultCallback {
	void onResult(ApiResult result);
}
