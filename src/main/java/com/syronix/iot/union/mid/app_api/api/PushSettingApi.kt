/*
 * Reads and writes the push message switch: a GET with no parameters returns the current
 * GetPushSettingBean, and a form POST sends an operate value.
 */
package com.syronix.iot.union.mid.app_api.api

import app.net.model.ApiResponse
import com.syronix.iot.union.mid.app_api.bean.GetPushSettingBean
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface PushSettingApi {

    @GET("/iot-server/api/app/switchers/push_msg/get")
    suspend fun getPushSetting(): Response<ApiResponse<GetPushSettingBean>>

    /**
     * A null operate leaves the form without any field.
     */
    @FormUrlEncoded
    @POST("/iot-server/api/app/switchers/push_msg/set")
    suspend fun setPushSetting(@Field("operate") operate: Long?): Response<ApiResponse<Any>>
}
