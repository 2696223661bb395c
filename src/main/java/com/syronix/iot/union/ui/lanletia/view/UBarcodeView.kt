/*
 * Computes the framing rectangle for a barcode scanner view. It starts from the overlap of
 * container and surface, then either centres a rectangle of framingRectSize or trims a margin set
 * by marginFraction. In the margin case it also crops a tall result to a square unless
 * allowHeightLargerThanWidth is set. setFullScreenQRScan sets the flag and the margin together.
 */
package com.syronix.iot.union.ui.lanletia.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import com.journeyapps.barcodescanner.BarcodeView
import app.common.log.Logger2

class UBarcodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BarcodeView(context, attrs, defStyleAttr) {

    companion object {
        private val TAG: String = UBarcodeView::class.java.simpleName
    }

    // 允许 高大于宽
    var allowHeightLargerThanWidth = false

    init {
        Logger2.log("UBarcodeView init()")
    }

    override fun calculateFramingRect(container: Rect?, surface: Rect?): Rect {
        Logger2.log("calculateFramingRect was called,container:$container,surface:$surface")
        val intersection = Rect(container)
        // surface!! throws if surface is null, and Rect.intersect leaves the container copy
        // unchanged when the two rects do not overlap.
        intersection.intersect(surface!!)
        Logger2.log("container与surface取交集 :$intersection")
        framingRectSize?.run {
            // The offsets are clamped at 0, so a framingRectSize larger than the overlap leaves
            // the overlap as it is.
            val leftOffset = Math.max(0, (intersection.width() - framingRectSize.width) / 2)
            val topOffset = Math.max(0, (intersection.height() - framingRectSize.height) / 2)
            intersection.inset(leftOffset, topOffset)
            Logger2.log("framingRectSize :$framingRectSize，add margin:($leftOffset,$topOffset),intersection:$intersection")
        } ?: run {
            // Example at marginFraction 0.1: a 1080x1920 overlap gives margin min(108, 192) = 108,
            // leaving 864x1704, and the crop below takes (1704 - 864) / 2 = 420 off the top and
            // the bottom, giving 864x864.
            val margin = Math.min(
                intersection.width() * marginFraction,
                intersection.height() * marginFraction
            )
                .toInt()
            intersection.inset(margin, margin)
            Logger2.log("not set framingRectSize calculate marginFraction:$marginFraction,margin:$margin")
            Logger2.log("intersection:$intersection")

            if (!allowHeightLargerThanWidth) {
                if (intersection.height() > intersection.width()) {
                    val topOffset = (intersection.height() - intersection.width()) / 2
                    intersection.inset(0, topOffset)
                    Logger2.log("allowHeightLargerThanWidth == fase ,不允许高>宽,另外调整FrameRect:${intersection}")
                }
            }
        }

        return intersection
    }

    fun setFullScreenQRScan(fullScan: Boolean) {
        allowHeightLargerThanWidth = fullScan
        if (allowHeightLargerThanWidth) {
            marginFraction = 0.0
        } else {
            marginFraction = 0.1
        }
    }
}
