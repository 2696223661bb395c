/*
 * Retrofit calls that fetch a child's call log list and that read and clear missed call status.
 */
package com.syronix.iot.union.mid.app_api.api

import app.net.model.ApiResponse
import com.syronix.iot.union.mid.app_api.bean.AppCallLogListRespData
import com.syronix.iot.union.mid.app_api.bean.AppCallLogMissedCallStatusDoneRespData
import com.syronix.iot.union.mid.app_api.bean.AppCallLogMissedCallStatusRespData
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AppCallLogAPI {
    /**
     * 获取子账号通话记录列表
     *
     * childId	孩子id
     */
    @GET("iot-server/api/app/calllog/list")
    suspend fun getCallLogListWithResponse(@Query("cid") childId: Long?): Response<ApiResponse<AppCallLogListRespData>>

    /**
     * Takes child IDs as one String under childs, unlike the Long cid used by the other two calls.
     */
    @GET("iot-server/api/app/calllog/missedcallstatus/get")
    suspend fun getCallLogMissedCallStatusWithResponse(@Query("childs") childIds: String): Response<ApiResponse<AppCallLogMissedCallStatusRespData>>


    /**
     * A POST with no form body: cid travels in the URL query, and a null cid leaves the request
     * with no parameters at all.
     */
    @POST("iot-server/api/app/calllog/missedcallstatus/done")
    suspend fun postCallLogMissedCallStatusDoneWithResponse(@Query("cid") cid: Long?): Response<ApiResponse<AppCallLogMissedCallStatusDoneRespData>>
}
