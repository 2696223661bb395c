/*
 * Turns an observed max-volume level into a decibel label.
 */
package com.syronix.iot.union.ui.mallaudio.viewhelper

import android.widget.TextView
import androidx.lifecycle.Observer

/**
 * 最大音量
 */
class MaxVolumeScoreObserver(private val tvMaxVolumeStatus: TextView): Observer<Int> {

    override fun onChanged(status: Int?) {
        // Level 1, for example, shows 85 decibels; null or any unlisted value clears the text.
        tvMaxVolumeStatus.text = when (status) {
            2 -> "94分贝"
            1 -> "85分贝"
            0 -> "75分贝"
            else -> ""
        }
    }
}
