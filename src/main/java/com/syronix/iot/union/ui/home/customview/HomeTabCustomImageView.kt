/*
 * An image view that ignores touch input until setOnTouchEvent(true) is called; while disabled it
 * reports each event as unhandled, so the touch goes on to the parent views.
 */
package com.syronix.iot.union.ui.home.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

class HomeTabCustomImageView : AppCompatImageView {
    private var touchEnabled = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (touchEnabled) {
            return super.onTouchEvent(event)
        }
        // touchEnabled is false here, so this returns false without calling super.
        return touchEnabled
    }

    fun setOnTouchEvent(enable: Boolean) {
        touchEnabled = enable
    }
}
