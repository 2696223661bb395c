/*
 * Declares Retrofit service calls for a child's wrong-question book. They load its index, check,
 * add, list, read, delete and clear saved questions, bind or dismiss a sync prompt, and request a
 * generated PDF of an exam paper. Each method is a suspend function that returns Retrofit's
 * Response around the shared ApiResponse envelope. HTTP error statuses therefore come back as
 * values the caller must inspect, while network failures are thrown. Questions are keyed by tid in
 * the check, add and detail calls, and the list call pages with start and limit.
 */
package com.syronix.iot.union.mid.app_api.api

import app.net.model.ApiResponse
import com.syronix.iot.union.mid.app_api.bean.AppAddWrongBookRespData
import com.syronix.iot.union.mid.app_api.bean.AppCheckAddWrongBookRespData
import com.syronix.iot.union.mid.app_api.bean.AppCleanWrongBookRespData
import com.syronix.iot.union.mid.app_api.bean.AppDeleteWrongBookQuestionListRespData
import com.syronix.iot.union.mid.app_api.bean.AppWrongBookQuestionDetailRespData
import com.syronix.iot.union.mid.app_api.bean.AppWrongBookQuestionListRespData
import com.syronix.iot.union.mid.app_api.bean.MiaoMiao
import com.syronix.iot.union.mid.app_api.bean.WrongBookIndexData
import com.syronix.iot.union.mid.app_api.bean.WrongBookPdfData
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface AppWrongBookAPI {
    /**
     * A leading slash makes Retrofit resolve this path from the host root, whereas paths without
     * one are appended to the base URL's own path; the two forms reach the same address only when
     * the base URL has no path.
     */
    @GET("/iot-server/api/app/wrongbook/index")
    suspend fun getWrongBookIndexResponse(
        @Query("child_id") childId: Long?,
    ): Response<ApiResponse<WrongBookIndexData>>

    /**
     * Form-encoded: Retrofit leaves out any field whose value is null, so a null child_id or type
     * is not sent at all.
     */
    @POST("iot-server/api/app/syncMiao/bind")
    @FormUrlEncoded
    suspend fun syncMiaoMiao(
        @Field("child_id") childId: Long?,
        @Field("type") type: Int?,
    ): Response<ApiResponse<MiaoMiao>>

    @POST("iot-server/api/app/syncMiao/notPrompt")
    @FormUrlEncoded
    suspend fun notRemind(
        @Field("type") type: Int?,
    ): Response<ApiResponse<Any>>

    @POST("iot-server/api/app/syncMiao/cancel")
    @FormUrlEncoded
    suspend fun cancel(
        @Field("type") type: Int?,
    ): Response<ApiResponse<Any>>

    /**
     * Mixed multipart call: child_id, course, answer_type and tid travel in the URL query, while
     * answer and the file go as body parts, and the file part carries its own name and headers.
     * Callers that omit answerType send 2.
     */
    @Multipart
    @POST("iot-server/api/app/wrongbook/add")
    suspend fun postAddWrongBookWithResponse(
        @Query("child_id") childId: Long?,
        @Query("course") courseId: Int?,
        @Part("answer") answer: RequestBody?,
        @Query("answer_type") answerType: Int? = 2,
        @Query("tid") tid: String?,
        @Part file:MultipartBody.Part?
    ): Response<ApiResponse<AppAddWrongBookRespData>>

    @GET("iot-server/api/app/wrongbook/check_add")
    suspend fun getCheckAddWrongBookWithResponse(
        @Query("child_id") childId: Long?,
        @Query("tid") tid: String?
    ): Response<ApiResponse<AppCheckAddWrongBookRespData>>

    @GET("iot-server/api/app/wrongbook/list")
    suspend fun getWrongBookQuestionListWithResponse(
        @Query("child_id") childId: Long?,
        @Query("course") courseId: Int?,
        @Query("start") start: Long?,
        @Query("limit") limit: Int?,
    ): Response<ApiResponse<AppWrongBookQuestionListRespData>>

    @FormUrlEncoded
    @POST("iot-server/api/app/wrongbook/delete")
    suspend fun postDeleteWrongBookQuestionListResponse(
        @Field("child_id") childId: Long?,
        @Field("ids") ids: String?,
    ): Response<ApiResponse<AppDeleteWrongBookQuestionListRespData>>

    @GET("iot-server/api/app/wrongbook/get")
    suspend fun  getWrongBookQuestionDetailWithResponse(
        @Query("child_id") childId: Long?,
        @Query("tid") tid: String?,
    ): Response<ApiResponse<AppWrongBookQuestionDetailRespData>>

    @FormUrlEncoded
    @POST("iot-server/api/app/wrongbook/clean")
    suspend fun postCleanWrongBookWithResponse(
        @Field("child_id") childId: Long?,
        @Field("course") course: Int?,
    ): Response<ApiResponse<AppCleanWrongBookRespData>>

    @GET("iot-server/api/app/exampaper/genPdf")
    suspend fun generatePdf(
        @Query("exam_paper_id") examPaperId: Long?,
        @Query("child_id") childId: Long?,
        @Query("url") url: String?,
        @Query("extra_show") extraShow: String?
    ): Response<ApiResponse<WrongBookPdfData>>

}
