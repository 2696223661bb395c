/*
 * Drives a ViewDragHelper for a panel that slides up and down over its parent but never sideways.
 * The horizontal clamp stores each sideways delta in lastDx. The vertical clamp compares that
 * delta with the vertical one to decide whether the panel follows the finger or stays where it is.
 * A downward drag is blocked while the visible ViewPager page still has content scrolled below its
 * top. On release the panel settles at one of three heights set by the parent's height.
 */
package com.syronix.iot.union.ui.correctsearch.view.customview

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.get
import androidx.customview.widget.ViewDragHelper
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.syronix.iot.union.zoomimagelib2.R
import kotlin.math.abs
import kotlin.math.max

/**
 * 说明：对详情内容可拖动的辅助类
 **/
class HistoryContentViewDragHelpCallback(
    private val viewDragHelper: ViewDragHelper,
    private val viewHorizontalDragRange: Int = 1,
    private val viewVerticalDragRange: Int = 1,
    view: View
) :
    ViewDragHelper.Callback() {

    /**
     * Latest horizontal delta. clampViewPositionHorizontal writes it and clampViewPositionVertical
     * reads it to tell sideways gestures from vertical ones.
     */
    var lastDx = 0

    init {
        val tabLayout: TabLayout = view.findViewById(R.id.tl_correction_index)
    }

    private val viewPager: ViewPager = view.findViewById(R.id.vp_correction_list)

    /**
     * Depth-first search that returns true as soon as the view or any descendant can still scroll
     * up, meaning its content is not at the top. A view that cannot scroll and has no such
     * children yields false.
     */
    fun hasScrollableDescendant(view: View): Boolean {
        if (view.canScrollVertically(-1)) {
            return true
        }
        if (view is ViewGroup) {
            for (childView in view.children) {
                if (hasScrollableDescendant(childView)) {
                    return true
                }
            }
        }
        return false

    }

    override fun tryCaptureView(child: View, pointerId: Int): Boolean {
        return true
    }

    /**
     * Returning the current left keeps the panel from moving sideways; only dx is kept.
     */
    override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
        lastDx = dx
        return child.left

    }

    override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
        // A true result holds the panel at its current top. When child is the captured view the
        // drag is followed. Otherwise an upward drag that outweighs the sideways delta is
        // followed. A downward one is followed only if the first visible page has nothing
        // scrolled. A mostly sideways drag is held.
        val dra = when {
            child == viewDragHelper.capturedView -> false
            abs(dy) > abs(lastDx) -> {
                when {
                    dy > 0 -> {
                        var targetView: View? = null
                        // 找到第一个可见的子页面
                        for (i in 0 until viewPager.childCount) {
                            val rect = Rect()
                            if (viewPager.get(i).getLocalVisibleRect(rect)) {
                                targetView = viewPager.get(i)
                                break
                            }
                        }
                        true == targetView?.let { hasScrollableDescendant(it) }


                    }
                    else -> false
                }
            }

            else -> true
        }
        val finalTop = if (dra) {
            child.top
        } else {
            val viewGroup = child.parent as ViewGroup
            // A followed drag never goes above 5% of the parent height, for example 50 px in a
            // 1000 px parent.
            max(top, (viewGroup.height * 0.05.toFloat()).toInt())
        }
        return finalTop
    }

    override fun getViewHorizontalDragRange(child: View): Int {
        return viewHorizontalDragRange
    }

    override fun getViewVerticalDragRange(child: View): Int {
        return viewVerticalDragRange
    }

    override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
        val left = releasedChild.left
        val top = releasedChild.top
        val realTop: Int = when (val viewGroup = releasedChild.parent) {
            is ViewGroup -> {
                when {
                    // Snap points for a 1000 px parent: a top above 750 settles at 1000, below the
                    // visible area; a top above 275 settles at 500; anything higher settles at 50.
                    top > viewGroup.height * 1.5f / 2 -> viewGroup.height
                    top > viewGroup.height * 0.55f / 2 -> (viewGroup.height * 0.5f).toInt()
                    else -> (viewGroup.height * 0.05f).toInt()
                }
            }
            else -> return
        }
        // The panel only settles when the snap point differs from where it was released.
        if (realTop != releasedChild.top) {
            viewDragHelper.settleCapturedViewAt(left, realTop)
            (releasedChild.parent as ViewGroup).invalidate()
        }
    }
}
