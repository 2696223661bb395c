/*
 * Wraps RtcEngine creation and teardown, and turns the engine's callback-driven join and leave
 * into suspend calls. Each call suspends on a cancellable coroutine, registers a one-shot event
 * handler on the engine, starts a CountDownTimer as a deadline and then issues the engine request.
 * Whichever comes first resumes the coroutine: the success callback, the timer finishing or a
 * nonzero return code. The isActive checks turn every later resume attempt into a no-op.
 */
package agora.rtc

import android.app.Application
import android.os.CountDownTimer
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * - Lifecycle management for Agora RTC Engine
 * - Exposes suspend-based join/leave channel methods
 *
 * Results are (success, error code); a timeout yields (false, 0).
 */
class AgoraService(private val context: Application) {

    fun createEngine(appId: String, handler: IRtcEngineEventHandler): RtcEngine? {
        // Any exception from RtcEngine.create is caught and reported as null, so callers check for
        // null instead of catching.
        return try {
            RtcEngine.create(context, appId, handler)
        } catch (e: Exception) {
            null
        }
    }

    fun destroyEngine() {
        RtcEngine.destroy()
    }

    suspend fun joinChannel(
        engine: RtcEngine,
        token: String,
        channelName: String,
        optionalInfo: String?,
        uid: Int,
        timeoutMs: Long
    ): Pair<Boolean, Int> {
        return suspendCancellableCoroutine { cont ->
            val handler = object : IRtcEngineEventHandler() {
                override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
                    engine.removeHandler(this)
                    if (cont.isActive) cont.resume(Pair(true, 0))
                }
            }

            // The interval equals the total time and onTick is empty, so only onFinish matters.
            // With timeoutMs 5000 and no join callback, the call returns (false, 0) after about 5
            // s.
            val timeout = object : CountDownTimer(timeoutMs, timeoutMs) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() {
                    engine.removeHandler(handler)
                    if (cont.isActive) cont.resume(Pair(false, 0))
                }
            }
            timeout.start()

            // Caller cancellation only detaches the handler. A later onFinish does not resume
            // because the continuation is no longer active.
            cont.invokeOnCancellation { engine.removeHandler(handler) }
            // The handler is attached before joinChannel is called, so a success callback that
            // fires right after the request still finds it.
            engine.addHandler(handler)

            val rc = engine.joinChannel(token, channelName, optionalInfo, uid)
            // A nonzero code means the engine refused the request at once. The handler is removed
            // and the code is returned as (false, rc).
            if (rc != 0) {
                engine.removeHandler(handler)
                if (cont.isActive) cont.resume(Pair(false, rc))
            }
        }
    }

    suspend fun leaveChannel(
        engine: RtcEngine,
        timeoutMs: Long
    ): Pair<Boolean, Int> {
        // Follows the joinChannel pattern: a deadline timer, a one-shot onLeaveChannel handler,
        // then the request. Here the timer is started before the handler is attached.
        return suspendCancellableCoroutine { cont ->
            val timeout = object : CountDownTimer(timeoutMs, timeoutMs) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() {
                    if (cont.isActive) cont.resume(Pair(false, 0))
                }
            }
            timeout.start()

            val handler = object : IRtcEngineEventHandler() {
                override fun onLeaveChannel(stats: IRtcEngineEventHandler.RtcStats?) {
                    engine.removeHandler(this)
                    if (cont.isActive) cont.resume(Pair(true, 0))
                }
            }
            engine.addHandler(handler)

            // A nonzero return resumes with (false, rc). Otherwise the result waits for
            // onLeaveChannel or the timer.
            val rc = engine.leaveChannel()
            if (rc != 0) {
                engine.removeHandler(handler)
                if (cont.isActive) cont.resume(Pair(false, rc))
            }
        }
    }
}
