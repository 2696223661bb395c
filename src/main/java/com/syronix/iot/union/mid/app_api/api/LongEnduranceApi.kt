/*
 * Declares Retrofit calls to read a watch's power configuration, set one config key to a value,
 * and read the watchpower time data.
 */
package com.syronix.iot.union.mid.app_api.api

import com.syronix.iot.union.mid.app_api.bean.LongEndurance
import com.syronix.iot.union.mid.app_api.bean.Power
import app.net.model.ApiResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface LongEnduranceApi {

    @GET("/iot-server/api/app/watchpower/config/get")
    suspend fun getPower(@Query("device_id")deviceId:Long?,@Query("child_id")childId: Long?):Response<ApiResponse<Power>>

    /**
     * This POST has no form body. key and value travel in the URL query string, and a null value
     * drops that parameter.
     */
    @POST("/iot-server/api/app/watchpower/config/set")
    suspend fun setPower(@Query("device_id")deviceId:Long?,@Query("child_id")childId: Long?,@Query("key")key:String,@Query("value")value:Int?):Response<ApiResponse<Any>>

    @GET("/iot-server/api/app/watchpower/time/get")
    suspend fun watchPower(@Query("device_id")deviceId:Long?,@Query("child_id")childId: Long?):Response<ApiResponse<LongEndurance>>
}
