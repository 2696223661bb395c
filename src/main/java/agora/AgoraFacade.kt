/*
 * Forwards engine creation, teardown and channel join and leave to the held AgoraService
 * unchanged. It adds only default arguments: an 8000 ms join timeout, a 6000 ms leave timeout, no
 * optional info and uid 0.
 */
package agora

import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine

class AgoraFacade(@JvmField val agoraService: AgoraService) {

    fun createEngine(appId: String, handler: IRtcEngineEventHandler): RtcEngine? =
        agoraService.createEngine(appId, handler)

    fun destroy() {
        agoraService.destroy()
    }

    suspend fun joinChannel(
        engine: RtcEngine,
        token: String,
        channel: String,
        optionalInfo: String? = null,
        optionalUid: Int = 0,
        timeoutMillis: Long = 8000L
    ): Pair<Boolean, Int> = agoraService.joinChannel(engine, token, channel, optionalInfo, optionalUid, timeoutMillis)

    suspend fun leaveChannel(
        engine: RtcEngine?,
        timeoutMillis: Long = 6000L
    ): Pair<Boolean, Int> = agoraService.leaveChannel(engine, timeoutMillis)
}
