/*
 * Retrofit endpoints for managing a pad device from the app: a forgot-password flow (send captcha,
 * check captcha, reset control password), and read/update pairs for eye protection, control
 * management, often-online, lock state and time management. It also covers checking the control
 * password, QR binding, online status, study records and one-key unbinding. Every call except QR
 * binding keys on device_id. All writes post form fields. Some writes and the lock-state read also
 * carry a session_id string that this interface forwards as given.
 */
package com.syronix.iot.union.mid.app_api.api

import com.syronix.iot.union.mid.app_api.bean.AppPadBindQrConfirmRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadBindUnbindRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadCheckCaptchaRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadCheckControlPwdRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadControlManagementRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadControlManagementUpdateRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadEyeSightRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadEyeSightUpdateRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadIsOnlineRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadLockStateRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadLockStateUpdateRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadOftenOnlineRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadOftenOnlineUpdateRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadResetControlPwdRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadSendCaptchaRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadStudyRecordRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadTimeManagerRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadTimeManagerUpdateRespData
import app.net.model.ApiResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Every method returns the raw Response, so callers check the HTTP status and then the ApiResponse
 * body, while network failures still throw from the suspend call. Null Int? and Long? arguments
 * are dropped from the form or query. Every String parameter is non-null and always sent. The
 * time-manager update posts type, indulgemode, workday, weekend, indulgeonce, sleeptime and
 * oncetime, all Int?, and drops each one that is null.
 */
interface AppPadAPI {
    /**
     * 忘记密码：发送验证码
     */
    @FormUrlEncoded
    @POST("iot-server/api/app/send_captcha")
    suspend fun postPadSendCaptchaWithResponse(
        @Field("device_id") deviceId: Long?,
        @Field("phone") phone: String,
        @Field("send_type") sendType: String
    ): Response<ApiResponse<AppPadSendCaptchaRespData>>

    /**
     * 重置管控密码
     */
    @FormUrlEncoded
    @POST("iot-server/api/app/pad/reset_control_pwd")
    suspend fun postPadResetControlPwdWithResponse(
        @Field("device_id") deviceId: Long?,
        @Field("pad_control_pwd") padControlPwd: String,
        @Field("session_id") sessionId: String
    ): Response<ApiResponse<AppPadResetControlPwdRespData>>

    /**
     * 忘记密码校验验证码
     */
    @FormUrlEncoded
    @POST("iot-server/api/app/check_captcha")
    suspend fun postPadCheckCaptchaWithResponse(
        @Field("device_id") deviceId: Long?,
        @Field("phone") phone: String,
        @Field("send_type") sendType: String,
        @Field("captcha") captcha: String
    ): Response<ApiResponse<AppPadCheckCaptchaRespData>>

    /*
    * 获取IOT 护眼设置信息
    * */
    @GET("iot-server/api/app/pad/eyesight/get")
    suspend fun getPadEyeSightWithResponse(@Query("device_id") deviceId: Long?): Response<ApiResponse<AppPadEyeSightRespData>>

    /**
     * Each of the five switches is an Int? and is sent only when it is non-null, so a request may
     * carry just some of them.
     */
    @FormUrlEncoded
    @POST("iot-server/api/app/pad/eyesight/update")
    suspend fun postPadEyeSightWithResponse(
        @Field("device_id") deviceId: Long?,
        @Field("eye") eye: Int?,
        @Field("readmode") readMode: Int?,
        @Field("proximity") proximity: Int?,
        @Field("reverse") reverse: Int?,
        @Field("shake") shake: Int?
    ): Response<ApiResponse<AppPadEyeSightUpdateRespData>>

    /*
    * 获取IOT 控制设置信息
    * */
    @GET("iot-server/api/app/pad/control/management/get")
    suspend fun getPadControlManagementWithResponse(@Query("device_id") deviceId: Long?): Response<ApiResponse<AppPadControlManagementRespData>>

    /**
     * Unlike the eye-protection update, name and session_id here are required strings and are
     * always sent. Only show can be left out, by passing null.
     */
    @FormUrlEncoded
    @POST("iot-server/api/app/pad/control/management/update")
    suspend fun postPadControlManagementWithResponse(
        @Field("device_id") deviceId: Long?,
        @Field("show") show: Int?,
        @Field("name") name: String,
        @Field("session_id") sessionId: String
    ): Response<ApiResponse<AppPadControlManagementUpdateRespData>>

    /*
    * 获取IOT 经常在线信息
    * */
    @GET("iot-server/api/app/pad/oftenonline/get")
    suspend fun getPadOftenOnlineWithResponse(@Query("device_id") deviceId: Long?): Response<ApiResponse<AppPadOftenOnlineRespData>>

