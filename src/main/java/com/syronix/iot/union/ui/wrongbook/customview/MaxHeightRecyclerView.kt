/*
 * A RecyclerView whose measured height is capped at maxHeight pixels, 85dp by default, by
 * replacing the parent's height spec with an AT_MOST spec.
 */
package com.syronix.iot.union.ui.wrongbook.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.util2.DensityUtils

class MaxHeightRecyclerView : RecyclerView {

    private var maxHeight = 0

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        val appCtx: Context = context
        maxHeight = DensityUtils.dp2px(appCtx, 85f)
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // The incoming heightSpec is discarded, so the view measures no taller than maxHeight
        // whatever height the parent allows.
        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST))
    }

    /**
     * Takes pixels. The new value is used from the next measure pass.
     */
    fun setMacHeight(maxHeight: Int) {
        this.maxHeight = maxHeight
    }
}
