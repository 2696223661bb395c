/*
 * Retrofit service that sends a GET to a full URL given by the caller and returns the raw
 * response.
 */
package com.syronix.iot.union.ui.main.viewholder

import app.net.model.ApiResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface NoEncryptionApi {
    @GET
    suspend fun report(@Url url: String): Response<ApiResponse<Any?>?>
}
