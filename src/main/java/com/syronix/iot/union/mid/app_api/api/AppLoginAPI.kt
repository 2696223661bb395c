/*
 * Declares the Retrofit service for account-level calls: login and logout, account and contract
 * cancellation, the parent profile, child accounts, courses, reading behaviour, file upload and
 * push-token binding. Retrofit generates the implementation, so the interface holds no state of
 * its own. Every method is a suspend function returning Response<ApiResponse<T>>. A non-2xx status
 * therefore comes back as a Response rather than an exception, and callers check the HTTP status
 * first, then unwrap the ApiResponse body. Arguments go either as URL query parameters (even on
 * several POSTs) or as form fields under @FormUrlEncoded, and a null argument in either place is
 * left out of the request.
 */
package com.syronix.iot.union.mid.app_api.api

import app.net.model.ApiResponse
import com.syronix.iot.union.mid.app_api.bean.AppChildProfileUpdateRespData
import com.syronix.iot.union.mid.app_api.bean.AppCreateChildRespData
import com.syronix.iot.union.mid.app_api.bean.AppInfoCoursesRespData
import com.syronix.iot.union.mid.app_api.bean.AppLoginRespData
import com.syronix.iot.union.mid.app_api.bean.AppLogoutRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadBehaviourRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadBehaviourValidRespData
import com.syronix.iot.union.mid.app_api.bean.AppPidRespData
import com.syronix.iot.union.mid.app_api.bean.AppUserProfileRespData
import com.syronix.iot.union.mid.app_api.bean.AppUserProfileUpdateRespData
import com.syronix.iot.union.mid.app_api.bean.CancelCheckList
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.ChildMangerBean
import com.syronix.iot.union.mid.app_api.bean.UploadUrl
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * 登录 API
 */
interface AppLoginAPI {

    /**
     * Both fields are non-null, so sn and contractCode are always sent in the form body. The path
     * has no leading slash, so Retrofit appends it to the base URL's own path.
     */
    @FormUrlEncoded
    @POST("iot-server/api/app/sell/contractCancel")
    suspend fun contractCancel(
        @Field("sn") sn: String,
        @Field("contractCode") contractCode: String
    ): Response<ApiResponse<Any>>
    /**
     * 账号注销
     * @param feedback
     */
    @FormUrlEncoded
    @POST("iot-server/api/app/cancel")
    suspend fun accountCancel(@Field("feedback") feedback: String): Response<ApiResponse<Any>>

    /**
     * 账号注销点击校验
     */
    @POST("iot-server/api/app/cancel/check")
    suspend fun accountCancellationCheck(): Response<ApiResponse<Any>>

    /**
     * iot 登录
     */
    @POST("iot-server/api/app/login")
    suspend fun postAppLoginTokenWithResponse(
        @Query("zybuss") zybuss: String,
        @Query("udid") udid: String,
        @Query("push_token") pushToken: String
    ): Response<ApiResponse<AppLoginRespData>>

    /**
     * iot 退出
     */
    @POST("iot-server/api/app/logout")
    suspend fun postAppLogoutWithResponse(): Response<ApiResponse<AppLogoutRespData>>

    /**
     * 个人信息
     */
    @GET("iot-server/api/app/info/profile/get")
    suspend fun getAppUserProfileInfoWithResponse(): Response<ApiResponse<AppPidRespData>>

    /**
     * This is the no-argument overload, and Kotlin picks this GET whenever the name is called with
     * no arguments, because the POST overload below requires userType, name and defaultName. The
     * two overloads share a name but hit different paths (profile/get vs profile/update) and
     * return different response types.
     */
    @GET("iot-server/api/app/user/profile/get")
    suspend fun getAppUserProfileUpdateWithResponse(): Response<ApiResponse<AppUserProfileRespData>>

    /**
     * 更新个人信息
     */
    @POST("iot-server/api/app/user/profile/update")
    suspend fun getAppUserProfileUpdateWithResponse(
        @Query("user_type")
        userType: Int?,
        @Query("name")
        name: String?,
        @Query("default_name")
        defaultName: Int?,
        @Query("photo")
        photo: String? = null,
        @Query("default_photo")
        defaultPhoto: Int? = 1
    ): Response<ApiResponse<AppUserProfileUpdateRespData>>

    /**
     * Posts to the same update path as the overload above, but every parameter has a default and
     * it adds gender, birthday, school, grade and child fields. Null parameters are dropped, while
     * defaultName and defaultPhoto default to 1 and are sent unless the caller passes null. For
     * example, postUserProfileUpdateWithResponse(name = "A") yields
     * ?name=A&default_name=1&default_photo=1.
     */
    @POST("iot-server/api/app/user/profile/update")
    suspend fun postUserProfileUpdateWithResponse(
        @Query("user_type")
        userType: Int? = null,
        @Query("name")
        name: String? = null,
        @Query("default_name")
        defaultName: Int? = 1,
        @Query("photo")
        photo: String? = null,
        @Query("default_photo")
        defaultPhoto: Int? = 1,
        @Query("gender")
        gender: Int? = null,
        @Query("birthday")
        birthday: String? = null,
        @Query("school_name")
        schoolName: String? = null,
        @Query("grade")
        grade: Int? = null,
        @Query("child_id")
        childId: Long? = null,
        @Query("school_id")
        schoolId: Long? = null
    ): Response<ApiResponse<AppUserProfileUpdateRespData>>

