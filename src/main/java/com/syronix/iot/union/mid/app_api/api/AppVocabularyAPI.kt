/*
 * Declares calls for a child's vocabulary: a GET paged by start and limit, a form POST that cleans
 * it by type, and one that deletes the given words. It also binds, cancels and stops prompting for
 * syncMiao. The bind takes child_id and type, while the other two take only type and return
 * ApiResponse<Any>. Paths have no leading slash, so they resolve beneath the base URL's path.
 */
package com.syronix.iot.union.mid.app_api.api

import app.net.model.ApiResponse
import com.syronix.iot.union.mid.app_api.bean.AppCleanVocabularyRespData
import com.syronix.iot.union.mid.app_api.bean.AppDeleteVocabularyListRespData
import com.syronix.iot.union.mid.app_api.bean.AppVocabularyListRespData
import com.syronix.iot.union.mid.app_api.bean.MiaoMiao
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AppVocabularyAPI {

    /**
     * with_dict, lang, start and limit are each optional, and a null value drops that query
     * parameter.
     */
    @GET("iot-server/api/app/vocabulary/get")
    suspend fun getVocabularyListWithResponse(
        @Query("child_id") childId: Long?,
        @Query("with_dict") withDict: Int?,
        @Query("lang") lang: Int?,
        @Query("start") start: Long?,
        @Query("limit") limit: Int?
    ): Response<ApiResponse<AppVocabularyListRespData>>

    /**
     * Both fields are nullable, and null ones are not sent in the form body.
     */
    @FormUrlEncoded
    @POST("iot-server/api/app/vocabulary/clean")
    suspend fun postCleanVocabularyWithResponse(
        @Field("child_id") childId: Long?,
        @Field("type") type: Int?,
    ): Response<ApiResponse<AppCleanVocabularyRespData>>

    /**
     * All words travel in the single words string field, so any joining of several words must
     * happen before this call.
     */
    @FormUrlEncoded
    @POST("iot-server/api/app/vocabulary/delete")
    suspend fun postDeleteVocabularyListResponse(
        @Field("words") words: String?,
        @Field("child_id") childId: Long?,
        @Field("type") type: Int?
    ): Response<ApiResponse<AppDeleteVocabularyListRespData>>


    /**
     * 绑定 syncMiao
     * childId 学生id
     * type 类型
     */
    @FormUrlEncoded
    @POST("iot-server/api/app/syncMiao/bind")
    suspend fun syncMiaoMiao(
        @Field("child_id") childId: Long?,
        @Field("type") type: Int?,
    ): Response<ApiResponse<MiaoMiao>>

    /**
     * 取消 syncMiao
     */
    @FormUrlEncoded
    @POST("iot-server/api/app/syncMiao/cancel")
    suspend fun cancel(
        @Field("type") type: Int?,
    ): Response<ApiResponse<Any>>


    /**
     * 不再提示
     */
    @FormUrlEncoded
    @POST("iot-server/api/app/syncMiao/notPrompt")
    suspend fun notRemind(
        @Field("type") type: Int?,
    ): Response<ApiResponse<Any>>

}
