/*
 * Declares Retrofit suspend calls for a desk device's memo reminders, its personalised focus mode
 * time ranges and its long-sit settings. Reads are GETs with query parameters and writes are
 * form-encoded POSTs. Each call is keyed by child_id and device_id, except the focus mode read,
 * which takes only child_id. Edit and delete calls name an existing entry by memoId or range_id,
 * while the two unionSet calls send a switch_type together with a value. Write calls return
 * ApiResponse<Any>, so only the wrapper is typed, and every call returns the raw Retrofit Response
 * for the caller to check.
 */
package com.syronix.iot.union.mid.app_api.api

import app.net.model.ApiResponse
import com.syronix.iot.union.mid.app_api.bean.ConcentrationAddTime
import com.syronix.iot.union.mid.app_api.bean.ConcentrationMode
import com.syronix.iot.union.mid.app_api.bean.LongSitData
import com.syronix.iot.union.mid.app_api.bean.RemindData
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Argument names do not always match the wire names: focusModeSwitch sends its range_id argument
 * as the value field, and editFocusMode sends daysDisplay as days_display. Nullable String
 * arguments such as memoId, name, time, days, begin and end are dropped from the request when
 * null, whereas the Long ids and soundSwitch are always sent. getFocusModeList declares its
 * ApiResponse as nullable, and addFocusMode is the only write that returns typed data. In
 * editFocusMode, range_id sits between begin and end in the parameter list, so positional callers
 * must follow that order.
 */
interface AppRemindApi {
    /**
     * 获取用户提醒列表
     */
    @GET("/iot-server/api/app/desk/memo/list")
    suspend fun getRemindList(
        @Query("child_id") child_id: Long,
        @Query("device_id") device_id: Long
    ): Response<ApiResponse<List<RemindData>>>


    /**
     * 获取用户提醒信息
     */
    @GET("/iot-server/api/app/desk/memo/info")
    suspend fun getRemindInfo(
        @Query("child_id") child_id: Long,
        @Query("device_id") device_id: Long,
        @Query("memoId") memoId: String?
    ): Response<ApiResponse<RemindData>>


    /**
     * 删除提醒
     */
    @FormUrlEncoded
    @POST("/iot-server/api/app/desk/memo/delete")
    suspend fun deleteRemind(
        @Field("child_id") child_id: Long,
        @Field("device_id") device_id: Long,
        @Field("memoId") memoId: String?
    ): Response<ApiResponse<Any>>

    /**
     * 添加提醒
     */
    @FormUrlEncoded
    @POST("/iot-server/api/app/desk/memo/add")
    suspend fun addRemind(
        @Field("child_id") child_id: Long,
        @Field("device_id") device_id: Long,
        @Field("name") name: String?,
        @Field("time") time: String?,
        @Field("days") days: String?,
        @Field("soundSwitch") soundSwitch: Int,
    ): Response<ApiResponse<Any>>

    /**
     * 修改提醒
     */
    @FormUrlEncoded
    @POST("/iot-server/api/app/desk/memo/edit")
    suspend fun editRemind(
        @Field("child_id") child_id: Long,
        @Field("device_id") device_id: Long,
        @Field("memoId") memoId: String?,
        @Field("name") name: String?,
        @Field("time") time: String?,
        @Field("days") days: String?,
        @Field("soundSwitch") soundSwitch: Int,
    ): Response<ApiResponse<Any>>

    /**
     * 总开关状态修改
     */
    @FormUrlEncoded
    @POST("/iot-server/api/app/desk/focusMode/unionSet")
    suspend fun focusModeSwitch(
        @Field("child_id") child_id: Long,
        @Field("device_id") device_id: Long,
        @Field("value") range_id: String?,
        @Field("switch_type") switch_type: String?,
    ): Response<ApiResponse<Any>>


    /**
     * 个性化专注模式数据
     */
    @GET("/iot-server/api/app/desk/focusMode/info")
    suspend fun getFocusModeList(
        @Query("child_id") child_id: Long,
    ): Response<ApiResponse<ConcentrationMode>?>


    /**
     * 新增个性化专注模式
     */
    @FormUrlEncoded
    @POST("/iot-server/api/app/desk/focusMode/add")
    suspend fun addFocusMode(
        @Field("child_id") child_id: Long,
        @Field("device_id") device_id: Long,
        @Field("begin") begin: String?,
        @Field("end") end: String?,
        @Field("days_display") days_display: String?
    ): Response<ApiResponse<ConcentrationAddTime>>

    /**
     * 编辑个性化专注模式
     */
    @FormUrlEncoded
    @POST("/iot-server/api/app/desk/focusMode/edit")
    suspend fun editFocusMode(
        @Field("child_id") child_id: Long,
        @Field("device_id") device_id: Long,
        @Field("begin") begin: String?,
        @Field("range_id") range_id: String?,
        @Field("end") end: String?,
        @Field("days_display") daysDisplay: String?
    ): Response<ApiResponse<Any>>

    /**
     * 删除个性化专注模式
     */
    @FormUrlEncoded
    @POST("/iot-server/api/app/desk/focusMode/delete")
    suspend fun deleteFocusMode(
        @Field("child_id") child_id: Long,
        @Field("device_id") device_id: Long,
        @Field("range_id") range_id: String?
    ): Response<ApiResponse<Any>>

    /**
     * 获取用户久坐数据信息
     */
    @GET("/iot-server/api/app/desk/longSit/info")
    suspend fun getLongSitInfo(
        @Query("child_id") child_id: Long,
        @Query("device_id") device_id: Long
    ): Response<ApiResponse<LongSitData>>

    /**
     * 修改久坐信息
     */
    @FormUrlEncoded
    @POST("/iot-server/api/app/desk/longSit/unionSet")
    suspend fun editLongSit(
        @Field("child_id") child_id: Long,
        @Field("device_id") device_id: Long,
        @Field("switch_type") switch_type: String?,
        @Field("value") value: String?
    ): Response<ApiResponse<Any>>
}
