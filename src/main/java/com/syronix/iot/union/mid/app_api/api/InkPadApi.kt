/*
 * Declares two form POST calls, one for a child's study record index and one for parent rewards.
 * These paths lack a leading slash, so Retrofit appends them to the base URL's own path rather
 * than the host root.
 */
package com.syronix.iot.union.mid.app_api.api

import com.syronix.iot.union.mid.app_api.bean.IndexRespData
import com.syronix.iot.union.mid.app_api.bean.ParentRewardRespData
import app.net.model.ApiResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface InkPadApi {
    @FormUrlEncoded
    @POST("iot-practice/app/studyRecord/index")
    suspend fun index(@Field("child_id") childId: Long?,
                      @Field("test_time_set") textTimeSet: String?,): Response<ApiResponse<IndexRespData>>

    @FormUrlEncoded
    @POST("iot-study/app/incentive/parentRewardIndex")
    suspend fun parentRewardIndex(@Field("child_id") childId: Long?): Response<ApiResponse<ParentRewardRespData>>
}
