/*
 * Retrofit GET that fetches the info category list and decodes it as AddDeviceList inside
 * ApiResponse; HTTP error codes come back in the Response and are not thrown.
 */
package com.syronix.iot.union.mid.app_api.api

import app.net.model.ApiResponse
import com.syronix.iot.union.mid.app_api.bean.AddDeviceList
import retrofit2.Response
import retrofit2.http.GET

interface AddDeviceApi {
    @GET("iot-server/api/app/info/category")
    suspend fun getAddDeviceListWithResponse(
    ): Response<ApiResponse<AddDeviceList>>
}
