/*
 * Declares Retrofit calls for the child's setting list, the grade mapping, the syncMiao bind,
 * cancel and unbind requests, and the setting read call.
 */
package com.syronix.iot.union.mid.app_api.api

import com.syronix.iot.union.mid.app_api.bean.GradeSelectionBean
import com.syronix.iot.union.mid.app_api.bean.MmjAccBean
import app.net.model.ApiResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MmjAccApi {
    @GET("/iot-server/api/app/setting/list")
    suspend fun getSettingList(@Query("child_id") child_id: Long): Response<ApiResponse<MmjAccBean>>

    @GET("/iot-server/api/app/setting/gradeMapping")
    suspend fun getGradeMapping(): Response<ApiResponse<GradeSelectionBean>>

    /**
     * msgId has a default, so callers may leave it out. child_id and type are nullable and are
     * dropped from the form when null.
     */
    @FormUrlEncoded
    @POST("/iot-server/api/app/syncMiao/bind")
    suspend fun syncMmj(@Field("child_id")childId: Long?,@Field("type")type: Int?,@Field("msgId")msgId: String=""):Response<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("/iot-server/api/app/syncMiao/cancelBind")
    suspend fun cancelBind(@Field("msgId")msgId: String):Response<ApiResponse<Any>>

    /**
     * This is a POST with no parameters and no form body.
     */
    @POST("/iot-server/api/app/syncMiao/unbind")
    suspend fun unbindMmj():Response<ApiResponse<Any>>

    @GET("/iot-server/api/app/setting/read")
    suspend fun settingRead():Response<ApiResponse<Any>>
}
