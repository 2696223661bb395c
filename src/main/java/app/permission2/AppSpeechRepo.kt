/*
 * Requests text-to-speech audio data for a device by forwarding to AppSpeechService.
 */
package app.permission2

import app.net.model.ApiResult
import app.remote.service.auth.SpeechApi
import com.syronix.iot.union.mid.app_api.bean.ZYBSpeechTTSResponseData
import com.syronix.iot.union.repo.service.AppSpeechService

class AppSpeechRepo(
    zybSpeechService: SpeechApi,
    private val appSpeechService: AppSpeechService
) {
    //语音合成
    suspend fun synthesizeSpeech(
        text: String,
        deviceId: String
    ): ApiResult<ZYBSpeechTTSResponseData?> {
        // The text and device id go to retrieveTTS unchanged, and the result's data may be null.
        return appSpeechService.retrieveTTS(text, deviceId)
    }
}
