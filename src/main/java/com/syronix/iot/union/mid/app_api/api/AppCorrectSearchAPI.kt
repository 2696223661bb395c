/*
 * Retrofit calls for the correction search feature: authorizing a child, fetching one history
 * record, and fetching poem, reason, search, super calc and word details.
 */
package com.syronix.iot.union.mid.app_api.api

import app.net.model.ApiResponse
import com.syronix.iot.union.mid.app_api.bean.AppCorrectSearchAuthorizeRespData
import com.syronix.iot.union.mid.app_api.bean.AppCorrectSearchHistoryDetailRespData
import com.syronix.iot.union.mid.app_api.bean.AppCorrectSearchPoemsDetailRespData
import com.syronix.iot.union.mid.app_api.bean.AppCorrectSearchReasonDetailRespData
import com.syronix.iot.union.mid.app_api.bean.AppCorrectSearchSearchDetailRespData
import com.syronix.iot.union.mid.app_api.bean.AppCorrectSearchSuperCalcDetailRespData
import com.syronix.iot.union.mid.app_api.bean.AppCorrectSearchWordDetailRespData
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Only the authorize call is form encoded; the other POSTs put every argument in the URL query and
 * send an empty body, so long content or answerList strings lengthen the URL.
 */
interface AppCorrectSearchAPI {
    /**
     * 批改搜索授权
     */
    @FormUrlEncoded
    @POST("iot-server/api/app/pisou/authorize")
    suspend fun postCorrectSearchAuthorizeWithResponse(
        @Field("child_id") childId: Long?,
        @Field("tid_stamp") tidStamp: Long?
    ): Response<ApiResponse<AppCorrectSearchAuthorizeRespData>>

    /**
     * content is a non-null String and is always in the query, even when empty; a null childId,
     * hid, type or tidStamp is omitted.
     */
    @POST("iot-server/api/app/pisou/history/get")
    suspend fun postCorrectSearchHistoryDetailWithResponse(
        @Query("child_id") childId: Long?,
        @Query("hid") hid: Long?,
        @Query("type") type: Int?,
        @Query("content") content: String,
        @Query("tid_stamp") tidStamp: Long?
    ): Response<ApiResponse<AppCorrectSearchHistoryDetailRespData>>

    /**
     * Uses the same answerList, child_id and device_id query parameters as the word detail call.
     */
    @POST("iot-server/api/app/pisou/poemsdetail")
    suspend fun postCorrectSearchPoemsDetailWithResponse(
        @Query("answerList") answerList: String,
        @Query("child_id") childId: Long?,
        @Query("device_id") deviceId: Long?
    ): Response<ApiResponse<AppCorrectSearchPoemsDetailRespData>>

    /**
     * Takes only questions, with no child or device ID.
     */
    @POST("iot-server/api/app/pisou/reasondetail")
    suspend fun postCorrectSearchReasonDetailWithResponse(
        @Query("questions") questions: String,
    ): Response<ApiResponse<AppCorrectSearchReasonDetailRespData>>

    /**
     * Adds a required sid to the answerList, child_id and device_id parameters.
     */
    @POST("iot-server/api/app/pisou/searchdetail")
    suspend fun postCorrectSearchSearchDetailWithResponse(
        @Query("answerList") answerList: String,
        @Query("sid") sid: String,
        @Query("child_id") childId: Long?,
        @Query("device_id") deviceId: Long?
    ): Response<ApiResponse<AppCorrectSearchSearchDetailRespData>>

    /**
     * The three formula and question Strings are always sent, and a null style drops that
     * parameter.
     */
    @POST("iot-server/api/app/pisou/supercalcdetail")
    suspend fun postCorrectSearchSuperCalcDetailWithResponse(
        @Query("errorFormula") errorFormula: String,
        @Query("correctFormula") correctFormula: String,
        @Query("style") style: Int?,
        @Query("question") question: String
    ): Response<ApiResponse<AppCorrectSearchSuperCalcDetailRespData>>

    /**
     * Differs from the poems detail call only in path and result type.
     */
    @POST("iot-server/api/app/pisou/worddetail")
    suspend fun postCorrectSearchWordDetailWithResponse(
        @Query("answerList") answerList: String,
        @Query("child_id") childId: Long?,
        @Query("device_id") deviceId: Long?
    ): Response<ApiResponse<AppCorrectSearchWordDetailRespData>>
}
