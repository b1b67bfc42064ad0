/*
 * A NestedScrollView whose height is capped by a maxHeight attribute read from XML. The two XML
 * constructors read it, while the code-only constructor leaves it at 0. onMeasure swaps in an
 * AT_MOST limit only when the value is positive.
 */
package com.talvero.store.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import com.talvero.store.ViewAttrIds

class MaxHeightScrollView : NestedScrollView {

    private var maxHeight = 0

    constructor(
        context: Context, attributeSet: AttributeSet

    ) : super(context, attributeSet) {
        readAttributes(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        readAttributes(context, attributeSet)
    }

    constructor(context: Context) : super(context) {}

    private fun readAttributes(context: Context, attrs: AttributeSet) {
        // Index 0 is the first attribute in ViewAttrIds.maxHeightScrollView. When it is absent,
        // the current 0 is kept. The wrap_content and match_parent values are negative, so they
        // set no cap.
        val array = context.obtainStyledAttributes(attrs, ViewAttrIds.maxHeightScrollView)

        maxHeight = array.getLayoutDimension(0, maxHeight)
        array.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var hMeasureSpec = heightMeasureSpec

        if (maxHeight > 0) {
            // Example: maxHeight 400 px gives AT_MOST 400. Content of 300 then measures 300, and
            // content of 900 measures 400 and scrolls. The parent's own height spec is dropped.
            hMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        }

        super.onMeasure(widthMeasureSpec, hMeasureSpec)
    }
}
