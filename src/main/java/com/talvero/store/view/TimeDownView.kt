/*
 * A countdown view that splits seconds into day, hour, minute and second fields and posts itself
 * as a Runnable once a second. setCountdown fills the fields and stores the finish listener;
 * setRun(true) then starts the loop. Each run ticks one second, writes the hour, minute and second
 * text with two digits, and reposts itself. When every field reaches zero, running is cleared, and
 * the next run shows zeros and calls onFinish.
 */
package com.talvero.store.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.talvero.store.R

/**
 * 倒计时
 */
class TimeDownView : RelativeLayout, Runnable {
    /**
     * Bound in bindViews from layout_timedown, which all three constructors call, so these are set
     * before any setter runs.
     */
    lateinit var tvDesc: TextView
    lateinit var tvDayUnit: TextView
    lateinit var tvDay: TextView
    lateinit var tvHour: TextView
    lateinit var tvMin: TextView
    lateinit var tvSec: TextView

    interface CountdownFinishListener {
        fun onFinish()
    }

    /**
     * Countdown state that tick decrements. mday stays 0 unless setCountdown was told to show
     * days.
     */
    var mday: Long = 0
    var mhour: Long = 0
    var mmin: Long = 0
    var msecond: Long = 0//天，小时，分钟，秒
    /**
     * run reads this to choose between ticking and finishing, and run clears it once all fields
     * reach 0.
     */
    private var running = false
    private var finishListener: CountdownFinishListener? = null

    fun isRunning(): Boolean {
        return running
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        bindViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        bindViews(context)
    }

    constructor(context: Context) : super(context) {
        bindViews(context)
    }

    private fun bindViews(context: Context) {
        inflate(context, R.layout.layout_timedown, this)

        tvDesc = findViewById<View>(R.id.tv_desc) as TextView
        tvDayUnit = findViewById<View>(R.id.tv_day_unit) as TextView
        tvDay = findViewById<View>(R.id.tv_day) as TextView
        tvHour = findViewById<View>(R.id.tv_hour) as TextView
        tvMin = findViewById<View>(R.id.tv_min) as TextView
        tvSec = findViewById<View>(R.id.tv_sec) as TextView
    }

    /**
     * 设置倒计时
     * @param leftSecond 剩余多少秒
     * @param finishListener 倒计时完成监听
     * @param visibility 是否展示"天"
     */
    fun setCountdown(
        leftSecond: Int,
        finishListener: CountdownFinishListener?,
        visibility: Int = View.GONE
    ) {
        // Example: 90061 s with VISIBLE gives hour 25, so mday 1 and mhour 1. Then 90061 % 3600 =
        // 61 gives mmin 1 and msecond 1. With GONE, mhour stays 25. Nothing starts here; call
        // setRun(true) afterwards.
        var totalSecond = leftSecond
        var hour = leftSecond / 3600
        mday = (if (visibility == View.VISIBLE) {
            val total = (hour / 24).toLong()
            hour %= 24
            total
        } else {
            0
        })
        mhour = hour.toLong()
        totalSecond %= 3600
        mmin = (totalSecond / 60).toLong()
        totalSecond %= 60
        msecond = totalSecond.toLong()

        tvDay.visibility = visibility
        tvDayUnit.visibility = visibility

        this.finishListener = finishListener
    }

    /**
     * Ticks before drawing, so the first frame after setRun(true) is already one second below the
     * value set. Values under 10 get a leading zero.
     */
    override fun run() {
        if (running) {

            tick()
            tvDay.text = "" + mday
            if (mhour < 10) tvHour.text = "0" + mhour else tvHour.text = "" + mhour
            if (mmin < 10) tvMin.text = "0" + mmin else tvMin.text = "" + mmin
            if (msecond < 10) tvSec.text = "0" + msecond else tvSec.text = "" + msecond

            if (mday <= 0) tvDay.text = "0"
            if (mhour <= 0) tvHour.text = "00"
            if (mmin <= 0) tvMin.text = "00"
            if (msecond <= 0) tvSec.text = "00"

            // Reposts before the end check. Example: 2 s shows 01 at once and 00 one second later,
            // which clears running. A second after that, the else branch shows zeros and calls
            // onFinish.
            postDelayed(this, 1000L)
            if (mday <= 0 && mhour <= 0 && mmin <= 0 && msecond <= 0) {
                //倒计时结束
                running = false
            }
        } else {
            tvDay.text = "0"
            tvHour.text = "00"
            tvMin.text = "00"
            tvSec.text = "00"
            finishListener?.onFinish()
        }
    }

    /**
     * Borrows like subtraction: 1 h 0 m 0 s becomes 0 h 59 m 59 s. Hours wrap to 23 only when
     * borrowing from a day.
     */
    private fun tick() {
        msecond--
        if (msecond < 0) {
            mmin--
            msecond = 59
            if (mmin < 0) {
                mmin = 59
                mhour--
                if (mhour < 0) {
                    mhour = 23
                    mday--
                }
            }
        }
    }

    /**
     * setRun(false) calls run() at once, which takes the else branch, shows zeros and calls
     * onFinish. A tick still pending from before is dropped, so only one countdown runs.
     */
    fun setRun(b: Boolean) {
        running = b
        removeCallbacks(this)
        run()
    }

    // 设置主标题
    fun setTypeText(text: String) {
        tvDesc.text = text
    }

    // 设置 字体样式和大小
    fun setTextColor(color: Int) {
        tvDesc.setTextColor(color)
    }

    /**
     * Applies the size in sp to the label and all five number and unit views, whereas setTextColor
     * changes only the label.
     */
    fun setTextSize(size: Int) {
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
        tvDayUnit.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
        tvDay.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
        tvHour.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
        tvMin.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
        tvSec.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
    }
}
