/*
 * Declares Retrofit calls for user feedback: feedback properties, the feedback list, submitting
 * feedback and a read-status check. Paths are relative to the base URL, and each call returns a
 * raw Response the caller must check.
 */
package com.syronix.iot.union.mid.app_api.api

import app.net.model.ApiResponse
import com.syronix.iot.union.mid.app_api.bean.AppFeedbackAddData
import com.syronix.iot.union.mid.app_api.bean.AppFeedbackData
import com.syronix.iot.union.mid.app_api.bean.AppFeedbackIsReadData
import com.syronix.iot.union.mid.app_api.bean.AppFeedbackListData
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AppFeedbackAPI {
    @GET("iot-server/api/app/feedback/getFeedbackPropertyList")
    suspend fun getAppFeedbackDataWithResponse(
    ): Response<ApiResponse<AppFeedbackData>>

    @POST("iot-server/api/app/feedback/list")
    suspend fun getAppFeedbackListDataWithResponse(
    ): Response<ApiResponse<List<AppFeedbackListData>>>

    /**
     * All six values travel in the URL query string even though this is a POST; Retrofit
     * URL-encodes them and drops any that are null, so a long description lengthens the URL.
     */
    @POST("iot-server/api/app/feedback/add")
    suspend fun getAppFeedbackAddWithResponse(
        @Query("model") model: String?,
        @Query("feedbackType") feedbackType: String?,
        @Query("feedbackDesc") feedbackDesc: String?,
        @Query("imgs") imgs: String?,
        @Query("contact") contact: String?,
        @Query("logFile") logFile: String?
    ): Response<ApiResponse<AppFeedbackAddData>>

    @GET("iot-server/api/app/feedback/isRead")
    suspend fun getAppFeedbackIsReadDataWithResponse(
    ): Response<ApiResponse<AppFeedbackIsReadData>>
}
