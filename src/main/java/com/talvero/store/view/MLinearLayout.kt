/*
 * A LinearLayout whose three constructors all set the top padding to the status bar height that
 * TextFormatter reports, so its children start below the status bar.
 */
package com.talvero.store.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.util.TextFormatter

class MLinearLayout : LinearLayout {

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        applyStatusBarPadding()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        applyStatusBarPadding()
    }

    constructor(context: Context?) : super(context) {
        applyStatusBarPadding()
    }

    /**
     * Replaces any padding set in XML, because left, right and bottom are reset to 0.
     */
    fun applyStatusBarPadding() {
        setPadding(0, TextFormatter.getStatusBarHeight(context), 0, 0)
    }
}
