package com.syronix.iot.union.ui.cloudfile.aicamera.ucropext

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import com.yalantis.ucrop.util.RectUtils

/** Crop overlay base of the AI picture: uCrop 2.2's OverlayView with the touch and crop state its subclass reads and writes. */
abstract class OverlayView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null) :
    com.yalantis.ucrop.view.OverlayView(context, attr) {

    val mCropViewRect: RectF get() = cropViewRect
    val thisWidth get() = mThisWidth
    val thisHeight get() = mThisHeight
    protected val mTempRect = RectF()
    protected val mCallback get() = overlayViewChangeListener
    protected var mPreviousTouchX = -1f
    protected var mPreviousTouchY = -1f
    protected var mCurrentTouchCornerIndex = -1
    protected var mCropRectMinSize = resources.getDimensionPixelSize(com.yalantis.ucrop.R.dimen.ucrop_default_crop_rect_min_size)
    var mCropRectCornerTouchAreaLineLength = resources.getDimensionPixelSize(com.yalantis.ucrop.R.dimen.ucrop_default_crop_rect_corner_touch_area_line_length)
    var mCropRectCornerTouchAreaRadius = 0
    var mTargetAspectRatio = 0f
        private set

    protected abstract fun getCurrentTouchIndex(touchX: Float, touchY: Float): Int

    protected abstract fun updateCropViewRect(touchX: Float, touchY: Float)

    override fun setTargetAspectRatio(targetAspectRatio: Float) {
        mTargetAspectRatio = targetAspectRatio
        super.setTargetAspectRatio(targetAspectRatio)
    }

    /** Places the crop rect by the target ratio in the view (uCrop's own bounds). */
    protected fun setupCropViewRect() = super.setupCropBounds()

    protected fun updateGridPoints() {
        mCropGridCorners = RectUtils.getCornersFromRect(mCropViewRect)
        mCropGridCenter = RectUtils.getCenterFromRect(mCropViewRect)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (mCropViewRect.isEmpty || !isFreestyleCropEnabled) return false
        var x = event.x
        var y = event.y
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                mCurrentTouchCornerIndex = getCurrentTouchIndex(x, y)
                val shouldHandle = mCurrentTouchCornerIndex != -1
                if (!shouldHandle) {
                    mPreviousTouchX = -1f
                    mPreviousTouchY = -1f
                } else if (mPreviousTouchX < 0) {
                    mPreviousTouchX = x
                    mPreviousTouchY = y
                }
                return shouldHandle
            }
            MotionEvent.ACTION_MOVE -> if (event.pointerCount == 1 && mCurrentTouchCornerIndex != -1) {
                x = x.coerceIn(paddingLeft.toFloat(), (width - paddingRight).toFloat())
                y = y.coerceIn(paddingTop.toFloat(), (height - paddingBottom).toFloat())
                updateCropViewRect(x, y)
                mPreviousTouchX = x
                mPreviousTouchY = y
                return true
            }
            MotionEvent.ACTION_UP -> {
                mPreviousTouchX = -1f
                mPreviousTouchY = -1f
                mCurrentTouchCornerIndex = -1
                mCallback?.onCropRectUpdated(mCropViewRect)
            }
        }
        return false
    }
}
