/*
 * Reads and saves pad time limits for a device and child. config returns a TimeControl, and update
 * posts the settings back as one JSON string.
 */
package com.syronix.iot.union.mid.app_api.api

import app.net.model.ApiResponse
import com.syronix.iot.union.mid.app_api.bean.TimeControl
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 时间管理
 */
interface TimeControlApi {

    @GET("/iot-server/api/app/pad/ctrl/padtime/config")
    suspend fun config(@Query("device_id") device_id: Long?, @Query("child_id") childId: Long?): Response<ApiResponse<TimeControl>>

    /**
     * configJson is required and sent unchanged; from_msg and set_up_type each default to 0 unless
     * the caller passes other values.
     */
    @POST("/iot-server/api/app/pad/ctrl/padtime/config/update")
    @FormUrlEncoded
    suspend fun update(
        @Field("device_id") device_id: Long?,
        @Field("child_id") childId: Long?,
        @Field("config_json") configJson: String,
        @Field("from_msg") fromMsg: Int? = 0,
        @Field("set_up_type") setUpType :Int? = 0
    ): Response<ApiResponse<Any?>>
}
