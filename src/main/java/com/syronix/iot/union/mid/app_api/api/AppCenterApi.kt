/*
 * Retrofit calls for a device's app center: listing apps, listing settings, reading one app's
 * detail and operating on an app.
 */
package com.syronix.iot.union.mid.app_api.api

import app.net.model.ApiResponse
import com.syronix.iot.union.mid.app_api.bean.AppCenterSetting
import com.syronix.iot.union.mid.app_api.bean.AppDetail
import com.syronix.iot.union.mid.app_api.bean.AppList
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Paths begin with a slash, so they resolve from the host root and not under the base URL's path.
 * Null IDs are dropped from the query or form. operationApp posts to center/operate_app, outside
 * the app_center prefix used by the reads. A Kotlin caller that omits installType sends
 * install_type=2, while passing null omits the field.
 */
interface AppCenterApi {

    /**
     * 获取孩子应用列表
     */
    @GET("/iot-server/api/app/app_center/list")
    suspend fun getAppList(
        @Query("child_id") childId: Long?, @Query("sn") sn: String
    ): Response<ApiResponse<AppList>>

    /**
     * 获取设置中心列表
     */
    @GET("/iot-server/api/app/app_center/set_up/list")
    suspend fun setUpList(
        @Query("device_id") deviceId: Long?
    ): Response<ApiResponse<AppCenterSetting>>


    /**
     * 获取对应app详情
     */
    @GET("/iot-server/api/app/app_center/detail")
    suspend fun getAppDetail(
        @Query("device_id") deviceId: Long?, @Query("app_id") appId: Long?
    ): Response<ApiResponse<AppDetail>>

    /**
     * 操作应用
     */
    @FormUrlEncoded
    @POST("/iot-server/api/app/center/operate_app")
    suspend fun operationApp(
        @Field("device_id") deviceId: Long?,
        @Field("app_id") appId: Long?,
        @Field("op_type") opType: Int?,
        @Field("install_type") installType: Int? = 2
    ): Response<ApiResponse<Any>>




}
