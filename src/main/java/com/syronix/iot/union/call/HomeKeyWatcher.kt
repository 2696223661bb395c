/*
 * Reports home and recent-apps key presses to a listener by watching the broadcast sent when
 * system dialogs close. setListener must run first to create the receiver, then startWatching
 * registers it and stopWatching unregisters it. The receiver object is kept, so watching can start
 * again.
 */
package com.syronix.iot.union.call

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.syronix.iot.union.privacy.RegisterReceiverAdapter

class HomeKeyWatcher(mContext: Context) {

    private var homeReceiver: HomeReceiver? = null
    private var listener: OnHomePressedListener? = null

    private val context: Context = mContext
    private val intentFilter: IntentFilter = IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)

    interface OnHomePressedListener {
        fun onHomePressed()
        fun onHomeLongPressed()
    }

    /**
     * Passing null keeps the receiver but makes it ignore every broadcast.
     */
    fun setListener(listener: OnHomePressedListener?) {
        this.listener = listener
        // The first call makes the receiver; later calls keep it. startWatching does nothing until this has run.
        if (homeReceiver == null) {
            homeReceiver = HomeReceiver()
        }
    }

    fun startWatching() {
        homeReceiver?.let {
            RegisterReceiverAdapter.registerReceiver3(context, it, intentFilter)
        }
    }

    fun stopWatching() {
        homeReceiver?.let {
            context.unregisterReceiver(it)
        }
    }

    inner class HomeReceiver : BroadcastReceiver() {
        private val reasonKey = "reason"
        private val recentAppsReason = "recentapps"
        private val homeKeyReason = "homekey"

        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action != null) {
                if (action == Intent.ACTION_CLOSE_SYSTEM_DIALOGS) {
                    val reason = intent.getStringExtra(reasonKey)
                    // Only the reason extra decides the callback: homekey maps to onHomePressed,
                    // recentapps to onHomeLongPressed, and any other or missing reason is ignored.
                    if (reason != null && this@HomeKeyWatcher.listener != null) {
                        if (reason == homeKeyReason) {
                            // The listener is read again from the outer class, so a listener
                            // swapped by setListener takes effect on the next broadcast.
                            val listener = this@HomeKeyWatcher.listener
                            listener?.onHomePressed()
                        } else if (reason == recentAppsReason) {
                            val listener = this@HomeKeyWatcher.listener
                            listener?.onHomeLongPressed()
                        }
                    }
                }
            }
        }
    }
}
