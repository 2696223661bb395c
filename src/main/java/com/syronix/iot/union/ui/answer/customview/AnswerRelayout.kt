/*
 * RelativeLayout that takes over all touch input, so none of it reaches its child views.
 */
package com.syronix.iot.union.ui.answer.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

class AnswerRelayout : RelativeLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Returning true for every event, including the first down, sends the whole gesture to this
     * layout's own onTouchEvent instead of to any child.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }
}
