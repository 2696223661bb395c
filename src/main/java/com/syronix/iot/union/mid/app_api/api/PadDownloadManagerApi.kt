/*
 * Declares Retrofit calls for a pad's download controls. The first four use iot-server and take
 * device and child ids. The last two use iot-study and are keyed by the sn string. Each suspend
 * function returns the raw Retrofit Response, so callers can check the HTTP status before reading
 * the ApiResponse body.
 */
package com.syronix.iot.union.mid.app_api.api

import app.net.model.ApiResponse
import com.syronix.iot.union.mid.app_api.bean.GreenAppList
import com.syronix.iot.union.mid.app_api.bean.History
import com.syronix.iot.union.mid.app_api.bean.PadDownloadManager
import com.syronix.iot.union.mid.app_api.bean.RemoteInstallHistory
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PadDownloadManagerApi {

    /**
     * Reports a download record's outcome by id and status as query parameters. from_msg is sent
     * as 0 unless the caller overrides it, and any null argument is left out of the URL.
     */
    @GET("/iot-server/api/app/pad/ctrl/download/done")
    suspend fun downloadDone(
        @Query("device_id") device_id: Long?,
        @Query("child_id") child_id: Long?,
        @Query("id") id: Long?,
        @Query("status") status: Int?,
        @Query("from_msg") fromMsg: Int? = 0
    ): Response<ApiResponse<Any?>>

    @GET("/iot-server/api/app/pad/ctrl/download/home")
    suspend fun downloadManager(
        @Query("device_id") device_id: Long?,
        @Query("child_id") child_id: Long?
    ): Response<ApiResponse<PadDownloadManager>>

    /**
     * Paged history; with the defaults the request asks for page 1 with 20 rows.
     */
    @GET("/iot-server/api/app/pad/ctrl/download/history")
    suspend fun downloadManagerHistory(
        @Query("device_id") device_id: Long?,
        @Query("child_id") child_id: Long?,
        @Query("pageNo") pageNo: Int? = 1,
        @Query("pageSize") pageSize: Int? = 20
    ): Response<ApiResponse<History>>

    /**
     * Posts two separate switch values in the form; a null value or green_app_value drops that
     * field.
     */
    @POST("/iot-server/api/app/pad/ctrl/download/switch")
    @FormUrlEncoded
    suspend fun switch(
        @Field("device_id") device_id: Long?,
        @Field("child_id") child_id: Long?,
        @Field("value") value: Int?,
        @Field("green_app_value") green_app_value: Int?
    ): Response<ApiResponse<Any?>>

    @POST("/iot-study/app/appStore/getGreenAppList")
    @FormUrlEncoded
    suspend fun greenAppList(
        @Field("sn") sn:String,
        @Field("pageNo") pageNo: Int? = 1,
        @Field("pageSize") pageSize: Int? = 10
    ): Response<ApiResponse<GreenAppList>>

    /**
     * Paging here goes in the form body, with the same defaults of page 1 and 20 rows.
     */
    @POST("/iot-study/app/appStore/getRemoteInstallList")
    @FormUrlEncoded
    suspend fun remoteInstallHistory(
        @Field("sn") sn:String,
        @Field("childId") childId: Long?,
        @Field("pageNo") pageNo: Int? = 1,
        @Field("pageSize") pageSize: Int? = 20
    ): Response<ApiResponse<RemoteInstallHistory>>

}
