/*
 * Retrofit endpoints for the user message center: paging messages by type, marking one message or
 * all of them read, and fetching unread counts per type.
 */
package com.syronix.iot.union.mid.app_api.api

import com.syronix.iot.union.mid.app_api.bean.AppNotificationMessage
import app.net.model.ApiResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * One-key read posts a form field under the key placeHolder because Retrofit rejects a
 * form-encoded method that declares no field.
 */
interface AppMessageCenterAPI {
    /**
     * A null start is left out of the query; limit and type are always sent.
     */
    @GET("iot-server/api/app/msgcenter/listByType")
    suspend fun getMessageCenterListType(
        @Query("start") start: Long?,
        @Query("limit") limit: Int,
        @Query("type") type: Int
    ): Response<ApiResponse<MutableList<AppNotificationMessage>?>>

    // 面向用户的消息中心已读接口
    @FormUrlEncoded
    @POST("iot-server/api/app/msgcenter/read")
    suspend fun setMessageCenterItemRead(
        @Field("msgId") msgId: String?
    ): Response<ApiResponse<Any?>>

    // 面向用户的一键已读接口
    @FormUrlEncoded
    @POST("iot-server/api/app/msgcenter/onekeyread")
    suspend fun setMessageCenterOneKeyRead(
        @Field("placeHolder") userId: String = ""
    ): Response<ApiResponse<Any?>>

    // 面向用户的获取每个tab的未读数量接口
    @GET("iot-server/api/app/msgcenter/unReadSizeByType")
    suspend fun unReadSizeByType(): Response<ApiResponse<UnReadSizeByType>>
}
