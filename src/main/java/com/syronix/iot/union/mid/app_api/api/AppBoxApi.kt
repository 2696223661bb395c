/*
 * Retrofit calls that list, read and edit a device's common switches, keyed by child ID and device
 * ID.
 */
package com.syronix.iot.union.mid.app_api.api

import app.net.model.ApiResponse
import com.syronix.iot.union.mid.app_api.bean.CommonSwitchListModel
import com.syronix.iot.union.mid.app_api.bean.NameValueModel
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Paths start with a slash, so Retrofit resolves them from the host root and drops any path on the
 * base URL.
 */
interface AppBoxApi {

    /**
     * Every parameter is non-null, so both IDs are always in the query.
     */
    @GET("/iot-server/api/app/commonSwitch/list")
    suspend fun getCommonSwitchList(@Query("child_id") childId: Long,
                                    @Query("device_id") deviceId:Long): Response<ApiResponse<CommonSwitchListModel>>

    /**
     * Sends the new value as an Int form field and leaves the response data untyped as Any.
     */
    @FormUrlEncoded
    @POST("/iot-server/api/app/commonSwitch/edit")
    suspend fun setCommonSwitchAndNotifyPeer(
        @Field("child_id") childId: Long,
        @Field("device_id") deviceId: Long,
        @Field("switch_type") switchType:String,
        @Field("value") value: Int): Response<ApiResponse<Any>>

    /**
     * Reads one switch selected by switch_type and decodes it into NameValueModel.
     */
    @GET("/iot-server/api/app/commonSwitch/get")
    suspend fun getCommonSwitch(@Query("child_id") childId: Long,
                                    @Query("device_id") deviceId:Long,
                                    @Query("switch_type") switchType:String): Response<ApiResponse<NameValueModel>>
}
