/*
 * Follows the same pattern as the sitting-posture calls: device and child ids, one GET for
 * VoiceAssistantStatus and one unionSet form POST.
 */
package com.syronix.iot.union.mid.app_api.api

import app.net.model.ApiResponse
import com.syronix.iot.union.mid.app_api.bean.VoiceAssistantSet
import com.syronix.iot.union.mid.app_api.bean.VoiceAssistantStatus
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface VoiceAssistantApi {

    @GET("/iot-server/api/app/desk/voiceAssisant/info")
    suspend fun voiceAssistantInfo(
        @Query("device_id") deviceId: Long?,
        @Query("child_id") childId: Long?
    ): Response<ApiResponse<VoiceAssistantStatus>>

    /**
     * Each call sends one switch_type and its string value; a null in any argument removes that
     * field from the form body.
     */
    @POST("/iot-server/api/app/desk/voiceAssisant/unionSet")
    @FormUrlEncoded
    suspend fun unionSet(
        @Field("device_id") deviceId: Long?,
        @Field("child_id") childId: Long?,
        @Field("switch_type") switchType: String?,
        @Field("value") value: String?
    ): Response<ApiResponse<VoiceAssistantSet>>
}
