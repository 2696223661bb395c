/*
 * A ViewPager whose swiping can be switched off through enableScroll. When it is false, both touch
 * handlers return false, so the pager neither intercepts nor consumes touches.
 */
package com.syronix.iot.union.ui.wrongbook.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import app.common.log.Logger2

class CustomViewPager : ViewPager {
    // 是否可以进行滑动
    var enableScroll = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (enableScroll) {
            // An IllegalArgumentException from the ViewPager's own touch handling is logged, and
            // the event is reported as unhandled instead of propagating.
            try {
                super.onInterceptTouchEvent(ev)
            } catch (e:IllegalArgumentException) {
                e.printStackTrace()
                Logger2.logError("CustomViewPager", e)
                false
            }
        } else {
            false
        }
    }

    /**
     * Uses the same guard as interception, under a different log tag.
     */
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return if (enableScroll) {
            try {
                super.onTouchEvent(ev)
            } catch (e:IllegalArgumentException) {
                e.printStackTrace()
                Logger2.logError("CustomViewPager 2", e)
                false
            }
        } else {
            false
        }

    }
}
