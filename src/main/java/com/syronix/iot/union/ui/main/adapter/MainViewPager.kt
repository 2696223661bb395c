/*
 * A ViewPager whose page changes only come from code: touches are neither intercepted nor handled,
 * so swiping does nothing, and single-argument setCurrentItem jumps straight to the page without
 * smooth scrolling.
 */
package com.syronix.iot.union.ui.main.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class MainViewPager : ViewPager {
    constructor(context: Context) : super(context)

    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item, false)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Returning false leaves each touch to the child views rather than taking it for a swipe.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

}
