/*
 * Sends a form with a param string and a target path, aimUrl, to one shared server route and
 * returns the wrapped PadCommonResult.
 */
package com.syronix.iot.union.mid.app_api.api

import app.net.model.ApiResponse
import com.syronix.iot.union.mid.app_api.bean.PadCommonResult
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PadCommonApi {

    @FormUrlEncoded
    @POST("/iot-server/api/app/pad/server/common")
    suspend fun padCommon(@Field("param") param: String,
                          @Field("aimUrl") aimUrl: String,
                          @Field("source") source: Int? = null): Response<ApiResponse<PadCommonResult>>
}
