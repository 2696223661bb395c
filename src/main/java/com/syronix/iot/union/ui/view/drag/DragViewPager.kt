package com.syronix.iot.union.ui.view.drag

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.viewpager.widget.ViewPager
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import kotlin.math.abs

/**
 * Photo pager that closes by a tap or by dragging the current picture down: the picture follows
 * the finger and the background fades; released past a quarter of the height the viewer closes,
 * otherwise the picture returns.
 */
class DragViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    interface IAnimClose {
        fun onPictureClick()
        fun onPictureRelease(view: View)
    }

    interface IDragViewPagerAdapter {
        fun getCurrentImageView(): SubsamplingScaleImageView?
    }

    private var iAnimClose: IAnimClose? = null
    private var bgColor: Int = Color.BLACK
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var dragging = false
    private var moved = false

    fun setIAnimClose(iAnimClose: IAnimClose) {
        this.iAnimClose = iAnimClose
    }

    fun setBgColor(color: Int) {
        bgColor = color
        setBackgroundColor(color)
    }

    private fun currentView(): View? = (adapter as? IDragViewPagerAdapter)?.getCurrentImageView()

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.rawX
                downY = ev.rawY
                dragging = false
                moved = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.rawX - downX
                val dy = ev.rawY - downY
                val image = currentView() as? SubsamplingScaleImageView
                // Only a downward drag of a picture that is not zoomed in starts closing.
                if (dy > touchSlop && abs(dy) > abs(dx) && (image == null || image.scale <= image.minScale)) {
                    dragging = true
                    return true
                }
            }
        }
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!dragging) {
            when (ev.actionMasked) {
                MotionEvent.ACTION_MOVE -> if (abs(ev.rawX - downX) > touchSlop || abs(ev.rawY - downY) > touchSlop) moved = true
                MotionEvent.ACTION_UP -> if (!moved) iAnimClose?.onPictureClick()
            }
            return super.onTouchEvent(ev)
        }
        val view = currentView() ?: return super.onTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val dy = (ev.rawY - downY).coerceAtLeast(0f)
                val fraction = (dy / height.coerceAtLeast(1)).coerceIn(0f, 1f)
                view.translationX = ev.rawX - downX
                view.translationY = dy
                view.scaleX = 1f - fraction / 2
                view.scaleY = 1f - fraction / 2
                background?.mutate()?.alpha = ((1f - fraction) * 255).toInt()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                if (ev.rawY - downY > height / 4f) {
                    iAnimClose?.onPictureRelease(view)
                } else {
                    view.animate().translationX(0f).translationY(0f).scaleX(1f).scaleY(1f).start()
                    setBackgroundColor(bgColor)
                }
            }
        }
        return true
    }
}