    /**
     * Posts the often-online setting. A null oftenonline leaves only device_id in the form, or no
     * field at all if device_id is also null.
     */
    @FormUrlEncoded
    @POST("iot-server/api/app/pad/oftenonline/update")
    suspend fun postPadOftenOnlineWithResponse(
        @Field("device_id") deviceId: Long?,
        @Field("oftenonline") oftenOnline: Int?
    ): Response<ApiResponse<AppPadOftenOnlineUpdateRespData>>

    /*
     * 获取IOT 辅助锁屏信息
     * */
    @GET("iot-server/api/app/pad/lockstate/get")
    suspend fun getPadLockStateWithResponse(
        @Query("device_id") deviceId: Long?,
        @Query("session_id") sessionId: String
    ): Response<ApiResponse<AppPadLockStateRespData>>

    /**
     * pushType and session_id are always sent, while the lock type and time are dropped when null.
     * The matching lock-state read also requires a session_id, passed in its query string.
     */
    @FormUrlEncoded
    @POST("iot-server/api/app/pad/lockstate/update")
    suspend fun postPadLockStateWithResponse(
        @Field("device_id") deviceId: Long?,
        @Field("pushType") pushType: String,
        @Field("type") type: Int?,
        @Field("time") time: Int?,
        @Field("session_id") sessionId: String
    ): Response<ApiResponse<AppPadLockStateUpdateRespData>>

    /**
     * Checks the control password for the device. Unlike the reset call, which sets a new
     * password, it takes no session_id.
     */
    @FormUrlEncoded
    @POST("iot-server/api/app/pad/check_control_pwd")
    suspend fun postPadCheckControlPwdWithResponse(
        @Field("device_id") deviceId: Long?,
        @Field("pad_control_pwd") padControlPwd: String
    ): Response<ApiResponse<AppPadCheckControlPwdRespData>>

    /*
    * 获取IOT 时间管理信息
    * */
    @GET("iot-server/api/app/pad/timemanager/get")
    suspend fun getPadTimeManagerWithResponse(@Query("device_id") deviceId: Long?): Response<ApiResponse<AppPadTimeManagerRespData>>

    /*
    * 更新IOT 时间管理信息
    * */
    @FormUrlEncoded
    @POST("iot-server/api/app/pad/timemanager/update")
    suspend fun postPadTimeManagerWithResponse(
        @Field("device_id") deviceId: Long?,
        @Field("type") type: Int?,
        @Field("indulgemode") indulgeMode: Int?,
        @Field("workday") workday: Int?,
        @Field("weekend") weekend: Int?,
        @Field("indulgeonce") indulgeOnce: Int?,
        @Field("sleeptime") sleepTime: Int?,
        @Field("oncetime") onceTime: Int?
    ): Response<ApiResponse<AppPadTimeManagerUpdateRespData>>

    /**
     * 二维码绑定设备接口
     */
    @FormUrlEncoded
    @POST("iot-server/api/app/bind/qr/confirm")
    suspend fun postPadBindQrConfirmWithResponse(
        @Field("qrcode") qrcode: String,
        @Field("type") type: String,
        @Field("cids") cids: String,
        @Field("series") series: String,
        @Field("pad_control_pwd") padControlPwd: String
    ): Response<ApiResponse<AppPadBindQrConfirmRespData>>

    /**
     * 获取是否上线的信息，设备是否在线
     */
    @GET("iot-server/api/app/pad/isonline")
    suspend fun getPadIsOnlineWithResponse(@Query("device_id") deviceId: Long?): Response<ApiResponse<AppPadIsOnlineRespData>>

    /*
    * 获取IOT的学习记录
    * */
    @GET("iot-server/api/app/pad/studyrecord")
    suspend fun getPadStudyRecordWithResponse(@Query("device_id") deviceId: Long?): Response<ApiResponse<AppPadStudyRecordRespData>>

    /**
     * One-key unbind identifies the binding by both cid and device_id and includes the control
     * password under pad_control_pwd. Here cid is a single string, whereas QR binding posts cids.
     */
    @FormUrlEncoded
    @POST("iot-server/api/app/bind/unbind/onekey")
    suspend fun postPadBindUnbindWithResponse(
        @Field("cid") cid: String,
        @Field("device_id") deviceId: Long?,
        @Field("pad_control_pwd") padControlPwd: String
    ): Response<ApiResponse<AppPadBindUnbindRespData>>
}
