/*
 * Requests text-to-speech data for a text and voice from AppSpeechAPI and wraps the outcome in an
 * ApiResult, with the same success, failure and cancellation handling as the other services.
 */
package com.syronix.iot.union.repo.service

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.api.AppSpeechAPI
import com.syronix.iot.union.mid.app_api.bean.ZYBSpeechTTSResponseData
import kotlin.coroutines.cancellation.CancellationException

class AppSpeechService(private val speechAPI: AppSpeechAPI) {
    suspend fun retrieveTTS(
        text: String?,
        voice: String?
    ): ApiResult<ZYBSpeechTTSResponseData?> {
        return try {
            // The format is fixed to "mp3" and the fourth argument is always "url"; only text and
            // voice come from the caller.
            val response = speechAPI.postAppTTS(text = text, voice = voice, format = "mp3", "url")
            if (response.isSuccessful) {
                response.body()?.run {
                    if (code == 200) {
                        // data may be null even on Success.
                        ApiResult.Success(data)
                    } else {
                        ApiResult.Failure(errorCode = code, errorMessage = message)
                    }
                } ?: ApiResult.Failure(errorCode = null, errorMessage = null)
            } else {
                ApiResult.Failure(statusCode = response.code(), detail = response.message())
            }
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (throwable: Throwable) {
            ApiResult.Failure(cause = throwable)
        }
    }
}
