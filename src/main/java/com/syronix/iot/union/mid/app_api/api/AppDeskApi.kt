/*
 * Declares Retrofit calls for desk-lamp features: eye-distance reminder info and settings, product
 * introduction, the desk home index, book and picture-book search, and sitting-posture statistics.
 * Every path starts with a slash, so Retrofit resolves it from the host root and ignores any path
 * in the base URL. Each method suspends and returns the raw Response, so a non-2xx status comes
 * back without throwing and callers must check it before reading the body. The posture call sends
 * its deviceId argument under the child_id key, and a book query uses limit 10 unless the caller
 * passes another.
 */
package com.syronix.iot.union.mid.app_api.api

import app.net.model.ApiResponse
import com.syronix.iot.union.mid.app_api.bean.BookQueryEntry
import com.syronix.iot.union.mid.app_api.bean.DeskEyeRemindInfo
import com.syronix.iot.union.mid.app_api.bean.DeskIndex
import com.syronix.iot.union.mid.app_api.bean.DeskProductIntroductionBean
import com.syronix.iot.union.mid.app_api.bean.FitnessDeskData
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AppDeskApi {

    //台灯近度详情信息
    @GET("/iot-server/api/app/desk/eyeRemind/info")
    suspend fun fetchDeskEyeRemindInfo(
        @Query("device_id") deviceId: Long,
        @Query("child_id") childId: Long
    ): Response<ApiResponse<DeskEyeRemindInfo>>

    //近度动作设置
    @FormUrlEncoded
    @POST("/iot-server/api/app/desk/eyeRemind/unionSet")
    suspend fun postDeskEyeRemindUnionSet(
        @Field("device_id") deviceId: Long,
        @Field("child_id") childId: Long,
        @Field("switch_type") switchType: String,
        @Field("value") value: Int
    ): Response<ApiResponse<Any>>

    /**
     * Takes childId before deviceId, the reverse of its neighbours, and both are Long, so
     * positional callers can swap them without a compile error.
     */
    @GET("/iot-server/api/app/homepage/resource/product/introduction")
    suspend fun fetchDeskIntroductions(
        @Query("child_id") childId: Long,
        @Query("device_id") deviceId: Long
    ): Response<ApiResponse<DeskProductIntroductionBean>>

    @GET("/iot-server/api/app/desk/index")
    suspend fun fetchDeskIndex(
        @Query("device_id") deviceId: Long,
        @Query("child_id") childId: Long
    ): Response<ApiResponse<DeskIndex>>

    // 获取书籍以及绘本列表
    @GET("/iot-server/api/app/desk/book/query")
    suspend fun bookQuery(
        @Query("child_id") child_id: Long,
        @Query("type") type: Int,
        @Query("keyword") keyword: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int = 10
    ): Response<ApiResponse<BookQueryEntry>>

    //获取台灯姿势信息
    @GET("/iot-server/api/app/desk/sitPose/statistics")
    suspend fun fetchDeskSitPose(
        @Query("child_id") deviceId: Long,
    ): Response<ApiResponse<FitnessDeskData>>
}
