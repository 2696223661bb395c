/*
 * Single-shot timer whose interval equals its duration; when it ends it resumes a still-waiting
 * leave with false to 0, the timeout result.
 */
package agora

import android.os.CountDownTimer
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class LeaveTimer(
    millis: Long,
    private val continuation: CancellableContinuation<Pair<Boolean, Int>>
) : CountDownTimer(millis, millis) {
    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        if (continuation.isActive) continuation.resume(false to 0)
    }
}
