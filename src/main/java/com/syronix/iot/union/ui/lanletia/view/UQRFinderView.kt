/*
 * Draws the scanner overlay: a mask around the framing rectangle, then either the decoded result
 * bitmap or an animated scan line with candidate result points. The scan-line image steps down the
 * frame on each draw and wraps back to the top margin. updateFrameDelay sets the redraw interval
 * so that one sweep takes about scanPeriod. After drawing, onDraw schedules its next redraw of the
 * frame area, so the animation keeps itself going until a result bitmap is shown.
 */
package com.syronix.iot.union.ui.lanletia.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.ViewfinderView
import com.syronix.iotunion.R
import app.ui.util2.DensityUtils

class UQRFinderView(context: Context, attrSet: AttributeSet?) :
    ViewfinderView(context, attrSet) {

    // 扫描线每帧移动的距离(px)
    private var scanLineStep: Int = DensityUtils.dp2px(context, 2.toFloat())

    // 扫描线移动一个周期需要的时间
    private var scanPeriod: Long = 1000L

    // 刷新时间间隔
    private var frameDelay: Long = 80L

    /**
     * Reused on every draw, so drawing the line allocates no new rect.
     */
    private val scanLineRect = RectF()
    var mScanLineBitmap: Bitmap?

    private var scanMarginFraction: Float = 0.1f
    /**
     * Top and bottom gap inside the frame that the scan line stays within; it is recomputed from
     * scanMarginFraction while the line is drawn.
     */
    private var scanMargin: Int = 0
    /**
     * Distance of the line's top from frame.top, in pixels.
     */
    private var scanLineOffset: Int = -1

    init {
        mScanLineBitmap = BitmapFactory.decodeResource(this.context.resources, R.drawable.ic_scan_line)
        scanLineOffset = 0
    }

    /**
     * Example: a 2dp step at density 3 is 6px, and an 800px frame with an 80px margin leaves 640px
     * of travel, so 1000 * 6 / 640 gives 9 ms per step. It uses scanMargin from the previous draw,
     * which is 0 on the first draw.
     */
    private fun updateFrameDelay() {
        framingRect?.run {
            frameDelay = (scanPeriod * 1.0f * scanLineStep / (this.height() - 2 * scanMargin)).toLong()
        }
    }

    override fun onDraw(canvas: Canvas) {
        val nowTime = System.currentTimeMillis()
        // 刷新尺寸
        refreshSizes()
        // 扫描区域
        framingRect ?: return
        // 预览区域的尺寸
        previewSize ?: return
        updateFrameDelay()

        val frame = framingRect
        val previewFrame = previewSize
        val width = width
        val height = height

        // 画蒙层
        paint.color = if (resultBitmap != null) resultColor else maskColor

        // These four rects cover the areas above, left of, right of and below the frame, so only
        // the frame stays unmasked.
        canvas.drawRect(0f, 0f, width.toFloat(), frame.top.toFloat(), paint)
        canvas.drawRect(0f, frame.top.toFloat(), frame.left.toFloat(), frame.bottom + 1.toFloat(), paint)
        canvas.drawRect(frame.right + 1.toFloat(), frame.top.toFloat(), width.toFloat(), frame.bottom + 1.toFloat(), paint)
        canvas.drawRect(0f, frame.bottom + 1.toFloat(), width.toFloat(), height.toFloat(), paint)

        // No redraw is scheduled in this branch, so the scan line stops while a result is shown.
        if (resultBitmap != null) {
            // Draw the result bitmap over the scanning rectangle
            paint.alpha = 160
            canvas.drawBitmap(resultBitmap, null, frame, paint)
        } else {

            // Draw the scan line bitmap moving through the frame to show decoding is active
            if (laserVisibility) {
                paint.color = laserColor

                mScanLineBitmap?.run {
                    scanMargin = (frame.height() * scanMarginFraction).toInt()
                    if (scanLineOffset == -1)
                        scanLineOffset = scanMargin

                    val height = this.height
                    scanLineOffset += scanLineStep
                    // The line wraps back to the top margin once its bottom edge plus the bottom
                    // margin reaches the frame height.
                    if (scanLineOffset + height + scanMargin >= frame.height()) {
                        scanLineOffset = scanMargin
                    }
                    scanLineRect.left = frame.left.toFloat()
                    scanLineRect.top = (frame.top + scanLineOffset).toFloat()
                    scanLineRect.right = frame.right.toFloat()
                    scanLineRect.bottom = (frame.top + scanLineOffset + height).toFloat()
                    canvas.drawBitmap(this, null, scanLineRect, paint)
                }
            }

            // Result points are in preview coordinates, so they are scaled to the view's size.
            val scaleX = width.toFloat() / previewFrame.width
            val scaleY = height.toFloat() / previewFrame.height

            if (!lastPossibleResultPoints.isEmpty()) {
                paint.alpha = 80
                paint.color = resultPointColor
                for (point in lastPossibleResultPoints) {
                    canvas.drawCircle(point.x * scaleX, point.y * scaleY, 3.0f, paint)
                }
                lastPossibleResultPoints.clear()
            }

            // This is a double buffer: current points are drawn large now, then swapped into
            // lastPossibleResultPoints and drawn small and faint on the next frame before being
            // cleared.
            if (!possibleResultPoints.isEmpty()) {
                paint.alpha = 160
                paint.color = resultPointColor
                for (point in possibleResultPoints) {
                    canvas.drawCircle(point.x * scaleX, point.y * scaleY, 6.0f, paint)
                }
                // 交换两组结果点，当前点留到下一帧以淡色绘制
                val currentPoints: List<ResultPoint> = possibleResultPoints
                possibleResultPoints = lastPossibleResultPoints
                lastPossibleResultPoints = currentPoints
                possibleResultPoints.clear()
            }


            // The time spent drawing is subtracted from frameDelay so the step rate stays steady.
            // Only the frame plus 6px is invalidated, which covers the points drawn near its
            // edges.
            val cost = System.currentTimeMillis() - nowTime
            val delay = (frameDelay - cost).coerceAtLeast(0)
            postInvalidateDelayed(delay, frame.left - 6, frame.top - 6, frame.right + 6, frame.bottom + 6)
        }
    }
}
