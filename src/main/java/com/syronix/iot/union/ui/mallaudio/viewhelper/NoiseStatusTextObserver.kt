/*
 * Shows the observed noise-reduction mode as a text label.
 */
package com.syronix.iot.union.ui.mallaudio.viewhelper

import android.widget.TextView
import androidx.lifecycle.Observer

/**
 * 降噪
 */
class NoiseStatusTextObserver(private val tvDeNoiseStatus: TextView):Observer<Int> {

    override fun onChanged(status: Int?) {
        /**
         * 0代表关闭 1代表降噪 2代表通透
         */
        tvDeNoiseStatus.text = when (status) {
            // Null or any code outside 0 to 2 blanks the label.
            1 -> "降噪"
            2 -> "通透"
            0 -> "关闭"
            else -> ""
        }
    }
}
