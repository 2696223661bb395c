/*
 * Fetches a child's step data: stepHome loads a StepHome summary, and stepCount reads entries from
 * the step log.
 */
package com.syronix.iot.union.mid.app_api.api

import app.net.model.ApiResponse
import com.syronix.iot.union.mid.app_api.bean.Step
import com.syronix.iot.union.mid.app_api.bean.StepHome
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 运动模块
 */
interface SportApi {

    @GET("/iot-server/api/app/sport/step/home")
    suspend fun stepHome(@Query("child_id") childId: Long?): Response<ApiResponse<StepHome>>

    /**
     * last_date is omitted while null, so a call with the default sends only child_id and size.
     */
    @GET("/iot-server/api/app/sport/step/log")
    suspend fun stepCount(
        @Query("child_id") childId: Long?,
        @Query("size") size: Int?,
        @Query("last_date") lastDate: Long? = null
    ): Response<ApiResponse<List<Step>>>
}
