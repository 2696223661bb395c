/*
 * Turns the system close-system-dialogs broadcast into Home-press and recent-apps callbacks on a
 * listener that the caller sets.
 */
package com.syronix.iot.union.ui.videocall

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class PadHomeKeyWatcher {

    /**
     * Read on every broadcast, so it can be swapped at any time. While it is null, broadcasts are
     * ignored.
     */
    var listener: OnHomePressedListener? = null

    interface OnHomePressedListener {
        fun onHomePressed()
        fun onHomeLongPressed()
    }

    /**
     * Inner, so it reads the outer listener. It acts only while registered for
     * ACTION_CLOSE_SYSTEM_DIALOGS.
     */
    inner class HomeReceiver : BroadcastReceiver() {

        private val reasonKey = "reason"
        //Home-键
        private val homeReason = "homekey"
        //最近任务列表-键
        private val longPressReason = "recentapps"

        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == Intent.ACTION_CLOSE_SYSTEM_DIALOGS) {
                val reason = intent.getStringExtra(reasonKey)
                // A missing reason, or any reason other than the two keys, calls no callback.
                if (reason != null) {
                    if (listener != null) {
                        if (reason == homeReason) {
                            listener?.onHomePressed()
                        }
                        if (reason == longPressReason) {
                            listener?.onHomeLongPressed()
                        }
                    }
                }
            }
        }
    }
}
