/*
 * Callback that MessageDialog invokes with the pressed button view.
 */
package com.talvero.store.view.dialog;

import android.view.View;

public interface ButtonClickListener {
	public void onButtonClick(View view);
}
