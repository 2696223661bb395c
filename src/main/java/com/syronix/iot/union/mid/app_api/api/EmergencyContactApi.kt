/*
 * Declares Retrofit calls to fetch the bindList contacts, read a child's emergency contact and set
 * it by contact id. Every argument is nullable, and Retrofit leaves out any query parameter or
 * form field whose value is null, so a null child id sends the request without child_id.
 */
package com.syronix.iot.union.mid.app_api.api

import com.syronix.iot.union.mid.app_api.bean.Emergency
import com.syronix.iot.union.mid.app_api.bean.EmergencyContactList
import app.net.model.ApiResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface EmergencyContactApi {

    @GET("/iot-server/api/app/contact/person/bindList")
    suspend fun getEmergencyContactList(@Query("child_id")childId:Long?) :Response<ApiResponse<EmergencyContactList>>

    @GET("/iot-server/api/app/contact/child/emergency/get")
    suspend fun getEmergencyContact(@Query("child_id")childId:Long?) :Response<ApiResponse<Emergency>>

    @FormUrlEncoded
    @POST("/iot-server/api/app/contact/child/emergency/update")
    suspend fun updateEmergencyContact(@Field("id")id:Long?,
                                       @Field("device_id")deviceId:Long?,
                                       @Field("child_id")childId:Long?):Response<ApiResponse<Any>>
}
