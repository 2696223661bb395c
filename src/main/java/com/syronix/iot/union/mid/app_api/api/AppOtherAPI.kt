/*
 * Retrofit endpoints for separate app services: image and log upload, privacy policy version, the
 * error-log upload flag, a developer-mode code check, the image-search switch, banners, score,
 * OTA-update and NPS dialog checks, and NPS feedback.
 */
package com.syronix.iot.union.mid.app_api.api

import com.syronix.iot.union.mid.app_api.bean.AppBannerRespData
import com.syronix.iot.union.mid.app_api.bean.AppPicSearchSwitchMode
import com.syronix.iot.union.mid.app_api.bean.AppPrivacyPolicyVersionRespData
import com.syronix.iot.union.mid.app_api.bean.AppScoreShowResData
import com.syronix.iot.union.mid.app_api.bean.NpsDialogShowResData
import com.syronix.iot.union.mid.app_api.bean.OtaUpdateShowResData
import com.syronix.iot.union.mid.app_api.bean.UploadFlag
import com.syronix.iot.union.mid.app_api.bean.UploadUrl
import app.net.model.ApiResponse
import java.util.UUID
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface AppOtherAPI {

    /**
     * 上传图片
     */
    @Multipart
    @POST("iot-server/api/app/upload/image")
    suspend fun postUploadImage(@Part file: MultipartBody.Part, @Query("type") type: String? = null): Response<ApiResponse<UploadUrl>>

    /**
     * The caller builds the single multipart part, so its form name and content type come from the
     * caller, as with image upload, whose optional type query is dropped when null.
     */
    @Multipart
    @POST("iot-server/api/app/upload/log")
    suspend fun uploadLog(@Part file: MultipartBody.Part): Response<ApiResponse<UploadUrl>>

    @GET("iot-server/api/app/private/policy/version")
    suspend fun getPrivacyPolicyVersion(): Response<ApiResponse<AppPrivacyPolicyVersionRespData>>

    @GET("iot-server/api/app/errorlog/uploadFlag")
    suspend fun getUploadFlag(): Response<ApiResponse<UploadFlag>>

    /**
     * Adds the header Ignore-Encrypt: true to this request only. The code is posted as a form
     * field.
     */
    @FormUrlEncoded
    @POST("iot-server/api/app/mode/code/verify")
    @Headers("Ignore-Encrypt: true")
    suspend fun checkDevelopPassword(@Field("code") code: String): Response<ApiResponse<Any>>

    /**
     * A POST with no parameters, so Retrofit sends an empty request body.
     */
    @POST("iot-server/api/app/switchers/picsearch/model/get")
    suspend fun getPicSearchSwitch(): Response<ApiResponse<AppPicSearchSwitchMode>>

    /**
     * Kotlin evaluates default arguments on every call, so each request gets a fresh random pageid
     * unless the caller passes one. The other defaults are fixed values. The caller must supply
     * ua, v, avc, os_version, channel, devicebrand, devicemodel, both screen sizes, cuid and
     * user_id.
     */
    @GET("iot-server/api/app/anony/banners")
    suspend fun getAppBannersWithResponse(
        @Query("areaid") areaid: String = "2001",
        @Query("ua") ua: String,
        @Query("pageid") pageid: String = UUID.randomUUID().toString(),
        @Query("isbackground") isbackground: Int = 0,
        @Query("platform") platform: Int = 2,
        @Query("a") a: Int = 20,
        @Query("v") v: String,
        @Query("avc") avc: Int,
        @Query("pm") pm: Int = 2,
        @Query("os_version") os_version: String,
        @Query("channel") channel: String,
        @Query("devicebrand") devicebrand: String,
        @Query("devicemodel") devicemodel: String,
        @Query("device_type") device_type: Int = 1,
        @Query("conn") conn: Int = 1,
        @Query("networkid") networkid: Int = 1,
        @Query("screen_width") screen_width: Int,
        @Query("screen_hight") screen_hight: Int,
        @Query("cuid") cuid: String,
        @Query("user_id") user_id: Long
    ): Response<ApiResponse<AppBannerRespData>>

    @GET("iot-server/api/app/feedback/show")
    suspend fun getAppScoreShow(): Response<ApiResponse<AppScoreShowResData>>

    /**
     * device_id is a non-null Long that defaults to 0, so it is always present in the query.
     */
    @GET("iot-server/api/app/equip/ota/info")
    suspend fun getOtaUpdateDialogShow(@Query("device_id") device_id: Long = 0): Response<ApiResponse<OtaUpdateShowResData>>

    @GET("iot-server/api/app/nps/show")
    suspend fun getNpsDialogShow(): Response<ApiResponse<NpsDialogShowResData>>

    /**
     * Sends the feedback id as a GET query parameter that defaults to 0.
     */
    @GET("iot-server/api/app/nps/feedback")
    suspend fun npsFeedBack(
        @Query("id") id: Int = 0
    ): Response<ApiResponse<Any>>
}
