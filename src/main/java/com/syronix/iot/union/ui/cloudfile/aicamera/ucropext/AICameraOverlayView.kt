/*
 * Extends the crop overlay so touches resolve into edge-resize and move gestures via ADJUST_* bit
 * flags. Each hit test rebuilds touch zones from the current crop rect. updateCropViewRect then
 * moves or resizes that rect, clamped to maxArea and mCropRectMinSize, and redraws only on change.
 */
package com.syronix.iot.union.ui.cloudfile.aicamera.ucropext

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet

class AICameraOverlayView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null
) : OverlayView(context, attr) {

    companion object {
        /**
         * Distinct bits let edge zones combine, e.g. TOP|LEFT = 5 near the top-left corner.
         */
        private const val ADJUST_LEFT = 1
        private const val ADJUST_RIGHT = 2
        private const val ADJUST_TOP = 4
        private const val ADJUST_BOTTOM = 8
        private const val ADJUST_MOVE = 16
    }

    /**
     * Optional listener fired only via onCropRectUpdatedCb; nothing happens while null.
     */
    var cropRectUpdatedCb: (() -> Unit)? = null

    /**
     * Outer limit for moves and resizes, copied from the crop rect in setupCropBounds.
     */
    val maxArea = RectF()
    private val topArea = RectF()
    private val bottomArea = RectF()
    private val leftArea = RectF()
    private val rightArea = RectF()

    private val centerArea = RectF()

    // Touch zones around each edge of the crop rect; the inner depth is capped at a quarter of the rect size
    private fun initAreas() {
        // Example: mCropRectMinSize 100 and width 300 give min(100, 75) = 75, so the left and
        // right zones reach 75 inward and 100 outward.
        val adjustBorder = mCropRectMinSize
            .toDouble().coerceAtMost(mCropViewRect.width() / 4.toDouble())
            .toFloat()
        val adjustBorderHorizontal = mCropRectMinSize
            .toDouble().coerceAtMost(mCropViewRect.height() / 4.toDouble())
            .toFloat()

        mCropViewRect.run {
            topArea.set(left - mCropRectMinSize, top - mCropRectMinSize,
                right + mCropRectMinSize, top + adjustBorderHorizontal)
        }

        mCropViewRect.run {
            bottomArea.set(left - mCropRectMinSize, bottom - adjustBorderHorizontal,
                right + mCropRectMinSize, bottom + mCropRectMinSize)
        }

        mCropViewRect.run {
            leftArea.set(left - mCropRectMinSize, top - mCropRectMinSize,
                left + adjustBorder, bottom + mCropRectMinSize)
        }

        mCropViewRect.run {
            rightArea.set(right - adjustBorder, top - mCropRectMinSize,
                right + mCropRectMinSize, bottom + mCropRectMinSize)
        }

        mCropViewRect.run {
            // The center starts where the edge zones end, and RectF.contains excludes right and
            // bottom edges, so ADJUST_MOVE never combines with an edge flag.
            centerArea.set(left + adjustBorder, top + adjustBorderHorizontal,
                right - adjustBorder, bottom - adjustBorderHorizontal)
        }
    }

    // Returns a bitmask of the ADJUST_* flags for the touched zones, or -1 when nothing is hit
    override fun getCurrentTouchIndex(touchX: Float, touchY: Float): Int {
        initAreas()
        var result = 0
        if (topArea.contains(touchX, touchY)) result = result or ADJUST_TOP
        if (bottomArea.contains(touchX, touchY)) result = result or ADJUST_BOTTOM
        if (leftArea.contains(touchX, touchY)) result = result or ADJUST_LEFT
        if (rightArea.contains(touchX, touchY)) result = result or ADJUST_RIGHT
        if (centerArea.contains(touchX, touchY)) result = result or ADJUST_MOVE
        return if (result == 0) -1 else result
    }

    fun onCropRectUpdatedCb() {
        cropRectUpdatedCb?.invoke()
    }

    /**
     * Sets the rect directly without changing maxArea, notifying mCallback before refreshing the
     * grid; postInvalidate also works off the UI thread.
     */
    fun setDstCropViewRect(dstRect: RectF) {
        mCropViewRect.set(dstRect)
        mCallback?.onCropRectUpdated(mCropViewRect)
        updateGridPoints()
        postInvalidate()
    }

    override fun setupCropBounds() {
        setupCropViewRect()
        maxArea.set(mCropViewRect)
        mCallback?.onCropRectUpdated(mCropViewRect)
        updateGridPoints()
    }

    override fun updateCropViewRect(touchX: Float, touchY: Float) {
        mTempRect.set(mCropViewRect)
        // A move returns early, shifting the whole rect without resizing.
        if (mCurrentTouchCornerIndex and ADJUST_MOVE != 0) {
            // The delta is clamped so the rect stays inside maxArea, e.g. left 10 with
            // maxArea.left 0 allows moving at most 10 left.
            val moveX = (touchX - mPreviousTouchX)
                .coerceIn(maxArea.left - mTempRect.left, maxArea.right - mTempRect.right)
            val moveY = (touchY - mPreviousTouchY)
                .coerceIn(maxArea.top - mTempRect.top, maxArea.bottom - mTempRect.bottom)
            mTempRect.offset(moveX, moveY)

            if (mTempRect != mCropViewRect) {
                mCropViewRect.set(mTempRect)
                updateGridPoints()
                postInvalidate()
            }
            return
        }

        // If a short rect sets both top and bottom flags, top takes precedence; likewise left over
        // right below.
        if (mCurrentTouchCornerIndex and ADJUST_TOP != 0) {
            // Example: maxArea.top 0, bottom 500 and min size 100 keep top in [0, 400]; the max()
            // stops the upper bound dropping below maxArea.top.
            val newTop = (touchY).coerceIn(maxArea.top, Math.max(mTempRect.bottom - mCropRectMinSize, maxArea.top))
            mTempRect.top = newTop
        } else if (mCurrentTouchCornerIndex and ADJUST_BOTTOM != 0) {
            val newBottom = (touchY).coerceIn(Math.min(mTempRect.top + mCropRectMinSize, maxArea.bottom), maxArea.bottom)
            mTempRect.bottom = newBottom
        }

        if (mCurrentTouchCornerIndex and ADJUST_LEFT != 0) {
            val newLeft = touchX.coerceIn(maxArea.left, Math.max(mTempRect.right - mCropRectMinSize, maxArea.left))
            mTempRect.left = newLeft
        } else if (mCurrentTouchCornerIndex and ADJUST_RIGHT != 0) {
            val newRight = touchX.coerceIn(Math.min(mTempRect.left + mCropRectMinSize, maxArea.right), maxArea.right)
            mTempRect.right = newRight
        }

        // RectF equality skips the redraw when clamping left the rect unchanged.
        if (mTempRect != mCropViewRect) {
            mCropViewRect.set(mTempRect)
            updateGridPoints()
            postInvalidate()
        }
    }

}