    /**
     * 更新子账号
     */
    @POST("iot-server/api/app/child/update")
    suspend fun postChildProfileUpdateWithResponse(
        @Query("name")
        name: String? = null,
        @Query("default_name")
        defaultName: Int? = 1,
        @Query("photo")
        photo: String? = null,
        @Query("default_photo")
        defaultPhoto: Int? = 1,
        @Query("gender")
        gender: Int? = null,
        @Query("role_name")
        roleName: String? = null,
        @Query("child_id")
        childId: Long? = null,
        @Query("grade")
        grade: Int? = null,
        @Query("sn")
        sn: String? = null,
        @Query("score_config")
        scoreConfig: String? = null
    ): Response<ApiResponse<AppChildProfileUpdateRespData>>

    /**
     * 新增子账号
     */
    @POST("iot-server/api/app/child/create")
    suspend fun postCreateChildWithResponse(
        @Query("user_type")
        userType: Int?,
        @Query("name")
        name: String? = null,
        @Query("default_name")
        defaultName: Int? = 1,
        @Query("photo")
        photo: String? = null,
        @Query("default_photo")
        defaultPhoto: Int? = 1,
        @Query("gender")
        gender: Int? = null,
        @Query("role_name")
        roleName: String? = null,
        @Query("birthday")
        birthday: String? = null,
        @Query("grade")
        grade: Int? = null,
        @Query("school_name")
        schoolName: String? = null,
        @Query("school_id")
        schoolId: Long? = null,
        @Query("score_config")
        scoreConfig: String? = null
    ): Response<ApiResponse<AppCreateChildRespData>>

    /**
     * 删除子账号头像
     */
    @POST("iot-server/api/app/child/remove/avatar")
    suspend fun postRemoveChildAvatarWithResponse(
        @Query("child_id")
        childId: Long? = null
    ): Response<ApiResponse<AppUserProfileUpdateRespData>>


    /**
     * The path starts with a slash, so Retrofit resolves it from the host root and drops any path
     * the base URL carries, unlike the slash-less paths around it. child_id is a non-null Long
     * sent as a form field.
     */
    @FormUrlEncoded
    @POST("/iot-server/api/app/child/delete")
    suspend fun delUser(
        @Field("child_id")
        child_id: Long
    ): Response<ApiResponse<Any>>

    /**
     * 获取课程列表
     */
    @GET("iot-server/api/app/info/courses")
    suspend fun getAppInfoCoursesWithResponse(): Response<ApiResponse<AppInfoCoursesRespData>>

    /**
     * Reads one server-side config entry chosen by the caller's key. The data comes back as a raw
     * String, so parsing any structure inside it is left to the caller.
     */
    @GET("iot-server/api/app/config/get")
    suspend fun getScoreConfigWithResponse(
        @Query("key")
        key: String
    ): Response<ApiResponse<String>>

    /**
     * 点阅读详情
     */
    @FormUrlEncoded
    @POST("iot-study/app/behaviour/get")
    suspend fun postBehaviourGetWithResponse(
        @Field("child_id")
        cid: String,
        @Field("pageNo")
        pageNo: Int?,
        @Field("pageSize")
        pageSize: Int?,
        @Field("getLast")
        getLast: Int? = 1
    ): Response<ApiResponse<AppPadBehaviourRespData>>

    /**
     * 点阅读校验
     */
    @FormUrlEncoded
    @POST("iot-study/app/behaviour/valid")
    suspend fun postBehaviourValidWithResponse(@Field("uuid") uuid: String): Response<ApiResponse<AppPadBehaviourValidRespData>>

    /**
     * 上传文件
     */
    @Multipart
    @POST("iot-server/api/app/upload")
    suspend fun postUploadFieWithResponse(
        @Part file: MultipartBody.Part,
        @Query("type")
        type: String? = null
    ): Response<ApiResponse<UploadUrl>>

    /**
     * 推送绑定
     */
    @FormUrlEncoded
    @POST("iot-server/api/app/token/bind")
    suspend fun pushBind(
        @Field("channel")
        channel: String,
        @Field("cuid")
        cuid: String,
        @Field("device")
        device: String,
        @Field("zybuss")
        zybuss: String,
        @Field("push_chan")
        pushChan: String,
        @Field("push_token")
        pushToken: String,
        @Field("vc")
        vc: String,
        @Field("vc_name")
        vcName: String,
        @Field("device_type")
        deviceType: String,
        @Field("sdk")
        sdk: String,
        @Field("pkg_name")
        pkgName: String,
        @Field("bundle_id")
        bundleId: String,
        @Field("iOS_version")
        iosVersion: String
    ): Response<ApiResponse<Any>>


    /**
     * 获取孩子信息
     */
    @GET("iot-server/api/app/child/get")
    suspend fun getApiChildInfoWithResponse(
        @Query("child_id")
        child_id: Long
    ): Response<ApiResponse<Child>>

    /**
     * Fetches the cancellation check list as a parameterless GET. This is a separate endpoint from
     * the POST cancel/check above and from accountCancel, which posts the feedback text to the
     * cancel path.
     */
    @GET("iot-server/api/app/cancel/checkList")
    suspend fun getCancelCheckList(): Response<ApiResponse<CancelCheckList>>

    /**
     * Takes no parameters and returns the whole child list in one response. The leading slash
     * makes Retrofit resolve the path from the host root rather than under the base URL's path.
     */
    @GET("/iot-server/api/app/child/child_manage")
    suspend fun childManageList(

    ): Response<ApiResponse<List<ChildMangerBean>>>
}
