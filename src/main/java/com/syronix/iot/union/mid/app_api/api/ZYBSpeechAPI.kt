/*
 * Retrofit service that posts a text-to-speech request to a relative v1 path, suspending until the
 * wrapped response arrives.
 */
package com.syronix.iot.union.mid.app_api.api

import com.syronix.iot.union.mid.app_api.bean.ZYBSpeechTTSRequestData
import com.syronix.iot.union.mid.app_api.bean.ZYBSpeechTTSResponseData

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ZYBSpeechAPI {
    /**
     * The path resolves against the Retrofit base URL, and HTTP errors stay inside Response.
     */
    @POST("v1/tts")
    suspend fun postV1TTS(
        @Body ttsRequestData: ZYBSpeechTTSRequestData,
    ): Response<ZYBSpeechTTSResponseData>

}
