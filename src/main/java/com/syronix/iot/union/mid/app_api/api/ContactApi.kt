/*
 * Declares the Retrofit endpoints for a child's contact book on the watch. It covers contacts, the
 * child's own phone number, the protect switch, common switches, collected SMS, watch settings and
 * the reject list. Each call is a suspend function that returns the raw Retrofit Response around
 * an ApiResponse, so HTTP error codes do not throw and the caller must check both the status and
 * the envelope. Reads send GET query parameters and writes send POST form fields. Every path
 * starts with a slash, so Retrofit resolves it from the host root of the base URL.
 */
package com.syronix.iot.union.mid.app_api.api

import com.syronix.iot.union.mid.app_api.bean.AddResult
import com.syronix.iot.union.mid.app_api.bean.ContactList
import com.syronix.iot.union.mid.app_api.bean.ContactResult
import com.syronix.iot.union.mid.app_api.bean.InterceptRecode
import com.syronix.iot.union.mid.app_api.bean.SmsListResult
import com.syronix.iot.union.mid.app_api.bean.SwitchState
import com.syronix.iot.union.mid.app_api.bean.WatchSetting
import app.net.model.ApiResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ContactApi {

    /**
     * query_type defaults to 1, so the plain call fetchContacts(childId) still sends query_type=1.
     */
    @GET("/iot-server/api/app/contact/person/list")
    suspend fun fetchContacts(@Query("child_id") child_id: Long, @Query("query_type") query_type: Long = 1L): Response<ApiResponse<ContactResult>>

    /**
     * The third parameter, though named query_type, is sent under the key device_id and defaults
     * to 1, so removeContact(5, childId) sends id=5, child_id and device_id=1.
     */
    @GET("/iot-server/api/app/contact/person/delete")
    suspend fun removeContact(@Query("id") id: Int, @Query("child_id") child_id: Long, @Query("device_id") query_type: Long = 1): Response<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("/iot-server/api/app/contact/person/add")
    suspend fun addContact(
        @Field("child_id") child_id: Long,
        @Field("device_id") device_id: Long,
        @Field("photo") photo: String,
        @Field("short_phone") short_phone: String,
        @Field("phone") phone: String,
        @Field("name") name: String,
    ): Response<ApiResponse<AddResult>>

    /**
     * Every parameter is non-null with no default, so each edit must resend the whole contact,
     * including the two display flags as Ints.
     */
    @FormUrlEncoded
    @POST("/iot-server/api/app/contact/person/edit")
    suspend fun editContact(
        @Field("id") id: Int,
        @Field("child_id") child_id: Long,
        @Field("device_id") device_id: Long,
        @Field("photo") photo: String,
        @Field("name") name: String,
        @Field("phone") phone: String,
        @Field("phone_display") phone_display: Int,
        @Field("short_phone") short_phone: String,
        @Field("short_phone_display") short_phone_display: Int,
    ): Response<ApiResponse<Any>>

    @GET("/iot-server/api/app/contact/person/get")
    suspend fun fetchContactInfo(@Query("child_id") child_id: Long, @Query("id") id: Int): Response<ApiResponse<ContactList>>

    @FormUrlEncoded
    @POST("/iot-server/api/app/contact/child/phone/add")
    suspend fun addChildPhone(
        @Field("child_id") child_id: Long,
        @Field("device_id") device_id: Long,
        @Field("phone") phone: String,
    ): Response<ApiResponse<Any>>

    /**
     * pSwitch goes as an Int, while the commonSwitch edit below takes its value as a String.
     */
    @FormUrlEncoded
    @POST("/iot-server/api/app/contact/person/protect/edit")
    suspend fun setupChildProtect(
        @Field("child_id") child_id: Long,
        @Field("device_id") device_id: Long,
        @Field("pSwitch") pSwitch: Int,
    ): Response<ApiResponse<Any>>

    /**
     * switch_type defaults to sms_collection. GeoApi calls this same path with a different
     * default, so the type string alone decides which switch is read.
     */
    @GET("/iot-server/api/app/commonSwitch/get")
    suspend fun fetchCommonSwitch(
        @Query("child_id") child_id: Long,
        @Query("device_id") device_id: Long,
        @Query("switch_type") switch_type: String = "sms_collection",
    ): Response<ApiResponse<SwitchState>>

    @FormUrlEncoded
    @POST("/iot-server/api/app/commonSwitch/edit")
    suspend fun editCommonSwitch(
        @Field("child_id") child_id: Long,
        @Field("device_id") device_id: Long,
        @Field("switch_type") switch_type: String,
        @Field("value") value: String,
    ): Response<ApiResponse<Any>>

    @GET("/iot-server/api/app/sms/collection/list")
    suspend fun fetchSmsList(
        @Query("child_id") child_id: Long,
    ): Response<ApiResponse<SmsListResult>>

    @GET("/iot-server/api/app/watchconfig/info")
    suspend fun fetchWatchSettingInfo(
        @Query("child_id") child_id: Long,
        @Query("device_id") id: Long,
    ): Response<ApiResponse<WatchSetting>>

    /**
     * The payload is a bare list of records rather than a wrapper bean.
     */
    @GET("/iot-server/api/app/contact/reject/list")
    suspend fun fetchInterceptRecodeList(
        @Query("child_id") child_id: Long,
    ): Response<ApiResponse<List<InterceptRecode>>>
}
