/*
 * Declares the Retrofit service for controlling a learning device: online state, password and
 * feature switches, drag video, per-app toggles, eye protection, DS, answer and writing modes,
 * home time, battery, settings and unread counts. Most methods target one device and child through
 * nullable device_id and child_id, and Retrofit omits either one from the request when it is null.
 * Settings come in read/write pairs: a GET returns the current state, and a form-encoded POST
 * changes it by key and value. Paths sit under two roots, iot-server and iot-system, some with and
 * some without a leading slash, which changes how Retrofit joins them to the base URL.
 */
package com.syronix.iot.union.mid.app_api.api

import app.net.model.ApiResponse
import com.syronix.iot.union.mid.app_api.bean.AppPadConfigRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadOftenOnlineRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadOftenOnlineUpdateRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadStudyRecordRespData
import com.syronix.iot.union.mid.app_api.bean.DeviceBatteryInfo
import com.syronix.iot.union.mid.app_api.bean.FeatureControlConfigEntry
import com.syronix.iot.union.mid.app_api.bean.GetDragVideoRespData
import com.syronix.iot.union.mid.app_api.bean.IdentityModeStatsBean
import com.syronix.iot.union.mid.app_api.bean.IntDataModel
import com.syronix.iot.union.mid.app_api.bean.Out
import com.syronix.iot.union.mid.app_api.bean.PadCommonResult
import com.syronix.iot.union.mid.app_api.bean.PadCtrlConfigCommon
import com.syronix.iot.union.mid.app_api.bean.PadEyeHome
import com.syronix.iot.union.mid.app_api.bean.PadHomeSetting
import com.syronix.iot.union.mid.app_api.bean.PadHomeTime
import com.syronix.iot.union.mid.app_api.bean.PadSuperControl
import com.syronix.iot.union.mid.app_api.bean.PadUnReadSize
import com.syronix.iot.union.mid.app_api.bean.PadWritingConfig
import com.syronix.iot.union.mid.app_api.bean.Quality
import com.syronix.iot.union.mid.app_api.bean.SuperAppConfig
import com.syronix.iot.union.mid.app_api.bean.Usb
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Each member is a suspend call returning Response<ApiResponse<T>>. HTTP error codes stay inside
 * the Response, and only transport failures surface as exceptions, so callers check both
 * isSuccessful and the ApiResponse payload.
 */
interface AppMachineApi {

    /**
     * 获取pad常在线状态
     */
    @GET("iot-server/api/app/pad/oftenonline/get")
    suspend fun getPadOftenOnlineWithResponse(@Query("device_id") deviceId: Long?): Response<ApiResponse<AppPadOftenOnlineRespData>>

    /**
     * Generic control-config read on the iot-system root, keyed by ctrlKey plus sn, device_id and
     * child_id. All four are nullable, so any that are absent are omitted from the query.
     * updateControlCommonConfig writes the same entry using the same four identifiers plus
     * updateKey and updateValue as strings.
     */
    @GET("/iot-system/app/ctrl/advance/commonConfig")
    suspend fun getControlCommonConfig(
        @Query("sn") sn: String?,
        @Query("device_id") deviceId: Long?,
        @Query("child_id") childId: Long?,
        @Query("ctrlKey") ctrlKey: String?
    ): Response<ApiResponse<PadCtrlConfigCommon>>
    /**
     * 修改pad常在线状态
     */
    @FormUrlEncoded
    @POST("iot-server/api/app/pad/oftenonline/update")
    suspend fun postPadOftenOnlineWithResponse(
        @Field("device_id") deviceId: Long?,
        @Field("oftenonline") oftenOnline: Int?
    ): Response<ApiResponse<AppPadOftenOnlineUpdateRespData>>

    /**
     * 获取pad配置
     */
    @GET("iot-server/api/app/pad/ctrl/pwd/config")
    suspend fun getPadConfigWithResponse(
        @Query("device_id") deviceId: Long?,
        @Query("child_id") childId: Long?
    ): Response<ApiResponse<AppPadConfigRespData>>

    /**
     * 获取动态视频开关
     */
    @GET("iot-server/api/app/pad/ctrl/answer/drag/video")
    suspend fun getDragVideo(@Query("device_id") deviceId: Long?,@Query("child_id") childId: Long?): Response<ApiResponse<GetDragVideoRespData>>
    /**
     * Box counterpart of getDragVideo, sharing its GetDragVideoRespData type. Its path ends in
     * /get and starts with a slash, whereas the pad path does not, so the two resolve against the
     * base URL differently.
     */
    @GET("/iot-server/api/app/box/ctrl/answer/drag/video/get")
    suspend fun getBoxDragVideo(@Query("device_id") deviceId: Long?,@Query("child_id") childId: Long?): Response<ApiResponse<GetDragVideoRespData>>


