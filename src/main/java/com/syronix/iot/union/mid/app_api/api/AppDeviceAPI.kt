/*
 * Declares Retrofit calls for device management: lamp status, renaming, switch settings for the
 * lamp and the reading pen, the supported-device catalogue, membership and SIM checks, and a UI
 * control lookup. Paths have no leading slash, so Retrofit appends them to the base URL's path.
 * Retrofit leaves out any @Query or @Field argument passed as null, so the two switch setters send
 * only their non-null values, and both post to the same switches/set path with different field
 * sets. Each call returns a raw Response that callers must check for success.
 */
package com.syronix.iot.union.mid.app_api.api

import app.net.model.ApiResponse
import com.syronix.iot.union.mid.app_api.bean.AppDeviceUpdateRespData
import com.syronix.iot.union.mid.app_api.bean.AppLampStatusRespData
import com.syronix.iot.union.mid.app_api.bean.AppPenStatus
import com.syronix.iot.union.mid.app_api.bean.AppSellMemberShipStatusRespData
import com.syronix.iot.union.mid.app_api.bean.AppSupportItemRespData
import com.syronix.iot.union.mid.app_api.bean.Control
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AppDeviceAPI {

    @GET("iot-server/api/app/lightstatus/get")
    suspend fun getAppLampStatusWithResponse(@Query("device_id") deviceId: Long): Response<ApiResponse<AppLampStatusRespData>>

    /**
     * Although this is a POST, both values go in the URL query string rather than a form body, and
     * a null id or name is left out.
     */
    @POST("iot-server/api/app/deviceinfo/update")
    suspend fun postAppDeviceInfoUpdateWithResponse(
        @Query("device_id") deviceId: Long?,
        @Query("name") name: String?
    ): Response<ApiResponse<AppDeviceUpdateRespData>>

    // 台灯开关
    @FormUrlEncoded
    @POST("iot-server/api/app/switchers/set")
    suspend fun setSwitchStatus(
        @Field("device_id") deviceId: Long?,
        @Field("study_mode") study_mode: Int?,
        @Field("online_status") online_status: Int?,
        @Field("show_analysis") show_analysis: Int?,
        @Field("show_video") show_video: Int?,
        @Field("show_key_point") show_key_point: Int?
    ): Response<ApiResponse<AppPenStatus>>

    // 点读笔开关
    @FormUrlEncoded
    @POST("iot-server/api/app/switchers/set")
    suspend fun setSwitchStatus4Pen(
        @Field("device_id") deviceId: Long?,
        @Field("study_mode") study_mode: Int?,
        @Field("online_status") online_status: Int?,
        @Field("child_id") child_id: Long?
    ): Response<ApiResponse<AppPenStatus>>

    // 点读笔查询开关
    @GET("iot-server/api/app/switchers/get")
    suspend fun getSwitchStatus4Pen(
        @Query("device_id") deviceId: Long
    ): Response<ApiResponse<AppPenStatus>>

    //获取商品概要信息
    @GET("iot-server/api/app/info/devicedesc")
    suspend fun getSupportDeviceList(
    ): Response<ApiResponse<List<AppSupportItemRespData>>>

    /**
     * The query key is spelled device_Id here, unlike the device_id used by the other calls in
     * this file.
     */
    @GET("iot-server/api/app/sell/getmembershipstatus")
    suspend fun getSellMemberShipStatus(
        @Query("device_Id") deviceId: Long
    ): Response<ApiResponse<AppSellMemberShipStatusRespData>>

    @GET("iot-server/api/app/sell/isHaveSim")
    suspend fun isHaveSim(
        @Query("sn") sn: String?
    ): Response<ApiResponse<Boolean>>

    @GET("iot-server/api/app/ui/ctl")
    suspend fun longEnduranceCtl(
        @Query("device_id") deviceId: Long,
        @Query("child_id") childId: Long
    ): Response<ApiResponse<Control>>
}
