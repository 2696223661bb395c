package app.devicebind.scan

import android.os.SystemClock
import android.view.View

/** Runs onClickAction once targetCount taps come in a row, each within intervalMs of the one before. */
class MultiClickListener(
    private val targetCount: Int,
    private val intervalMs: Long = 500L,
    private val onClickAction: () -> Unit
) : View.OnClickListener {
    private var count = 0
    private var lastClickTime = 0L

    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        count = if (now - lastClickTime <= intervalMs) count + 1 else 1
        lastClickTime = now
        if (count >= targetCount) {
            count = 0
            onClickAction()
        }
    }
}