    /**
     * 设置动态视频开关
     */
    @FormUrlEncoded
    @POST("iot-server/api/app/pad/ctrl/answer/drag/video/update")
    suspend fun updateDragVideo(
        @Field("device_id") device_id: Long?,
        @Field("child_id") childId: Long?,
        @Field("value") value: Int
    ): Response<ApiResponse<Any>>

    /**
     * Box counterpart of updateDragVideo, but its parameters are declared child first, then
     * device, the reverse of the pad call, so positional callers must swap them. value is a
     * non-null Int and is always sent, and the reply carries an IntDataModel instead of Any.
     */
    @FormUrlEncoded
    @POST("/iot-server/api/app/box/ctrl/answer/drag/video/update")
    suspend fun updateBoxDragVideo(
        @Field("child_id") childId: Long?,
        @Field("device_id") deviceId: Long?,
        @Field("value") value: Int
    ): Response<ApiResponse<IntDataModel>>
    /**
     * 设置pad名称
     */
    @POST("iot-server/api/app/deviceinfo/update")
    suspend fun updateDeviceInfo(
        @Query("device_id")
        deviceId: Long?,
        @Query("name")
        name: String
    ): Response<ApiResponse<Any>>

    /**
     * 获取pad学习记录
     */
    @GET("iot-server/api/app/pad/studyrecord")
    suspend fun getPadStudyRecordWithResponse(@Query("device_id") deviceId: Long?): Response<ApiResponse<AppPadStudyRecordRespData>>


    /**
     * 新获取pad 开关配置
     */
    @GET("/iot-server/api/app/pad/ctrl/super/config/home/v2")
    suspend fun superControl(@Query("device_id")
                             deviceId: Long?,
                             @Query("child_id")
                             childId: Long?
    ): Response<ApiResponse<List<PadSuperControl>>>

    /**
     * Usb开关
     */
    @GET("/iot-server/api/app/pad/ctrl/super/config/usb")
    suspend fun usb(@Query("device_id")
                             deviceId: Long?,
                    @Query("child_id")
                             childId: Long?
    ): Response<ApiResponse<Usb>>

    /**
     * wechat开关
     */
    @GET("/iot-server/api/app/pad/ctrl/super/config/wechat")
    suspend fun wechat(@Query("device_id")
                    deviceId: Long?,
                    @Query("child_id")
                    childId: Long?
    ): Response<ApiResponse<SuperAppConfig>>

    /**
     * abnormal_out
     */
    @GET("/iot-server/api/app/pad/ctrl/super/config/out")
    suspend fun out(@Query("device_id")
                          deviceId: Long?,
                          @Query("child_id")
                          childId: Long?
    ): Response<ApiResponse<Out>>

    /**
     * QQ
     */
    @GET("/iot-server/api/app/pad/ctrl/super/config/qq")
    suspend fun qq(@Query("device_id") deviceId: Long?,@Query("child_id") childId: Long?): Response<ApiResponse<SuperAppConfig>>

    /**
     * 钉钉
     */
    @GET("/iot-server/api/app/pad/ctrl/super/config/dingtalk")
    suspend fun dingtalk(@Query("device_id") deviceId: Long?,@Query("child_id") childId: Long?): Response<ApiResponse<SuperAppConfig>>

    /**
     * 素质
     */
    @GET("/iot-server/api/app/pad/ctrl/super/config/suzhi")
    suspend fun quality(@Query("device_id") deviceId: Long?,@Query("child_id") childId: Long?): Response<ApiResponse<Quality>>

    /**
     * iot 新修改pad配置
     */
    @FormUrlEncoded
    @POST("/iot-server/api/app/pad/ctrl/super/config/update")
    suspend fun superConfigUpdate(@Field("device_id")
                                  deviceId: Long?,
                                  @Field("child_id")
                                  childId: Long?,
                                  @Field("update_type")
                                  updateType: String?,
                                  @Field("update_key")
                                  updateKey: String?,
                                  @Field("update_value")
                                  updateValue: Int?,
                                  @Field("from_msg")
                                  fromMsg: Int?
    ): Response<ApiResponse<Any>>

    /**
     * iot 用于更新查
     */
    @FormUrlEncoded
    @POST("/iot-server/api/app/pad/server/common")
    suspend fun padCommon(
        @Field("param")
        param: String,
        @Field("aimUrl")
        aimUrl: String
    ): Response<ApiResponse<PadCommonResult>>

    /**
     * iot 用于圈查
     */
    @GET("/iot-server/api/app/pad/ctrl/super/config/query")
    suspend fun query(
        @Query("device_id") deviceId: Long?,
        @Query("child_id") childId: Long?,
        @Query("query_type") queryType: String
    ): Response<ApiResponse<FeatureControlConfigEntry>>

    /**
     * 获取用户是否为开发者、体验官、体验官福利用户
     */
    @GET("iot-server/api/app/identity_mode/get")
    suspend fun getIdentityStatus(): Response<ApiResponse<IdentityModeStatsBean>>

