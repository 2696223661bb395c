/*
 * Declares one pass-through POST whose param and aimUrl travel as URL query parameters with no
 * body, returning TcpRespWrapper directly instead of ApiResponse.
 */
package com.syronix.iot.union.mid.app_api.api

import com.syronix.iot.union.mid.app_api.bean.TcpRespWrapper
import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 发送透传接口
 */
interface AppTcpAPI {
    @POST("/iot-server/api/app/pad/server/router/common")
    suspend fun getSendingMessage(
        @Query("param") param: String?,
        @Query("aimUrl") aimUrl: String?
    ): Response<TcpRespWrapper>
}
