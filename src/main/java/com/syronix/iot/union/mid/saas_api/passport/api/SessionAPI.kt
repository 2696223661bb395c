package com.syronix.iot.union.mid.saas_api.passport.api

import app.net.model.SaasResponse

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Signing values (tm, ocsSign, os, appid, ocsAk) go in the query string while login data goes in
 * the form body, so each must keep its annotation. Retrofit omits any null query or field
 * argument. Wrapping results in Response means HTTP error statuses come back as values rather than
 * exceptions, so callers must check isSuccessful. Only the one-pass login sends no signing
 * parameters.
 */
interface SessionAPI {

    /**
     * saas手机号授权登录
     * @param phone String 手机号
     * @param randToken String randtoken
     * @param tenantCode String 租户ID
     */
    @FormUrlEncoded
    @POST("session/submit/saastokenlogin")
    suspend fun postSaasTokenLoginWithResponse(
        @Query("tm") tm: String?,
        @Query("ocsSign") ocsSign: String?,
        @Query("os") os: String?,
        @Query("appid") appId: String?,
        @Query("ocsAk") ocsAk: String?,
        @Field("phone") phone: String?,
        @Field("randtoken") randToken: String?,
        @Field("tenantcode") tenantCode: String?,
        @Field("fr") fr: String?
    ): Response<SaasResponse>

    /**
     * 获取登录token
     * @param tm String 时间戳
     * @param ocsSign String 签名结果
     * @param os String 系统
     * @param appId String 应用标识
     * @param ocsAk String ocsAk
     * @param phone String 手机号
     * @param division Int 登录平台
     * @param tenantCode String 租户ID
     * @param type String 场景码
     * @param channelType String 渠道类型
     */
    @FormUrlEncoded
    @POST("session/submit/saastokenlogintoken")
    suspend fun postSaasTokenLoginTokenWithResponse(
        @Query("tm") tm: String?,
        @Query("ocsSign") ocsSign: String?,
        @Query("os") os: String?,
        @Query("appid") appId: String?,
        @Query("ocsAk") ocsAk: String?,
        @Field("phone") phone: String?,
        @Field("division") division: Int?,
        @Field("tenantcode") tenantCode: String?,
        @Field("type") type: String?,
        @Field("channelType") channelType: String?
    ): Response<SaasResponse>

    /**
     * 一键登录
     * @param phone String 手机号
     * @param jToken String 一键登录token
     * @param carrier String 运营商
     * @param fr String 一键登录的渠道
     */
    @FormUrlEncoded
    @POST("session/submit/onepasslogin")
    suspend fun postOnePassLoginWithResponse(
        @Field("phone") phone: String?,
        @Field("jToken") jToken: String?,
        @Field("carrier") carrier: String?,
        @Field("fr") fr: String?
    ): Response<SaasResponse>
}
