/*
 * Posts a grade number and the sn string to the openapi service and gets back the recommended apps
 * as PadRecommendAppList.
 */
package com.syronix.iot.union.mid.app_api.api

import app.net.model.ApiResponse
import com.syronix.iot.union.mid.app_api.bean.PadRecommendAppList
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PadRecommendAppApi {

    /**
     * 推荐应用
     */
    @POST("/iot-openapi/app/apprecommend/listByGrade")
    @FormUrlEncoded
    suspend fun listByGrade(@Field("grade") grade: Int, @Field("sn") sn: String): Response<ApiResponse<PadRecommendAppList>>
}
