/*
 * A title bar that inflates its own layout and offers left, center and right slots, each with an
 * icon view and a text view. bindViews runs from both constructors and fills the lateinit view
 * fields, and every setter depends on them. Each plain setter makes its view visible, sets the
 * content and clears that view's click listener. The *AndClick and setLeftImageClick variants
 * instead forward clicks to a listener interface. So calling a plain setter after a click variant
 * on the same view removes the click.
 */
package com.talvero.store.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.talvero.store.R
import app.util.ImageBindings

/**
 * 封装了三个头部三个点击事件
 *
 * 1. left icon
 * 2. right icon
 * 3. right text
 */
class MTitleBar : LinearLayout {
    /**
     * Root of the inflated layout. It and the six slot views are assigned in bindViews; reading
     * any of them before that throws UninitializedPropertyAccessException.
     */
    lateinit var container: ConstraintLayout

    lateinit var ivLeft: ImageView
    lateinit var tvLeft: TextView
    lateinit var ivCenter: ImageView
    lateinit var tvCenter: TextView
    lateinit var ivRight: ImageView
    lateinit var tvRight: TextView

    /**
     * Only this listener is a fun interface, so Kotlin callers can pass a lambda for left clicks.
     * The two right-side listeners need an object expression.
     */
    fun interface LeftClickListener {
        fun onClick()
    }

    interface RightTextClickListener {
        fun onClick()
    }

    interface RightIconClickListener {
        fun onClick()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        bindViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        bindViews()
    }

    /**
     * Inflates layout_titlebar with this view as the parent, then looks up seven views by ID. A
     * missing ID or a view of another type makes the cast throw. It is public, and a second call
     * would add another copy of the layout.
     */
    fun bindViews() {
        inflate(context, R.layout.layout_titlebar, this)

        container = findViewById<View>(R.id.titlebar_container) as ConstraintLayout

        ivLeft = findViewById<View>(R.id.titlebar_iv_left) as ImageView
        tvLeft = findViewById<View>(R.id.titlebar_tv_left) as TextView

        ivCenter = findViewById<View>(R.id.titlebar_iv_center) as ImageView
        tvCenter = findViewById<View>(R.id.titlebar_tv_center) as TextView

        ivRight = findViewById<View>(R.id.titlebar_iv_right) as ImageView
        tvRight = findViewById<View>(R.id.titlebar_tv_right) as TextView
    }

    /**
     * Visibility is forced to VISIBLE; none of these setters ever hides a view again.
     */
    fun setCenterText(@StringRes stringRes: Int) {
        tvCenter.visibility = View.VISIBLE
        tvCenter.setText(stringRes)
        tvCenter.setOnClickListener(null)
    }

    fun setCenterText(text: String) {
        tvCenter.visibility = View.VISIBLE
        tvCenter.text = text
        tvCenter.setOnClickListener(null)
    }

    fun setCenterImage(@DrawableRes drawableRes: Int) {
        ivCenter.visibility = View.VISIBLE
        ivCenter.setImageResource(drawableRes)
        ivCenter.setOnClickListener(null)
    }

    fun setCenterDrawable(drawable: Drawable) {
        ivCenter.visibility = View.VISIBLE
        ivCenter.setImageDrawable(drawable)
        ivCenter.setOnClickListener(null)
    }

    /**
     * Image loading is handed to ImageBindings.loadUrl. As with the other center setters, any
     * click listener is then cleared.
     */
    fun setCenterUrl(url: String) {
        ivCenter.visibility = View.VISIBLE
        ImageBindings.loadUrl(ivCenter, url)
        ivCenter.setOnClickListener(null)
    }

    fun setLeftText(@StringRes stringRes: Int) {
        tvLeft.visibility = View.VISIBLE
        tvLeft.setText(stringRes)
        tvLeft.setOnClickListener(null)
    }

    fun setLeftText(text: String) {
        tvLeft.visibility = View.VISIBLE
        tvLeft.text = text
        tvLeft.setOnClickListener(null)
    }

    fun setLeftUrl(url: String) {
        ivLeft.visibility = View.VISIBLE
        ImageBindings.loadUrl(ivLeft, url)
        ivLeft.setOnClickListener(null)
    }

    fun setLeftImage(@DrawableRes drawableRes: Int) {
        ivLeft.visibility = View.VISIBLE
        ivLeft.setImageResource(drawableRes)
        ivLeft.setOnClickListener(null)
    }

    fun setLeftDrawable(drawable: Drawable) {
        ivLeft.visibility = View.VISIBLE
        ivLeft.setImageDrawable(drawable)
        ivLeft.setOnClickListener(null)
    }

    fun setRightText(@StringRes stringRes: Int) {
        tvRight.visibility = View.VISIBLE
        tvRight.setText(stringRes)
        tvRight.setOnClickListener(null)
    }

    fun setRightText(text: String) {
        tvRight.visibility = View.VISIBLE
        tvRight.text = text
        tvRight.setOnClickListener(null)
    }

    fun setRightUrl(url: String) {
        ivRight.visibility = View.VISIBLE
        ImageBindings.loadUrl(ivRight, url)
        ivRight.setOnClickListener(null)
    }

    fun setRightImage(@DrawableRes drawableRes: Int) {
        ivRight.visibility = View.VISIBLE
        ivRight.setImageResource(drawableRes)
        ivRight.setOnClickListener(null)
    }

    fun setRightDrawable(drawable: Drawable) {
        ivRight.visibility = View.VISIBLE
        ivRight.setImageDrawable(drawable)
        ivRight.setOnClickListener(null)
    }

    /**
     * Each click on ivLeft calls the given listener's onClick. The lambda keeps the listener for
     * as long as the view holds it.
     */
    fun setLeftImageAndClick(@DrawableRes drawableRes: Int, click: LeftClickListener) {
        ivLeft.visibility = View.VISIBLE
        ivLeft.setImageResource(drawableRes)
        ivLeft.setOnClickListener { click.onClick() }
    }

    /**
     * Keeps whatever image ivLeft already shows; it only makes the view visible and attaches the
     * click.
     */
    fun setLeftImageClick(click: LeftClickListener) {
        ivLeft.visibility = View.VISIBLE
        ivLeft.setOnClickListener { click.onClick() }
    }

    fun setRightImageAndClick(@DrawableRes drawableRes: Int, click: RightIconClickListener) {
        ivRight.visibility = View.VISIBLE
        ivRight.setImageResource(drawableRes)
        ivRight.setOnClickListener { click.onClick() }
    }

    /**
     * The only right-text setter that leaves a listener on tvRight.
     */
    fun setRightTextAndClick(@StringRes stringRes: Int, click: RightTextClickListener) {
        tvRight.visibility = View.VISIBLE
        tvRight.setText(stringRes)
        tvRight.setOnClickListener { click.onClick() }
    }
}
