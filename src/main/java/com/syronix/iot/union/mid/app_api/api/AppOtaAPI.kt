/*
 * Retrofit endpoints for the app version check and for device firmware: fetching OTA info,
 * starting a one-key upgrade, and reporting the earphone firmware version.
 */
package com.syronix.iot.union.mid.app_api.api

import com.syronix.iot.union.mid.app_api.bean.AppOneKeyUpGradeRespData
import com.syronix.iot.union.mid.app_api.bean.AppOtaInfoRespData
import com.syronix.iot.union.mid.app_api.bean.AppUpGradeInfo
import app.net.model.ApiResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * OTA info is a POST that puts device_id in the query string and sends no form body, while upgrade
 * and version sync send device_id as a form field. In all three, Retrofit omits device_id when it
 * is null, but version is non-null and always sent.
 */
interface AppOtaAPI {

    @GET("iot-server/api/app/version/check")
    suspend fun getAppOtaInfoCheckWithResponse(): Response<ApiResponse<AppUpGradeInfo>>

    /**
     * 获取ota的基本信息
     */
    @POST("iot-server/api/app/ota/info")
    suspend fun postAppOtaInfoWithResponse(@Query("device_id") deviceId: Long?): Response<ApiResponse<AppOtaInfoRespData>>

    /**
     * 一键升级
     */
    @FormUrlEncoded
    @POST("iot-server/api/app/ota/upgrade")
    suspend fun postOneKeyUpGradeWithResponse(@Field("device_id") deviceId: Long?): Response<ApiResponse<AppOneKeyUpGradeRespData>>

    /*
   * 同步耳机固件版本信息
   */
    @POST("iot-server/api/app/ota/version/sync")
    @FormUrlEncoded
    suspend fun postSyncEarVersionWithResponse(
        @Field("device_id") deviceId: Long?,
        @Field("version") version: String
    ): Response<ApiResponse<Any>>
}
