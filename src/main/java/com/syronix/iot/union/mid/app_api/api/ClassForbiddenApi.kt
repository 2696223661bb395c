/*
 * Declares the form-encoded Retrofit calls that read and manage class-time usage limits for a
 * child and device: fetching the settings, adding, updating, switching on or off and deleting a
 * time rule, plus editing a general switch. Update, setUp and delete pick the rule by id. Start
 * time, end time and weeks are passed through as strings without any checking here.
 */
package com.syronix.iot.union.mid.app_api.api

import app.net.model.ApiResponse
import com.syronix.iot.union.mid.app_api.bean.ClassForbidden
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Every call except the info query returns ApiResponse<Any>, so callers of the changing calls read
 * only the envelope, not typed data.
 */
interface ClassForbiddenApi {
    /**
     * 获取上课禁用信息
     */
    @GET("/iot-server/api/app/forbidclass/info")
    suspend fun getForbidClassInfo(@Query("child_id") childId: Long?): Response<ApiResponse<ClassForbidden>>

    /**
     * 添加上课禁用
     */
    @POST("/iot-server/api/app/forbidclass//time/add")
    @FormUrlEncoded
    suspend fun addForbidden(
        @Field("child_id") childId: Long?,
        @Field("device_id") deviceId: Long?,
        @Field("start_time") startTime: String?,
        @Field("end_time") endTime: String?,
        @Field("weeks") weeks: String?,
    ): Response<ApiResponse<Any>>

    /**
     * 更新上课禁用
     */
    @POST("/iot-server/api/app/forbidclass/time/update")
    @FormUrlEncoded
    suspend fun updateForbidden(
        @Field("child_id") childId: Long?,
        @Field("device_id") deviceId: Long?,
        @Field("id") id: Long?,
        @Field("start_time") startTime: String?,
        @Field("end_time") endTime: String?,
        @Field("weeks") weeks: String?,
    ): Response<ApiResponse<Any>>

    /**
     * 打开/关闭上课禁用
     */
    @POST("/iot-server/api/app/forbidclass/time/setUp")
    @FormUrlEncoded
    suspend fun setUp(
        @Field("child_id") childId: Long?,
        @Field("device_id") deviceId: Long?,
        @Field("enable") enable: Int?,
        @Field("id") id: Long?,
    ): Response<ApiResponse<Any>>

    /**
     * 删除上课禁用
     */
    @POST("/iot-server/api/app/forbidclass/time/delete")
    @FormUrlEncoded
    suspend fun deleteForbidden(
        @Field("child_id") childId: Long?,
        @Field("device_id") deviceId: Long?,
        @Field("id") id: Long?,
    ): Response<ApiResponse<Any>>
    /**
     * Generic switch edit: both switch_type and value are strings, so the caller chooses the
     * switch and encodes its value. A null value omits that field from the form.
     */
    @FormUrlEncoded
    @POST("/iot-server/api/app/commonSwitch/edit")
    suspend fun editCommonSwitch(
        @Field("child_id") childId: Long?,
        @Field("device_id") deviceId: Long?,
        @Field("switch_type") switchType: String?,
        @Field("value")value:String?,
    ): Response<ApiResponse<Any>>
}
