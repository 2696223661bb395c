/*
 * Supplies a ViewDragHelper callback that lets any child be captured and moved freely, with no
 * clamping while the finger is down. On release it pulls the child back inside the parent's padded
 * bounds and animates it there with settleCapturedViewAt, which the parent has to keep driving
 * through continueSettling. Both drag ranges default to 1; a positive range lets the helper's
 * touch-slop check count movement on that axis.
 */
package com.syronix.iot.union.ui.main.customview

import android.view.View
import android.view.ViewGroup

import androidx.customview.widget.ViewDragHelper

/**
 * @description 只实现位置的拖动，默认允许任何view进行移动
 */
open class DefaultViewDragHelpCallback(
    val viewDragHelper: ViewDragHelper,
    private val viewHorizontalDragRange: Int = 1,
    private val viewVerticalDragRange: Int = 1
) : ViewDragHelper.Callback() {
    override fun tryCaptureView(child: View, pointerId: Int): Boolean {
        return true
    }

    override fun getViewHorizontalDragRange(child: View): Int {
        return viewHorizontalDragRange
    }

    override fun getViewVerticalDragRange(child: View): Int {
        return viewVerticalDragRange
    }

    /**
     * Example: parent 1000 wide with paddingEnd 20 and a child 200 wide released at left 900: 900
     * + 200 + 20 > 1000, so left becomes 780. The top edge is corrected the same way.
     */
    override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
        var left = releasedChild.left
        var top = releasedChild.top
        val parent = releasedChild.parent
        (parent as? ViewGroup)?.let {
            if (left < it.paddingStart) {
                left = it.paddingStart
            } else if (left + releasedChild.measuredWidth + it.paddingEnd > it.measuredWidth) {
                left = it.measuredWidth - releasedChild.measuredWidth - it.paddingEnd
            }
            if (top < it.paddingTop) {
                top = it.paddingTop
            } else if (top + releasedChild.measuredHeight + it.paddingBottom > it.measuredHeight) {
                top = it.measuredHeight - releasedChild.measuredHeight - it.paddingBottom
            }
            // Settling starts only when the position actually changes; invalidate gets the
            // parent's computeScroll running so the animation advances.
            if (left != releasedChild.left || top != releasedChild.top) {
                viewDragHelper.settleCapturedViewAt(left, top)
                it.invalidate()
            }
        }
    }

    /**
     * The proposed position passes through unchanged, so during the drag the child may leave the
     * parent; bounds are enforced only on release.
     */
    override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
        return left
    }

    override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
        return top
    }
}
