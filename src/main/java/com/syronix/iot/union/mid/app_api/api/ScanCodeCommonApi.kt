/*
 * Uses the shared pad common route to fetch a secret: the sn goes in param, and aimUrl defaults to
 * the getSecret path.
 */
package com.syronix.iot.union.mid.app_api.api

import app.net.model.ApiResponse
import com.syronix.iot.union.mid.app_api.bean.PadCommonResult
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ScanCodeCommonApi {

    @FormUrlEncoded
    @POST("/iot-server/api/app/pad/server/common")
    suspend fun getSecretKey(@Field("param") sn: String, @Field("aimUrl") aimUrl: String = "/system/getSecret")
            : Response<ApiResponse<PadCommonResult>>
}
