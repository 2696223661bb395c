/*
 * Shows a looping transcoding message whose trailing dots grow from none to three and then wrap
 * around, one step every 750 ms. A single Runnable re-posts itself on a Handler supplied from
 * outside. Set theHandler before calling startAnimation; the loop ends on stopAnimation or when
 * the view detaches.
 */
package com.syronix.iot.union.ui.cloudfile.util

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.common.log.Logger2
import com.syronix.iot.union.zoomimagelib2.R

/**
 * 动态播放字符串
 */
class AnimationTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var dotCount = 0

    private var runnable: Runnable? = null

    /**
     * While this is null, startAnimation and stopAnimation do nothing.
     */
    var theHandler: Handler? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Logger2.info("CloudfileViewHolder", "stopAnimation")
        stopAnimation()
    }

    fun startAnimation() {
        if (runnable == null) {
            runnable = object : Runnable {
                override fun run() {
                    text = context.getString(
                        R.string.cloudfile_trans_code_ing_format,
                        ".".repeat(dotCount)
                    )

                    dotCount = if (dotCount == 3) {
                        0
                    } else dotCount + 1

                    theHandler?.postDelayed(this, 750)
                }
            }
        }

        // Removing before posting stops a repeated start from running two loops at once.
        runnable?.let {
            theHandler?.removeCallbacks(it)
            theHandler?.post(it)
        }
    }

    fun stopAnimation() {
        // Clears every pending callback and message on this handler, including anything else
        // posted to the same handler.
        theHandler?.removeCallbacksAndMessages(null)
    }
}