    /**
     * 获取DS大题开关
     */
    @GET("/iot-server/api/app/pad/ctrl/answer/ds/config")
    suspend fun getPadDSConfig(@Query("device_id") deviceId: Long?,@Query("child_id") childId: Long?): Response<ApiResponse<Int>>

    /**
     * 获取答案开关
     */
    @GET("/iot-server/api/app/pad/ctrl/answer/config")
    suspend fun getPadAnswerConfig(@Query("device_id") deviceId: Long?,@Query("child_id") childId: Long?): Response<ApiResponse<Int>>

    /**
     * 获取手写模式开关配置
     */
    @GET("/iot-server/api/app/pad/ctrl/writing/config")
    suspend fun getPadWritingConfig(@Query("device_id") deviceId: Long?,@Query("child_id") childId: Long?): Response<ApiResponse<PadWritingConfig>>

    /**
     * Reads the eye-protection home data. The update method after it writes single settings as
     * string update_key/update_value pairs for the same device and child.
     */
    @GET("/iot-server/api/app/pad/ctrl/eye/home")
    suspend fun getEyeHomeData(@Query("device_id") device_id: Long?,@Query("child_id") child_id: Long?): Response<ApiResponse<PadEyeHome>>

    /*
   * 修改护眼配置
   * */
    @FormUrlEncoded
    @POST("/iot-server/api/app/pad/ctrl/eye/update")
    suspend fun update(@Field("device_id") device_id: Long?,@Field("child_id") childId: Long?, @Field("update_key") update_key: String?, @Field("update_value") update_value: String?): Response<ApiResponse<Any>>

    /**
     * Write side of getControlCommonConfig, sent as form fields. Every argument is nullable, so a
     * null key or value is dropped from the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("/iot-system/app/ctrl/advance/updateCommonConfig")
    suspend fun updateControlCommonConfig(
        @Field("sn") sn: String?,
        @Field("device_id") deviceId: Long?,
        @Field("child_id") childId: Long?,
        @Field("ctrlKey") ctrlKey: String?,
        @Field("updateKey") updateKey: String?, // 接口参数
        @Field("updateValue") updateValue: String? // 接口参数
    ): Response<ApiResponse<Any>>


    /*
      * 修改DS题开关
      * */
    @FormUrlEncoded
    @POST("/iot-server/api/app/pad/ctrl/answer/ds/update")
    suspend fun updateDS(@Field("device_id") device_id: Long?,@Field("child_id") childId: Long?, @Field("value") value: String): Response<ApiResponse<Any>>
    /*
 * 修改答案开关
 * */
    @FormUrlEncoded
    @POST("/iot-server/api/app/pad/ctrl/answer/update")
    suspend fun updateAnswer(@Field("device_id") device_id: Long?,@Field("child_id") childId: Long?, @Field("value") value: String): Response<ApiResponse<Any>>

    /*
* 修改手写模式开关
* */
    @FormUrlEncoded
    @POST("/iot-server/api/app/pad/ctrl/writing/updateEnable")
    suspend fun updateWriting(@Field("device_id") device_id: Long?,@Field("child_id") childId: Long?, @Field("value") value: String): Response<ApiResponse<Any>>

    /**
     * Home-time data for one device and child arrives as a List, unlike the single-object replies
     * of the other home endpoints, getSettingInfo and getPadUnReadSize.
     */
    @GET("/iot-server/api/app/pad/home/time")
    suspend fun padHomeTime(@Query("device_id") deviceId: Long?,@Query("child_id") childId: Long?): Response<ApiResponse<List<PadHomeTime>>>

    /**
     * Unlike most calls here, the device is identified by sn rather than device_id, and both
     * arguments are non-null and always sent. child_id is passed as a String, so a caller holding
     * the Long child id used elsewhere in this interface must convert it to text. The path is on
     * the iot-system root.
     */
    @GET("/iot-system/app/device/getBatteryInfo")
    suspend fun getBatteryInfo(@Query("sn") sn: String,@Query("child_id") childId: String): Response<ApiResponse<DeviceBatteryInfo>>


    /**
     * Reads home settings for one device and child. Like its neighbours it uses a leading-slash
     * path, so it is resolved from the host root.
     */
    @GET("/iot-server/api/app/pad/home/settings")
    suspend fun getSettingInfo(@Query("device_id")
                             device_id: Long?,
                             @Query("child_id")
                             child_id: Long?
    ): Response<ApiResponse<PadHomeSetting>>

    /**
     * Unread count for one device and child. This path has no leading slash, so Retrofit appends
     * it to the base URL's own path, unlike the slash-prefixed home endpoints just above.
     */
    @GET("iot-server/api/app/pad/home/unReadSize")
    suspend fun getPadUnReadSize(
        @Query("device_id") deviceId: Long?,
        @Query("child_id") childId: Long?
    ): Response<ApiResponse<PadUnReadSize>>
}
