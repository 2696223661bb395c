/*
 * Retrofit suspend calls that fetch a province and city domain object, and school lists filtered
 * by region names or searched near a coordinate. Each returns the raw Response so callers can
 * check the HTTP status before unwrapping ApiResponse.
 */
package com.syronix.iot.union.mid.app_api.api

import com.google.gson.JsonObject
import app.net.model.ApiResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface AppLocationApi {
    @GET("iot-server/api/app/school/get/domain")
    suspend fun getAppGetProvincesAndCitys(): Response<ApiResponse<JsonObject>>

    /**
     * Retrofit leaves out any query parameter passed as null, so unset filters are not sent.
     */
    @GET("iot-server/api/app/school/get/list/bydomain")
    suspend fun getAppGetSchoolsByCity(
        @Query("province_name") province_name: String?,
        @Query("city_name") city_name: String?,
        @Query("area_name") area_name: String?,
        @Query("grade") grade: Int?,
        @Query("school_name") school_name: String?,
    ): Response<ApiResponse<List<School>>>

    @GET("iot-server/api/app/school/get/list")
    suspend fun getAppGetSchoolsByLocation(
        @Query("school_name") school_name: String?,
        @Query("longitude") longitude: Double,
        @Query("latitude") latitude: Double,
        @Query("grade") grade: Int?,
    ): Response<ApiResponse<SchoolResp>>
}
