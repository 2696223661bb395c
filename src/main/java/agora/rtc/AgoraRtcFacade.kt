/*
 * Thin delegate over AgoraService: each method forwards its arguments unchanged and returns the
 * service's result, so engine lifetime and the suspend join and leave calls, with their result
 * pairs and timeouts, behave exactly as the service defines them.
 */
package agora.rtc

import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine

class AgoraRtcFacade(private val service: AgoraService) {

    fun createEngine(appId: String, handler: IRtcEngineEventHandler): RtcEngine? {
        return service.createEngine(appId, handler)
    }

    fun destroyEngine() {
        service.destroyEngine()
    }

    /**
     * The defaults here are the only ones: no optional info, uid 0 and a 5000 ms deadline. The
     * service requires every argument.
     */
    suspend fun joinChannel(
        engine: RtcEngine,
        token: String,
        channelName: String,
        optionalInfo: String? = null,
        uid: Int = 0,
        timeoutMs: Long = 5000L
    ): Pair<Boolean, Int> {
        return service.joinChannel(
            engine = engine,
            token = token,
            channelName = channelName,
            optionalInfo = optionalInfo,
            uid = uid,
            timeoutMs = timeoutMs
        )
    }

    suspend fun leaveChannel(engine: RtcEngine, timeoutMs: Long = 5000L): Pair<Boolean, Int> {
        return service.leaveChannel(engine, timeoutMs)
    }
}
