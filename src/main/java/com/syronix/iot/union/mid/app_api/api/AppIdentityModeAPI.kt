/*
 * Declares Retrofit calls for identity mode: reading its current status, changing the mode,
 * checking an id and name pair, and reading device answer switch states. The two POSTs are
 * form-encoded, and every path is relative to the base URL.
 */
package com.syronix.iot.union.mid.app_api.api

import app.net.model.ApiResponse
import com.syronix.iot.union.mid.app_api.bean.DeviceAnswer
import com.syronix.iot.union.mid.app_api.bean.IdentityModeBean
import com.syronix.iot.union.mid.app_api.bean.IdentityModeStatsBean
import com.syronix.iot.union.mid.app_api.bean.IdentityUpdateBean
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface AppIdentityModeAPI {

    @GET("iot-server/api/app/identity_mode/get")
    suspend fun getIdentityStatus(
    ): Response<ApiResponse<IdentityModeStatsBean>>

    @FormUrlEncoded
    @POST("iot-server/api/app/identity_mode/update")
    suspend fun requestIdentityModeUpdate(
        @Field("mode") mode: String,
    ): Response<ApiResponse<IdentityUpdateBean>>

    /**
     * Both id and name are non-null Strings, so Kotlin rejects a null at compile time and each
     * request always carries both form fields.
     */
    @FormUrlEncoded
    @POST("iot-server/api/app/identity")
    suspend fun checkMode(
        @Field("id") id: String,
        @Field("name") name: String,
    ): Response<ApiResponse<IdentityModeBean>>

    /**
     * 获取设备答案开关状态
     */
    @GET("iot-server/api/app/user/profile/device_answer_switches")
    suspend fun getDeviceAnswerSwitches(): Response<ApiResponse<DeviceAnswer>>
}
