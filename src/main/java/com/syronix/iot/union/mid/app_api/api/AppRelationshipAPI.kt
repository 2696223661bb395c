/*
 * Declares one GET for a child's contact person list; its path has no leading slash, so it
 * resolves beneath the base URL's path.
 */
package com.syronix.iot.union.mid.app_api.api

import app.net.model.ApiResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface AppRelationshipAPI {
    @GET("iot-server/api/app/contact/person/list")
    suspend fun getCidRelationshipSet(
        @Query("child_id") child_id: Long? = null,
        @Query("query_type") query_type: Int
    ): Response<ApiResponse<RelationshipResp>>
}
