/*
 * Maps screen on, screen off and user-present broadcasts to the matching monitor dispatch calls;
 * with a null monitor every broadcast is ignored, and other actions do nothing.
 */
package com.syronix.iot.union.appstatuslib.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.status.AppStatusMonitor

class ScreenBroadcastReceiver(
    private val manager: AppStatusMonitor?,
) : BroadcastReceiver() {

    private fun notifyScreenState(screenState: Boolean) {
        manager?.dispatchScreenStatus(screenState)
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (manager != null) {
            val action = intent.action
            if (Intent.ACTION_SCREEN_ON == action) {
                notifyScreenState(screenState = true)
            } else if (Intent.ACTION_SCREEN_OFF == action) {
                notifyScreenState(screenState = false)
            } else if (Intent.ACTION_USER_PRESENT == action) {
                // User present, sent when the keyguard is dismissed, has its own dispatch rather
                // than a screen boolean.
                manager.dispatchScreenUserPresent()
            }
        }
    }

}
