/*
 * Declares Retrofit calls to read a desk device's auto-sense status and to change one of its
 * settings. The change names the setting by switch_type, sends its value as a string, and returns
 * an IntelligenceSet result rather than Any.
 */
package com.syronix.iot.union.mid.app_api.api

import com.syronix.iot.union.mid.app_api.bean.IntelligenceSet
import com.syronix.iot.union.mid.app_api.bean.IntelligenceStatus
import app.net.model.ApiResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface IntelligenceApi {
    @GET("/iot-server/api/app/desk/autoSense/info")
    suspend fun autoSenseInfo(@Query("device_id") deviceId: Long?,@Query("child_id") childId: Long?) : Response<ApiResponse<IntelligenceStatus>>

    @FormUrlEncoded
    @POST("/iot-server/api/app/desk/autoSense/unionSet")
    suspend fun unionSet(
        @Field("device_id") deviceId: Long?,
        @Field("child_id") childId: Long?,
        @Field("switch_type") switchType: String?,
        @Field("value") value: String?
    ): Response<ApiResponse<IntelligenceSet>>
}
