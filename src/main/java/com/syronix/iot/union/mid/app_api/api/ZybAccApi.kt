/*
 * Reads and sets a sync switch on the openapi wrongbook service through two form posts.
 */
package com.syronix.iot.union.mid.app_api.api

import app.net.model.ApiResponse
import com.syronix.iot.union.mid.app_api.bean.ZybAccBean
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ZybAccApi {
    @POST("/iot-openapi/app/wrongbook/getSyncSwitch")
    @FormUrlEncoded
    suspend fun getSyncSwitch(
        @Field("placeholder") placeholder: Int? = null
    ): Response<ApiResponse<ZybAccBean>>

    @POST("/iot-openapi/app/wrongbook/setSyncSwitch")
    @FormUrlEncoded
    suspend fun setSyncSwitch(
        @Field("switch") switch: Int
    ): Response<ApiResponse<Any?>>
}
