/*
 * Retrofit call that posts a share apply request for one child ID, sent as a form body.
 */
package com.syronix.iot.union.mid.app_api.api

import app.net.model.ApiResponse
import com.syronix.iot.union.mid.app_api.bean.AddDeviceApplyData
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AddDeviceApplyApi {
    /**
     * roleName is nullable, and Retrofit leaves a null field out of the form, while cid is always
     * sent.
     */
    @FormUrlEncoded
    @POST("iot-server/api/app/share/apply")
    suspend fun getDeviceApplyWithResponse(@Field("cid") cid: Long, @Field("roleName") roleName: String?): Response<ApiResponse<AddDeviceApplyData>>
}
