/*
 * Declares one form-encoded POST that asks the server for text-to-speech of the given text and
 * voice; format and result_type default to null and are then not sent.
 */
package com.syronix.iot.union.mid.app_api.api

import app.net.model.ApiResponse
import com.syronix.iot.union.mid.app_api.bean.ZYBSpeechTTSResponseData
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AppSpeechAPI {

    @FormUrlEncoded
    @POST("iot-server/api/app/tts")
    suspend fun postAppTTS(
        @Field("text") text: String?,
        @Field("voice") voice: String?,
        @Field("format") format: String? = null,
        @Field("result_type") resultType: String? = null
    ): Response<ApiResponse<ZYBSpeechTTSResponseData>>
}
