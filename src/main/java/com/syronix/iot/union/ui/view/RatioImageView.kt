/*
 * An image view that can set its height from its width, or its width from its height, using a
 * ratio set in code.
 */
package com.syronix.iot.union.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class RatioImageView : AppCompatImageView {

    /**
     * Height divided by width; a value of zero or below turns ratio sizing off, and the view then
     * measures normally.
     */
    private var ratio = -1f
    private var isStickyWidth = true

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (ratio > 0) {
            if (isStickyWidth) {
                // Takes the spec size whatever the spec mode is; with a width of 300 and a ratio
                // of 0.5, the height becomes 150.
                val width = MeasureSpec.getSize(widthMeasureSpec)
                super.onMeasure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.round(width * ratio), MeasureSpec.EXACTLY)
                )
            } else {
                // Inverse case: a height of 150 with a ratio of 0.5 gives a width of 300.
                val height = MeasureSpec.getSize(heightMeasureSpec)
                super.onMeasure(
                    MeasureSpec.makeMeasureSpec(Math.round(height / ratio), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                )
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    fun setRatio(ratio: Float, isStickyWidth: Boolean) {
        this.isStickyWidth = isStickyWidth
        this.ratio = ratio
        // Requests a new layout so the ratio applies on the next measure pass.
        requestLayout()
    }
}
