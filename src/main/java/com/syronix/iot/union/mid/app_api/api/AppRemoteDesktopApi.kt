package com.syronix.iot.union.mid.app_api.api

import app.net.model.ApiResponse
import com.syronix.iot.union.mid.app_api.bean.RemoteDesktopApplyResponseData
import com.syronix.iot.union.mid.app_api.bean.RemoteDesktopReadyResponseData
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**--------------------------------------------------------------
 * 远程桌面相关接口
 * --------------------------------------------------------------
 */
interface AppRemoteDesktopApi {

    /**
     * 发出申请
     */
    @FormUrlEncoded
    @POST("/iot-system/app/remote/desktop/apply")
    suspend fun postRemoteDesktopApplyWithResponse(
        @Field("child_id") childId: String?,
        @Field("sn") sn: String?
    ): Response<ApiResponse<RemoteDesktopApplyResponseData>>

    /**
     * 就绪
     */
    @FormUrlEncoded
    @POST("/iot-system/app/remote/desktop/ready")
    suspend fun postRemoteDesktopReadyWithResponse(
        @Field("child_id") childId: String?,
        @Field("sn") sn: String?,
        @Field("applyId") applyId: String?
    ): Response<ApiResponse<RemoteDesktopReadyResponseData>>

    /**
     * 心跳
     */
    @FormUrlEncoded
    @POST("/iot-system/app/remote/desktop/heartbeat")
    suspend fun postRemoteDesktopHeartbeatWithResponse(
        @Field("child_id") childId: String?,
        @Field("sn") sn: String?,
        @Field("applyId") applyId: String?
    ): Response<ApiResponse<RemoteDesktopReadyResponseData>>

    /**
     * 结束
     */
    @FormUrlEncoded
    @POST("/iot-system/app/remote/desktop/finish")
    suspend fun postRemoteDesktopFinishWithResponse(
        @Field("child_id") childId: String?,
        @Field("sn") sn: String?,
        @Field("applyId") applyId: String?,
        @Field("finishType") finishType: String?
    ): Response<ApiResponse<RemoteDesktopReadyResponseData>>
}
