/*
 * Shows or hides the login screen's email clear icon as the email text changes, writing the
 * visibility straight through the LoginActivity binding.
 */
package com.talvero.store.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class ClearButtonWatcher(private val formFindOrder: Boolean,
  private val activity: LoginActivity) : TextWatcher {
  override fun afterTextChanged(s: Editable?) {
  }

  override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
  }

  // toggle the clear button unless opened from order lookup
  override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    if (!formFindOrder) {
      // Text that is empty or only spaces gives GONE; any other text gives VISIBLE.
      activity.layoutBinding.ivClearEmail.visibility =
        (if (s.isNullOrBlank()) View.GONE else View.VISIBLE)
    }
  }
}
