/*
 * Declares Retrofit calls for finding a watch: reading its state, locking and unlocking it, making
 * it play a sound and sending it a text. Every call carries the same nullable child_id and
 * device_id pair. All commands are form POSTs. Only the info read and the lock call return a typed
 * payload; the others return Any.
 */
package com.syronix.iot.union.mid.app_api.api

import com.syronix.iot.union.mid.app_api.bean.LockWatch
import com.syronix.iot.union.mid.app_api.bean.WatchDetail
import app.net.model.ApiResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface FindWatchApi {

    @GET("/iot-server/api/app/lookforwatch/info")
    suspend fun getWatchInfo(@Query("child_id")childId: Long?,@Query("device_id")deviceId:Long?):Response<ApiResponse<WatchDetail>>

    @FormUrlEncoded
    @POST("/iot-server/api/app/lookforwatch/lock")
    suspend fun lockWatch(@Field("child_id")childId: Long?,@Field("device_id")deviceId:Long?):Response<ApiResponse<LockWatch>>

    @FormUrlEncoded
    @POST("/iot-server/api/app/lookforwatch/unlock")
    suspend fun unlockWatch(@Field("child_id")childId: Long?,@Field("device_id")deviceId:Long?):Response<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("/iot-server/api/app/lookforwatch/playsound")
    suspend fun playSound(@Field("child_id")childId: Long?,@Field("device_id")deviceId:Long?):Response<ApiResponse<Any>>

    /**
     * A null message drops the message field from the form body instead of sending an empty value.
     */
    @FormUrlEncoded
    @POST("/iot-server/api/app/lookforwatch/message")
    suspend fun message(@Field("child_id")childId: Long?,@Field("device_id")deviceId:Long?,@Field("message")message: String?):Response<ApiResponse<Any>>
}
