/*
 * Declares one form-encoded ping that posts a single caller-built params string.
 */
package com.syronix.iot.union.mid.app_api.api

import app.net.model.ApiResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AppDotApi {

    @FormUrlEncoded
    @POST("iot-server/api/app/ping")
    suspend fun ping(@Field("params") params: String): Response<ApiResponse<Any>>
}
