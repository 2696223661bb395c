/*
 * Declares calls for sharing access to a child: listing shares, sending one to a phone number with
 * a role name, cancelling or confirming one by msgId, revoking or transferring one by id, and
 * fetching the shared list with no parameters. Paths have no leading slash, so they resolve
 * beneath the base URL's path.
 */
package com.syronix.iot.union.mid.app_api.api

import app.net.model.ApiResponse
import com.syronix.iot.union.mid.app_api.bean.AppGetAuthSharedListRespData
import com.syronix.iot.union.mid.app_api.bean.AppShareCancelResData
import com.syronix.iot.union.mid.app_api.bean.AppShareConfirmResData
import com.syronix.iot.union.mid.app_api.bean.AppShareListRespData
import com.syronix.iot.union.mid.app_api.bean.AppShareRevokeResData
import com.syronix.iot.union.mid.app_api.bean.AppShareTransferResData
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AppShareAPI {

    /**
     * The childId argument is sent as the cid query parameter, and a null childId leaves the
     * parameter out.
     */
    @GET("iot-server/api/app/share/list")
    suspend fun getShareListWithResponse(
        @Query("cid") childId: Long?,
    ): Response<ApiResponse<AppShareListRespData>>

    /**
     * The success data is a bare Int inside ApiResponse rather than a dedicated bean.
     */
    @FormUrlEncoded
    @POST("iot-server/api/app/share/send")
    suspend fun postShareSendWithResponse(
        @Field("phone") phone: String?,
        @Field("cid") cid: Long?,
        @Field("roleName") roleName: String?
    ): Response<ApiResponse<Int>>

    @FormUrlEncoded
    @POST("iot-server/api/app/share/cancel")
    suspend fun postShareCancelWithResponse(
        @Field("msgId") msgId: String?,
    ): Response<ApiResponse<AppShareCancelResData>>

    @FormUrlEncoded
    @POST("iot-server/api/app/share/confirm")
    suspend fun postShareConfirmWithResponse(
        @Field("msgId") msgId: String?,
    ): Response<ApiResponse<AppShareConfirmResData>>

    /**
     * Revoke and transfer both take the numeric id, whereas cancel and confirm take the String
     * msgId.
     */
    @FormUrlEncoded
    @POST("iot-server/api/app/share/revoke")
    suspend fun postShareRevokeWithResponse(
        @Field("id") id: Long?,
    ): Response<ApiResponse<AppShareRevokeResData>>

    @FormUrlEncoded
    @POST("iot-server/api/app/share/transfer")
    suspend fun postShareTransferWithResponse(
        @Field("id") id: Long?,
    ): Response<ApiResponse<AppShareTransferResData>>

    @GET("iot-server/api/app/share/sharedlist")
    suspend fun getSharedList(): Response<ApiResponse<AppGetAuthSharedListRespData>>

}
