/*
 * Sends a text-to-speech request through TulingAPI and turns the outcome into a NetworkResult,
 * carrying a session token from one call to the next. Each call sends the token kept from the
 * previous successful HTTP response, then replaces it with the token in the new body.
 */
package com.syronix.iot.union.repo.service

import com.syronix.iot.union.mid.app_api.api.TulingAPI
import com.syronix.iot.union.mid.app_api.bean.Parameters
import com.syronix.iot.union.mid.app_api.bean.SpeechTTSRequestData
import com.syronix.iot.union.mid.app_api.bean.SpeechTTSResponseData
import foundation.library.android.union.network.api.result.NetworkResult
import retrofit2.Response
import kotlin.coroutines.cancellation.CancellationException

class TulingService(private val api: TulingAPI) {

    /**
     * Stays null until the first successful HTTP response, then is overwritten on every one, set
     * to null if the body is missing.
     */
    private var token: String? = null

    suspend fun retrieveSpeechTTS(
        requestId: String,
        queryText: String,
        clientId: String,
        ttsVoice: Int,
        format: Int
    ): NetworkResult<SpeechTTSResponseData> {
        return try {
            val response = api.postSpeechV2TTS(
                SpeechTTSRequestData(
                    Parameters(
                        requestId,
                        queryText,
                        token = token,
                        clientId,
                        ttsVoice,
                        format
                    )
                )
            )
            if (response.isSuccessful) {
                val responseData = response.body()
                token = responseData?.token
                // An HTTP success still counts as a failure unless the body exists and its code is
                // 200; a null body gives a failure with a null errorCode.
                if (responseData != null && responseData.code == 200) {
                    NetworkResult.RemoteSuccess(responseData)
                } else {
                    NetworkResult.RemoteFailure(
                        errorCode = responseData?.code
                    )
                }
            }else{
                NetworkResult.RemoteFailure(
                    httpCode = response.code(),
                    httpMsg = response.message()
                )
            }
        } catch (exception: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being turned into a failure
            // result.
            throw exception
        } catch (exception: Throwable) {
            NetworkResult.RemoteFailure(
                throwable = exception
            )
        }
    }
}
