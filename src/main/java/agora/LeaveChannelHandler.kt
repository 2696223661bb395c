/*
 * Engine event handler that, when the channel is left, unregisters itself and resumes the waiting
 * leave with true to 0, unless the timer or an error code already resumed it.
 */
package agora

import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class LeaveChannelHandler(
    private val engine: RtcEngine,
    private val continuation: CancellableContinuation<Pair<Boolean, Int>>
) : IRtcEngineEventHandler() {
    override fun onLeaveChannel(stats: IRtcEngineEventHandler.RtcStats?) {
        engine.removeHandler(this)
        if (continuation.isActive) continuation.resume(true to 0)
    }
}
