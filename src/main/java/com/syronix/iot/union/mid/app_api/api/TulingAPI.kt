/*
 * Retrofit service that posts a text-to-speech request body and returns the raw HTTP response.
 */
package com.syronix.iot.union.mid.app_api.api

import com.syronix.iot.union.mid.app_api.bean.SpeechTTSRequestData
import com.syronix.iot.union.mid.app_api.bean.SpeechTTSResponseData

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface TulingAPI {
    /**
     * Non-2xx replies arrive inside Response without throwing, with body() null.
     */
    @POST("speech/v2/tts")
    suspend fun postSpeechV2TTS(
        @Body speechTTSRequestData: SpeechTTSRequestData,
    ): Response<SpeechTTSResponseData>

}
