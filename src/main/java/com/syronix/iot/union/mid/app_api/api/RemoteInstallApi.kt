/*
 * Retrofit form-encoded POST that returns PadAppStoreList entries for the given device
 * identifiers.
 */
package com.syronix.iot.union.mid.app_api.api

import com.syronix.iot.union.mid.app_api.bean.PadAppStoreList
import app.net.model.ApiResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RemoteInstallApi {
    /**
     * The leading slash resolves this path from the host root, ignoring any path in the base URL.
     */
    @FormUrlEncoded
    @POST("/iot-study/appStore/channels")
    suspend fun getPadAppList(
        @Field("pid") pid: String?,
        @Field("cid") cid: String?,
        @Field("sn") sn: String?,
        @Field("hasApps") hasApps: Int?
    ): Response<ApiResponse<List<PadAppStoreList>>>
}
