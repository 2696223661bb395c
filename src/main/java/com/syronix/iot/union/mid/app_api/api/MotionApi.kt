/*
 * Declares Retrofit calls for a child's sport data: the date list, one day's record, a paged
 * record history, a record's detail by type, and setting step and duration targets. Dates travel
 * as Long values under date or currentTime. Each call returns the raw Response, so status checks
 * fall to the caller.
 */
package com.syronix.iot.union.mid.app_api.api

import com.syronix.iot.union.mid.app_api.bean.DateItemBean
import com.syronix.iot.union.mid.app_api.bean.HomeMotionRecord
import com.syronix.iot.union.mid.app_api.bean.RecordsDetailData
import com.syronix.iot.union.mid.app_api.bean.TargetStep
import app.net.model.ApiResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MotionApi {

    /**
     * Unlike the other calls, this one sends no child_id, only currentTime.
     */
    @GET("/iot-server/api/app/sport/date_list")
    suspend fun getDateListWithResponse(
        @Query("currentTime") date:Long
    ):Response<ApiResponse<List<DateItemBean>>>

    @GET("/iot-server/api/app/sport/records/by_date")
    suspend fun getByDateListWithResponse(
        @Query("child_id") child_id: Long,
        @Query("date") date: Long
    ): Response<ApiResponse<HomeMotionRecord>>

    /**
     * Pages by page_num and page_size, which are filled from index and pageSize.
     */
    @GET("/iot-server/api/app/sport/records")
    suspend fun getrequestListWithResponse(
        @Query("child_id") child_id: Long,
        @Query("page_num") index:Int,
        @Query("page_size") pageSize:Int
    ): Response<ApiResponse<List<HomeMotionRecord>>>


    @GET("/iot-server/api/app/sport/records/detail")
    suspend fun getRecordDetailWithResponse(
        @Query("child_id") child_id: Long,
        @Query("date") date: Long,
        @Query("type") type: Int
    ): Response<ApiResponse<RecordsDetailData>>

    /**
     * Both targets are required Ints in one form body, so changing only one of them still means
     * sending the other.
     */
    @FormUrlEncoded
    @POST("/iot-server/api/app/sport/target")
    suspend fun setTargetStepResponse(
        @Field("child_id") child_id: Long,
        @Field("date") date: Long,
        @Field("target_step") target_step: Int,
        @Field("target_duration") target_duration: Int
    ): Response<ApiResponse<TargetStep>>

}
