package com.syronix.iot.union.ui.cloudfile.aicamera.ucropext

import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AICameraOverlayViewTest {

    private fun overlay(): AICameraOverlayView {
        val view = AICameraOverlayView(RuntimeEnvironment.getApplication())
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1000, 1000)
        view.setFreestyleCropEnabled(true)
        view.setTargetAspectRatio(1f)
        return view
    }

    private fun drag(view: AICameraOverlayView, fromX: Float, fromY: Float, toX: Float, toY: Float) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0))
        view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, toY, 0))
        view.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, toY, 0))
    }

    @Test
    fun dragInsideTheFrameMovesItButStopsAtTheFirstBounds() {
        val view = overlay()
        assertEquals(RectF(0f, 0f, 1000f, 1000f), view.maxArea)
        view.setDstCropViewRect(RectF(400f, 400f, 600f, 600f))

        drag(view, 500f, 500f, 450f, 530f)
        assertEquals(RectF(350f, 430f, 550f, 630f), view.cropViewRect)

        // A drag far past the left edge stops the frame at maxArea, keeping its size.
        drag(view, 450f, 530f, 0f, 530f)
        assertEquals(RectF(0f, 430f, 200f, 630f), view.cropViewRect)
    }

    @Test
    fun dragOfAnEdgeResizesOnlyThatSideAndKeepsTheMinimumSize() {
        val view = overlay()
        view.setDstCropViewRect(RectF(200f, 200f, 800f, 800f))

        drag(view, 800f, 500f, 900f, 500f)
        assertEquals(RectF(200f, 200f, 900f, 800f), view.cropViewRect)

        // Pulling the right edge past the left one leaves the minimum width.
        drag(view, 900f, 500f, 0f, 500f)
        val rect = view.cropViewRect
        assertEquals(200f, rect.left)
        assertEquals(resourcesMinSize(view).toFloat(), rect.width())
    }

    private fun resourcesMinSize(view: View) =
        view.resources.getDimensionPixelSize(com.yalantis.ucrop.R.dimen.ucrop_default_crop_rect_min_size)
}
