/*
 * A rounded-corner constraint layout that never intercepts or consumes touches, so its children
 * still get them and anything they leave unhandled passes up to the parent.
 */
package com.syronix.iot.union.ui.machine.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.syronix.iot.mod.roundcorners.RoundConstraintLayout

class NoTouchRoundConstraintLayout(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RoundConstraintLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        return false
    }

}
