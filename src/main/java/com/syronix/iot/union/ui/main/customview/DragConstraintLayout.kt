/*
 * Lets chosen children of a ConstraintLayout be dragged, each with its own ViewDragHelper.Callback
 * registered through addCapturedChild. Every constructor builds one ViewDragHelper whose callback
 * captures only registered children and forwards clamping, drag ranges, capture and release to
 * that child's callback, while recording each moved child's position by view id. onLayout
 * re-applies those positions after ConstraintLayout places its children, so dragged views stay
 * where they were left, and the positions travel through the saved instance state. Touch events go
 * to the helper, and computeScroll drives any settle animation a callback starts.
 */
package com.syronix.iot.union.ui.main.customview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.putAll
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper

import app.common.log.Logger2

import java.util.HashMap

/**
 * @description 支持拖动某个"子view"
 */
class DragConstraintLayout : ConstraintLayout {
    companion object {
        private const val KEY_INSTANCE_STATE = "super_instance_state"
        private const val KEY_CHANGED_VIEW_POSITION = "changedViewMap"
    }

    /**
     * Keyed by view object; registering the same child again replaces its callback.
     */
    private val capturedChildMap: HashMap<View, ViewDragHelper.Callback> = HashMap()

    /**
     * Keyed by view id, so children without an id, or sharing one, overwrite each other's entry.
     */
    private val changedViewMap = SparseArray<Point>()

    /**
     * Set during construction, so it is ready to pass to a child's callback, such as
     * DefaultViewDragHelpCallback, which settles through it.
     */
    lateinit var viewDragHelper: ViewDragHelper
        private set

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(
        context,
        attributeSet
    ) {
        init()
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        init()
    }

    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attributeSet, defStyleAttr) {
        init()
    }

    private fun init() {
        viewDragHelper = ViewDragHelper.create(this, object : ViewDragHelper.Callback() {
            // An unregistered child falls back to the base Callback, whose clamps and drag ranges
            // return 0.
            override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
                return capturedChildMap[child]?.clampViewPositionHorizontal(
                    child,
                    left,
                    dx
                ) ?: super.clampViewPositionHorizontal(child, left, dx)
            }

            override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
                return capturedChildMap[child]?.clampViewPositionVertical(child, top, dy)
                    ?: super.clampViewPositionVertical(child, top, dy)
            }

            override fun getViewHorizontalDragRange(child: View): Int {
                return capturedChildMap[child]?.getViewHorizontalDragRange(child)
                    ?: super.getViewHorizontalDragRange(child)
            }

            override fun getViewVerticalDragRange(child: View): Int {
                return capturedChildMap[child]?.getViewVerticalDragRange(child)
                    ?: super.getViewVerticalDragRange(child)
            }

            override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
                capturedChildMap[capturedChild]?.onViewCaptured(capturedChild, activePointerId)
            }

            override fun onViewPositionChanged(
                changedView: View,
                left: Int,
                top: Int,
                dx: Int,
                dy: Int
            ) {
                // Recorded on every move, including the settle after release, so the entry ends at
                // the settled place; the child's own callback is not told about position changes.
                changedViewMap.put(changedView.id, Point(left, top))
                super.onViewPositionChanged(changedView, left, top, dx, dy)
            }

            override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                capturedChildMap[releasedChild]?.onViewReleased(releasedChild, xvel, yvel)
            }

            // Only children registered through addCapturedChild can be dragged; touches on others
            // go to normal handling.
            override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                return capturedChildMap.containsKey(child)
            }
        })
    }

    fun addCapturedChild(child: View, callback: ViewDragHelper.Callback) {
        capturedChildMap[child] = callback
    }

    /**
     * Each frame advances a settle animation; while continueSettling reports more to do, another
     * frame is posted.
     */
    override fun computeScroll() {
        super.computeScroll()
        if (viewDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    /**
     * An IllegalArgumentException from the helper is logged and the touch is not intercepted,
     * rather than crashing.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            ev?.let {
                viewDragHelper.shouldInterceptTouchEvent(it)
            } ?: super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            Logger2.error("dragCons intercept IllegalArgumentException", e)
            false
        }
    }

    /**
     * Example: a child dragged to (120, 340) is laid out again at left 120, top 340 with its
     * measured size, overriding where its constraints put it. Children with no recorded point keep
     * their constraint position.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // 重新布局后恢复被拖动子 view 的位置
        capturedChildMap.entries.forEach {
            val childView = it.key
            changedViewMap[childView.id]?.let { point ->
                childView.layout(
                    point.x,
                    point.y,
                    childView.measuredWidth + point.x,
                    childView.measuredHeight + point.y
                )
            }
        }
    }

    /**
     * Only a Bundle built by onSaveInstanceState is handled; any other state object is ignored,
     * including the superclass part. Restored points are merged in and take effect at the next
     * onLayout.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        (state as? Bundle)?.let {
            it.getSparseParcelableArray<Point>(KEY_CHANGED_VIEW_POSITION)?.let { map ->
                changedViewMap.putAll(map)
            }
            super.onRestoreInstanceState(it.getParcelable(KEY_INSTANCE_STATE))
        }
    }

    /**
     * Bundles the superclass state with the id-keyed points, so restoring relies on children
     * keeping the same ids.
     */
    override fun onSaveInstanceState(): Parcelable? {
        return Bundle().apply {
            putParcelable(KEY_INSTANCE_STATE, super.onSaveInstanceState())
            putSparseParcelableArray(KEY_CHANGED_VIEW_POSITION, changedViewMap)
        }
    }

    /**
     * Claims every non-null event so the rest of the gesture keeps reaching the helper; an
     * IllegalArgumentException is logged and the event is reported unhandled.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return try {
            event?.let {
                viewDragHelper.processTouchEvent(it)
                true
            } ?: super.onTouchEvent(event)
        } catch (e: IllegalArgumentException) {
            Logger2.error("dragCons intercept IllegalArgumentException 2", e)
            false
        }
    }
}
