/*
 * Retrofit endpoints for a paged audio album list and one album's detail, each returning the raw
 * HTTP Response, so non-2xx statuses come back as values, not exceptions.
 */
package com.syronix.iot.union.mid.app_api.api

import com.syronix.iot.union.mid.app_api.bean.MallAudioAlbumDetail
import com.syronix.iot.union.mid.app_api.bean.MallAudioAlbumList
import app.net.model.ApiResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface AppMallAudioAPI {
    /**
     * Any null filter or paging argument is dropped from the query string.
     */
    @GET("iot-server/api/app/mall/audio/list")
    suspend fun getMallAudioAlbumListWithResponse(
        @Query("grade") grade: String?,
        @Query("course") course: String?,
        @Query("page_no") pageNo: Int?,
        @Query("page_size") pageSize: Int?
    ): Response<ApiResponse<MallAudioAlbumList>>

    @GET("iot-server/api/app/mall/audio/detail")
    suspend fun getMallAudioAlbumDetailWithResponse(@Query("audio_id") albumId: Int?): Response<ApiResponse<MallAudioAlbumDetail>>
}
