package com.syronix.iot.union.mid.app_api.api

import app.net.model.ApiResponse
import com.syronix.iot.union.mid.app_api.bean.RemoteVideoCallApplyResponseData
import com.syronix.iot.union.mid.app_api.bean.RemoteVideoCallHistoryResponseData
import com.syronix.iot.union.mid.app_api.bean.RemoteVideoCallReadyResponseData
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**--------------------------------------------------------------
 * 远程视频相关接口
 * --------------------------------------------------------------
 */
interface AppRemoteVideoCallApi {

    /**
     * 发出申请
     */
    @FormUrlEncoded
    @POST("/iot-system/app/remote/call/apply")
    suspend fun postRemoteCallApplyWithResponse(
        @Field("child_id") childId: String?,
        @Field("sn") sn: String?,
        @Field("connectType") connectType: String?
    ): Response<ApiResponse<RemoteVideoCallApplyResponseData>>

    /**
     * 就绪
     */
    @FormUrlEncoded
    @POST("/iot-system/app/remote/call/ready")
    suspend fun postRemoteCallReadyWithResponse(
        @Field("child_id") childId: String?,
        @Field("sn") sn: String?,
        @Field("applyId") applyId: String?
    ): Response<ApiResponse<RemoteVideoCallReadyResponseData>>

    /**
     * 心跳
     */
    @FormUrlEncoded
    @POST("/iot-system/app/remote/call/heartbeat")
    suspend fun postRemoteCallHeartbeatWithResponse(
        @Field("child_id") childId: String?,
        @Field("sn") sn: String?,
        @Field("applyId") applyId: String?,
        @Field("audioSwitch") audioSwitch: String?,
        @Field("videoSwitch") videoSwitch: String?
    ): Response<ApiResponse<RemoteVideoCallReadyResponseData>>

    /**
     * 结束
     */
    @FormUrlEncoded
    @POST("/iot-system/app/remote/call/finish")
    suspend fun postRemoteCallFinishWithResponse(
        @Field("child_id") childId: String?,
        @Field("sn") sn: String?,
        @Field("applyId") applyId: String?,
        @Field("finishType") finishType: String?
    ): Response<ApiResponse<RemoteVideoCallReadyResponseData>>

    /**
     * 回复
     */
    @FormUrlEncoded
    @POST("/iot-system/app/remote/call/reply")
    suspend fun postRemoteCallReplyWithResponse(
        @Field("child_id") childId: String?,
        @Field("sn") sn: String?,
        @Field("applyId") applyId: String?,
        @Field("replyType") replyType: String?,
        @Field("rejectType") rejectType: String?
    ): Response<ApiResponse<RemoteVideoCallReadyResponseData>>

    /**
     * 获取视频通话呼入呼出列表
     */
    @FormUrlEncoded
    @POST("/iot-system/app/remote/call/history")
    suspend fun postRemoteCallHistoryWithResponse(
        @Field("child_id") childId: String?,
        @Field("sn") sn: String?,
        @Field("pageSize") pageSize: String? = "20",
        @Field("pageIndex") pageIndex: String?
    ): Response<ApiResponse<RemoteVideoCallHistoryResponseData>>
}
