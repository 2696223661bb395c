/*
 * Two Retrofit GETs over the picture search history: one returns a page of records for a child,
 * and the other returns the detail of one record.
 */
package com.syronix.iot.union.mid.app_api.api

import app.net.model.ApiResponse
import com.syronix.iot.union.mid.app_api.bean.AnswerQuestionDetailData
import com.syronix.iot.union.mid.app_api.bean.AnswerQuestionListData
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface AppAnswerQuestionApi {
    /**
     * Both IDs are non-null Strings, so each is always in the query.
     */
    @GET("iot-server/api/app/picsearch/history/get")
    suspend fun getAppAnwerQustionWithResponse(@Query("child_id") child_id: String, @Query("tid") tid: String): Response<ApiResponse<AnswerQuestionDetailData>>

    /**
     * start and limit are passed through as Strings, and a null argument drops that query
     * parameter.
     */
    @GET("iot-server/api/app/picsearch/history")
    suspend fun getAppPicsearchHistoryWithResponse(@Query("child_id") child_id: String?, @Query("start") start: String?, @Query("limit") limit: String?): Response<ApiResponse<ArrayList<AnswerQuestionListData>>>
}
