/*
 * Translates ACTION_CLOSE_SYSTEM_DIALOGS broadcasts into home-key callbacks: the inner receiver
 * reads the extra named by extraKey and calls the outer watcher's listener when that value equals
 * homeValue or longPressValue. All three strings start null and have to be assigned before the
 * receiver can match anything.
 */
package com.syronix.iot.union.appstatuslib

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class HomeKeyWatcher {
    var listener: OnHomePressedListener? = null

    interface OnHomePressedListener {
        fun onHomePressed()
        fun onHomeLongPressed()
    }

    inner class HomeReceiver : BroadcastReceiver() {
        var homeValue: String? = null
        var longPressValue: String? = null
        var extraKey: String? = null

        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action != null) {
                if (action == Intent.ACTION_CLOSE_SYSTEM_DIALOGS) {
                    val reason = intent.getStringExtra(extraKey)
                    reason?.let {
                        if (listener != null) {
                            // A reason equal to neither value, or a missing listener, produces no
                            // callback.
                            if (it == homeValue) {
                                listener?.onHomePressed()
                            } else if (it == longPressValue) {
                                listener?.onHomeLongPressed()
                            }
                        }
                    }
                }
            }
        }
    }
}
