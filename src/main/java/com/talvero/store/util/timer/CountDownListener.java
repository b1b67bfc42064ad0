/*
 * One-method interface, so it can be passed to CountDownHelper.setListener as a lambda.
 */
package com.talvero.store.util.timer;

/**
 * Called by CountDownHelper when its time is up.
 */
public interface CountDownListener {

	void show();
}
