/*
 * Holds sitting-posture settings for a device and child. A GET reads the current SitCheckStatus,
 * and a form POST changes one named setting per call.
 */
package com.syronix.iot.union.mid.app_api.api

import app.net.model.ApiResponse
import com.syronix.iot.union.mid.app_api.bean.SitCheckSet
import com.syronix.iot.union.mid.app_api.bean.SitCheckStatus
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SitCheckApi {

    @GET("/iot-server/api/app/desk/sitPose/info")
    suspend fun sitPoseInfo(
        @Query("device_id") deviceId: Long?,
        @Query("child_id") childId: Long?
    ): Response<ApiResponse<SitCheckStatus>>

    /**
     * switch_type names the setting to change and value carries its new state as a string; null
     * arguments are dropped from the form.
     */
    @POST("/iot-server/api/app/desk/sitPose/unionSet")
    @FormUrlEncoded
    suspend fun unionSet(
        @Field("device_id") deviceId: Long?,
        @Field("child_id") childId: Long?,
        @Field("switch_type") switchType: String?,
        @Field("value") value: String?
    ): Response<ApiResponse<SitCheckSet>>
}
