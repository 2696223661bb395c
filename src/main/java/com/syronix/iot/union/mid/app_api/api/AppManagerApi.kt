/*
 * Retrofit endpoints that list a device's centrally managed apps and change one app's status on
 * that device.
 */
package com.syronix.iot.union.mid.app_api.api

import com.syronix.iot.union.mid.app_api.bean.AppManager
import app.net.model.ApiResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AppManagerApi {

    /**
     * The leading slash resolves this path from the host root, ignoring any path in the base URL.
     */
    @GET("/iot-server/api/app/center_manage/list")
    suspend fun getAppManager(@Query("device_id") deviceId: Long?): Response<ApiResponse<MutableList<AppManager>>>

    @FormUrlEncoded
    @POST("/iot-server/api/app/center_manage/status")
    suspend fun updateStatus(
        @Field("device_id") deviceId: Long?,
        @Field("status") status: Int?,
        @Field("app_id") appId: Long?
    ): Response<ApiResponse<Any>>
}
