/*
 * An AppCompatTextView whose three constructors all set flags on its own Paint, so the text is
 * drawn with a strike-through.
 */
package com.talvero.store.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class StrikeThroughTextView : AppCompatTextView {
    constructor(context: Context) : super(context) {
        applyStrikeThrough()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyStrikeThrough()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        applyStrikeThrough()
    }

    /***
     * 给 TextView 添加一个删除线
     */
    fun applyStrikeThrough() {
        // Assigning flags replaces every other Paint flag, anti-alias included; the next line
        // turns anti-alias back on.
        paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        paint.isAntiAlias = true
    }
}
