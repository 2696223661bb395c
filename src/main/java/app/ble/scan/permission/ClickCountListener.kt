/*
 * Wraps an OnClickListener so that it fires only after a quick burst of taps. Each tap raises a
 * counter and moves a reset message on the main looper one second later. If no tap comes in that
 * second, the message zeroes the count.
 */
package app.ble.scan.permission

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.View.OnClickListener
import app.common.log.Logger2

class ClickCountListener(
    private val targetTime: Int,
    private val listener: OnClickListener
) : OnClickListener {

    private var clickCount: Int = 0
    private val handler: Handler

    init {
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == MSG_RESET_COUNT) {
                    clickCount = 0
                    Logger2.log("MSG_RESET_COUNT trigger")
                }
            }
        }
    }

    override fun onClick(v: View) {
        // Fires on tap targetTime + 1. With targetTime 4, taps one to four only count, and the
        // fifth calls listener and zeroes the count. A targetTime of 0 or less fires on every tap.
        if (++clickCount > targetTime) {
            listener.onClick(v)
            clickCount = 0
        }

        Logger2.log("onClick mClickCount:${clickCount},targetTime:${targetTime}")

        // Reset the click count 1 second after the last click.
        handler.removeMessages(MSG_RESET_COUNT)
        handler.sendEmptyMessageDelayed(MSG_RESET_COUNT, 1000L)
    }

    companion object {
        private const val MSG_RESET_COUNT = 1
    }
}
