/*
 * Declares Retrofit calls for a watch's location features: syncing the latest position, listing,
 * submitting and deleting position corrections, reverse-geocoding a coordinate, reading and
 * editing a common switch, and reading battery power. Most calls take nullable child and device
 * ids, which Retrofit omits from the request when they are null.
 */
package com.syronix.iot.union.mid.app_api.api

import com.syronix.iot.union.mid.app_api.bean.Geo
import com.syronix.iot.union.mid.app_api.bean.Poi
import com.syronix.iot.union.mid.app_api.bean.Power
import com.syronix.iot.union.mid.app_api.bean.Record
import com.syronix.iot.union.mid.app_api.bean.SwitchState
import app.net.model.ApiResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface GeoApi {

    /**
     * source defaults to mapauto. Passing null explicitly drops the parameter rather than sending
     * the default.
     */
    @GET("/iot-server/api/app/geo/sync")
    suspend fun getGeoSync(@Query("child_id")childId: Long?,
                           @Query("device_id")deviceId: Long?,
                           @Query("source")source: String? = "mapauto"): Response<ApiResponse<Geo>>

    /**
     * Corrections are paged by a start value plus a limit that defaults to 20. A null start sends
     * no start parameter.
     */
    @GET("/iot-server/api/app/geo/correct/list")
    suspend fun correctList(@Query("child_id") childId: Long?,
                            @Query("device_id") deviceId: Long?,
                            @Query("start") start: Long?,
                            @Query("limit") limit: Int = 20): Response<ApiResponse<Record>>

    @FormUrlEncoded
    @POST("/iot-server/api/app/geo/correct/submit")
    suspend fun submitCorrect(@Field("child_id") childId: Long?,
                              @Field("device_id") deviceId: Long?,
                              @Field("correct_type") correctType: Int?,
                              @Field("position_from") positionFrom: String?,
                              @Field("position_to") positionTo: String?
    ): Response<ApiResponse<Any>>

    @GET("/iot-server/api/app/geo/reverseCoding")
    suspend fun reverseCoding(@Query("lat") lat: Double?,
                              @Query("lon") lon: Double?
    ): Response<ApiResponse<Poi>>

    /**
     * All ids travel in one string field, so several ids must be joined into that single value
     * before the call.
     */
    @FormUrlEncoded
    @POST("/iot-server/api/app/geo/correct/delete")
    suspend fun deleteCorrects(@Field("child_id") childId: Long?,
                               @Field("device_id") deviceId: Long?,
                               @Field("geo_correct_ids") geoCorrectIds: String?
              ): Response<ApiResponse<Any>>

    /**
     * This uses the same path as ContactApi's commonSwitch edit, but every field here is nullable,
     * so a null switch_type or value is left out of the form body.
     */
    @FormUrlEncoded
    @POST("/iot-server/api/app/commonSwitch/edit")
    suspend fun editCommonSwitch(
        @Field("child_id") childId: Long?,
        @Field("device_id") deviceId: Long?,
        @Field("switch_type") switchType: String?,
        @Field("value") value: String?,
    ): Response<ApiResponse<Any>>

    /**
     * The default type here is open_indoor_map, so the bare call reads a different switch than
     * ContactApi's default.
     */
    @GET("/iot-server/api/app/commonSwitch/get")
    suspend fun fetchCommonSwitch(
        @Query("child_id") childId: Long?,
        @Query("device_id") deviceId: Long?,
        @Query("switch_type") switch_type: String = "open_indoor_map",
    ): Response<ApiResponse<SwitchState>>

    /**
     * Reads watchpower/get, which is a different path from LongEnduranceApi's
     * watchpower/config/get, though both return Power.
     */
    @GET("/iot-server/api/app/watchpower/get")
    suspend fun getPower(@Query("child_id")childId: Long?,@Query("device_id") deviceId: Long?): Response<ApiResponse<Power>>
}
