/*
 * The default onResponse forwards to an empty onResult, so an override of onResponse skips
 * onResult unless it calls it.
 */
package com.talvero.store.data;

/**
 * Gets the result of an ApiClient request. ApiClient calls onResponse; screens override either
 * onResponse or onResult, so by default onResponse hands the result to onResult.
 */
public interface ApiCallback {

	default void onResponse(ApiResponse response) {
		onResult(response);
	}

	default void onResult(ApiResponse response) {
	}
}
