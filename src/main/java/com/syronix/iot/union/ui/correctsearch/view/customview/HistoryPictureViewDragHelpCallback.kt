/*
 * Drives a ViewDragHelper for the large picture, letting it move freely up and down but never
 * sideways, then pulling it back into place on release. A picture dragged below the parent top
 * returns to 0. One dragged up returns so its bottom edge is no higher than the smallest of its
 * own height and the tops of the statistics and history content views.
 */
package com.syronix.iot.union.ui.correctsearch.view.customview

import android.view.View
import android.view.ViewGroup
import androidx.customview.widget.ViewDragHelper

/**
 * 说明：对大图可拖动的辅助类
 **/
class HistoryPictureViewDragHelpCallback(
    private val viewDragHelper: ViewDragHelper,
    private val viewHorizontalDragRange: Int = 1,
    private val viewVerticalDragRange: Int = 1,
    private val statisticsInfoView: View,
    private val historyContentView: View
) :
    ViewDragHelper.Callback() {
    override fun tryCaptureView(child: View, pointerId: Int): Boolean {
        return true
    }

    override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
        return child.left
    }

    override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
        // Any vertical position is accepted during the drag; limits apply only on release.
        return top
    }

    override fun getViewHorizontalDragRange(child: View): Int {
        return viewHorizontalDragRange
    }

    override fun getViewVerticalDragRange(child: View): Int {
        return viewVerticalDragRange
    }

    override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
        when (val viewGroup = releasedChild.parent) {
            is ViewGroup -> {
                // Example: height 800, smallest value 500, released at top -400. Its bottom at 400
                // lies above 500, so it settles at top -300 and its bottom meets 500.
                val minTopHeight = intArrayOf(
                    releasedChild.measuredHeight,
                    statisticsInfoView.top,
                    historyContentView.top
                ).minOrNull()
                minTopHeight?.let {
                    val realTopHeight = when {
                        releasedChild.top <= 0 -> {
                            if (releasedChild.top + releasedChild.measuredHeight < it) {
                                it - releasedChild.measuredHeight
                            } else {
                                releasedChild.top
                            }
                        }
                        else -> 0
                    }
                    if (realTopHeight != releasedChild.top) {
                        viewDragHelper.settleCapturedViewAt(releasedChild.left, realTopHeight)
                        (releasedChild.parent as ViewGroup).invalidate()
                    }
                }

            }
        }
    }
}
