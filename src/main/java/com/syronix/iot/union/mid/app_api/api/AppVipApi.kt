/*
 * Declares three GETs on the user profile service: the VIP status for a vip_type, the VIP tab info
 * for the given device_ids, and a jump URL for a device sn.
 */
package com.syronix.iot.union.mid.app_api.api

import app.net.model.ApiResponse
import com.syronix.iot.union.mid.app_api.bean.VideoVipLookData
import com.syronix.iot.union.mid.app_api.bean.VipData
import com.syronix.iot.union.mid.app_api.bean.VipStatusData
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * getVipInfo defaults is_svip to "0" and is_answer_vip to "1" when callers omit them, and
 * postVideoVipLookResponse is a GET that sends its name argument as sn.
 */
interface AppVipApi {
    //获取vip状态
    @GET("/iot-server/api/app/user/profile/vip_status_by_type")
    suspend fun getVipStatus(@Query("vip_type") vip_type: String?): Response<ApiResponse<VipStatusData>>

    //获取vip页签信息
    @GET("/iot-server/api/app/user/profile/get/vip_tab_info")
    suspend fun getVipInfo(
        @Query("device_ids") device_ids: String?,
        @Query("is_svip") isSVip: String? = "0",
        @Query("is_answer_vip") isAnswerVip: String? = "1"
    ): Response<ApiResponse<VipData>>

    //请求跳转地址
    @GET("/iot-server/api/app/user/profile/get/vip_jump_url")
    suspend fun postVideoVipLookResponse(
        @Query("sn") name: String?,
        @Query("is_svip") is_svip: Int?,
    ): Response<ApiResponse<VideoVipLookData>>
}
