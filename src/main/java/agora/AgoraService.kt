/*
 * Turns the RTC engine's callback-driven join and leave into suspending calls that resume with a
 * Pair of a success flag and a code. Each call starts a countdown timer, registers an event
 * handler on the engine, then issues the engine call. Whichever of the success callback, the timer
 * or a nonzero return code comes first resumes the caller; later ones find the continuation
 * inactive and do nothing. Results are true to 0 on success, false to the engine's code on a
 * nonzero return, and false to 0 on timeout.
 */
package agora

import android.app.Application
import app.schedule.TaskExecutorManager
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class AgoraService(@JvmField val context: Application) {

    fun createEngine(appId: String, handler: IRtcEngineEventHandler): RtcEngine? {
        var rtc: RtcEngine? = null
        try {
            rtc = RtcEngine.create(context, appId, handler)
        } catch (e: Exception) {
            // creation failure is reported as a null engine
        }
        return rtc
    }

    fun destroy() {
        TaskExecutorManager.getInstance().postToMainThread { }
    }

    suspend fun joinChannel(
        engine: RtcEngine,
        token: String,
        channel: String,
        optionalInfo: String?,
        optionalUid: Int,
        timeoutMillis: Long
    ): Pair<Boolean, Int> {
        // Declared outside the suspending block so the finally clause can still reach the
        // registered handler.
        var handler: JoinChannelHandler? = null
        return try {
            suspendCancellableCoroutine { cont ->
                JoinTimer(timeoutMillis, cont).start()
                handler = JoinChannelHandler(engine, cont).also { engine.addHandler(it) }
                val code = engine.joinChannel(token, channel, optionalInfo, optionalUid)
                // A nonzero return counts as failure: the caller is resumed with that code.
                if (code != 0) {
                    if (cont.isActive) cont.resume(false to code)
                }
            }
        } finally {
            // Detached whichever result won, a timeout or a cancel included.
            handler?.let { engine.removeHandler(it) }
        }
    }

    suspend fun leaveChannel(
        engine: RtcEngine?,
        timeoutMillis: Long
    ): Pair<Boolean, Int> {
        // A null engine yields false to 0 at once, with no timer started.
        val eng = engine ?: return false to 0
        return suspendCancellableCoroutine { cont ->
            LeaveTimer(timeoutMillis, cont).start()
            val handler = LeaveChannelHandler(eng, cont)
            eng.addHandler(handler)
            val code = eng.leaveChannel()
            if (code != 0) {
                eng.removeHandler(handler)
                if (cont.isActive) cont.resume(false to code)
            }
        }
    }
}
