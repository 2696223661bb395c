/*
 * Lists and deletes a child's exam papers and downloads a file from a full URL.
 */
package com.syronix.iot.union.mid.app_api.api

import app.net.model.ApiResponse
import com.syronix.iot.union.mid.app_api.bean.ExamPaper
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.SkipCallbackExecutor
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface WrongPaperApi {
    /**
     * With every default, the call sends start 0, course_id 0 and limit 20.
     */
    @GET("/iot-server/api/app/exampaper/list")
    suspend fun getExamPaperList(
        @Query("child_id") childId: Long?,
        @Query("start") start: Long? = 0,
        @Query("course_id") courseId: Long? = 0,
        @Query("limit") limit: Int? = 20
    ): Response<ApiResponse<List<ExamPaper>>>

    @POST("/iot-server/api/app/exampaper/delete")
    @FormUrlEncoded
    suspend fun deleteExamPaper(@Field("child_id") childId: Long?, @Field("ids") start: String): Response<ApiResponse<Any?>>

    @Streaming
    @SkipCallbackExecutor
    @GET
    fun downloadFile(@Url fileUrl: String): Call<ResponseBody>
}
