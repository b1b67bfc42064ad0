/*
 * Each constructor calls applyBadgeStyle after super, so the badge background, text colour,
 * centring and padding replace any values set through XML attributes.
 */
package com.talvero.store.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * 未读消息数角标: a small red round badge with the count in white.
 */
class UnreadCountTextView : AppCompatTextView {
    constructor(context: Context) : super(context) {
        applyBadgeStyle()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyBadgeStyle()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        applyBadgeStyle()
    }

    private fun applyBadgeStyle() {
        val badge = GradientDrawable()
        badge.shape = GradientDrawable.RECTANGLE
        // A radius far above half a small badge's height rounds the ends fully, giving a pill for
        // long counts and a circle when width equals height.
        badge.cornerRadius = 100f
        badge.setColor(Color.RED)
        background = badge
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
        // Padding is 4dp on each side only, so the height comes from the text.
        val padding = (4 * resources.displayMetrics.density).toInt()
        setPadding(padding, 0, padding, 0)
    }
}
