/*
 * Retrofit calls for controlling apps and websites on a child's pad device. On the app side, they
 * list apps by ctrl_type, read one app's config, toggle the download switch and post updated
 * config. update sends app_id, from_msg and pre_install as form fields, the same keys that
 * appConfig sends as query parameters, and carries the new settings in config_data. On the web
 * side, they page through access requests, answer a request with a status, read one request by id,
 * and list, edit or delete whitelist entries and browsing history.
 */
package com.syronix.iot.union.mid.app_api.api

import app.net.model.ApiResponse
import com.syronix.iot.union.mid.app_api.bean.PadAppConfig
import com.syronix.iot.union.mid.app_api.bean.PadAppControl
import com.syronix.iot.union.mid.app_api.bean.WebApplyBean
import com.syronix.iot.union.mid.app_api.bean.WebApplyHistoryBean
import com.syronix.iot.union.mid.app_api.bean.WebApplyItem
import com.syronix.iot.union.mid.app_api.bean.WebWhiteBean
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Every path begins with a slash, so Retrofit resolves it from the host root and ignores any path
 * on the base URL. Every device_id and child_id argument is nullable, and a null one is omitted
 * from the query or form. Paging defaults to pageNo=1 and pageSize=20 when Kotlin callers omit
 * them; webApplyList types pageSize as a non-null Int, so it is always sent, while the other two
 * lists drop a null pageNo or pageSize. update sends from_msg=0 unless given, and config_data is
 * required and always sent. Responses are raw, so HTTP errors must be checked on the Response.
 */
interface AppControlApi {

    //获取应用列表
    @GET("/iot-server/api/app/pad/ctrl/app/list")
    suspend fun appControl(
            @Query("device_id") device_id: Long?,
            @Query("child_id") child_id: Long?,
            @Query("ctrl_type") ctrl_type: Int?
    ): Response<ApiResponse<List<PadAppControl>>>

    //app配置
    @GET("/iot-server/api/app/pad/ctrl/app/config")
    suspend fun appConfig(
            @Query("device_id") device_id: Long?,
            @Query("child_id") child_id: Long?,
            @Query("app_id") app_id: Long?,
            @Query("from_msg") from_msg: Int?,
            @Query("pre_install") preInstall: Int?
    ): Response<ApiResponse<PadAppConfig>>

    //下载开关
    @FormUrlEncoded
    @POST("/iot-server/api/app/pad/ctrl/download/switch")
    suspend fun switch_(
            @Field("device_id") device_id: Long?,
            @Field("child_id") child_id: Long?,
            @Field("value") value: Int?
    ): Response<ApiResponse<Any>>

    //update
    @FormUrlEncoded
    @POST("/iot-server/api/app/pad/ctrl/app/update/config")
    suspend fun update(
            @Field("device_id") device_id: Long?,
            @Field("child_id") childId: Long?,
            @Field("app_id") app_id: Long?,
            @Field("from_msg") fromMsg: Int? = 0,
            @Field("config_data") configData: String,
            @Field("pre_install") preInstall: Int?
    ): Response<ApiResponse<Any>>

    /**
     * 网站申请列表
     */
    @GET("/iot-server/api/app/pad/ctrl/web/apply/list")
    suspend fun webApplyList(
        @Query("device_id") device_id: Long?,
        @Query("child_id") child_id: Long?,
        @Query("pageNo") pageNo: Int? = 1,
        @Query("pageSize") pageSize: Int = 20,
    ): Response<ApiResponse<WebApplyBean>>

    /**
     * 网站申请审批
     */
    @FormUrlEncoded
    @POST("/iot-server/api/app/pad/ctrl/web/apply/done")
    suspend fun webApplyDone(
        @Field("device_id") device_id: Long?,
        @Field("child_id") child_id: Long?,
        @Field("id") id:  Int,
        @Field("status") status:  Int,
        @Field("from_msg") from_msg: Int,
        ): Response<ApiResponse<Any>>

    /**
     * 网站白名单列表
     */
    @GET("/iot-server/api/app/pad/ctrl/web/white/list")
    suspend fun webWhiteList(
        @Query("device_id") device_id: Long?,
        @Query("child_id") child_id: Long?,
        @Query("pageNo") pageNo: Int? = 1,
        @Query("pageSize") pageSize: Int? = 20,
        ): Response<ApiResponse<WebWhiteBean>>

    /**
     * 网站白名单修改
     */
    @FormUrlEncoded
    @POST("/iot-server/api/app/pad/ctrl/web/white/edit")
    suspend fun webEditWhiteList(
        @Field("device_id") device_id: Long?,
        @Field("child_id") child_id: Long?,
        @Field("id") id:  Int,
        @Field("status") status:  Int
    ): Response<ApiResponse<Any>>

    /**
     * 网站白名单删除
     */
    @FormUrlEncoded
    @POST("/iot-server/api/app/pad/ctrl/web/white/del")
    suspend fun webDelWhiteList(
        @Field("device_id") device_id: Long?,
        @Field("child_id") child_id: Long?,
        @Field("id") id:  Int
    ): Response<ApiResponse<Any>>

    /**
     * 根据ID获取单条网站申请
     */
    @GET("/iot-server/api/app/pad/ctrl/web/apply/one")
    suspend fun webIdByUrl(
        @Query("id") id:  Int,
    ): Response<ApiResponse<WebApplyItem>>

    /**
     * 网站历史记录列表
     */
    @GET("/iot-server/api/app/pad/ctrl/web/history/list")
    suspend fun webHistoryList(
        @Query("device_id") device_id: Long?,
        @Query("child_id") child_id: Long?,
        @Query("pageNo") pageNo: Int? = 1,
        @Query("pageSize") pageSize: Int? = 20
    ): Response<ApiResponse<WebApplyHistoryBean>>


}
