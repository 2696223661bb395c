/*
 * Declares one GET that asks the server for function links, passing the requested keys as
 * funcKeys, which is omitted when null.
 */
package com.syronix.iot.union.mid.app_api.api

import app.net.model.ApiResponse
import com.syronix.iot.union.mid.app_api.bean.FuncUrlData
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface AppSettingApi {
    //获取功能的链接
    @GET("/iot-server/api/app/setting/funcUrl")
    suspend fun getFuncUrl(@Query("funcKeys") funcKeys: String?): Response<ApiResponse<FuncUrlData>>
}
