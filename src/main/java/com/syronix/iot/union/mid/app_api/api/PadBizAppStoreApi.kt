/*
 * Declares three form POST calls for the pad app store: venue sections, one topic's app list and
 * one app's details. The paths lack a leading slash, so they resolve under the base URL's path.
 * Every call sends childId and sn, and a null childId is left out of the form.
 */
package com.syronix.iot.union.mid.app_api.api

import com.syronix.iot.union.mid.app_api.bean.BizAppDetailData
import com.syronix.iot.union.mid.app_api.bean.BizData
import com.syronix.iot.union.mid.app_api.bean.BizTopicData
import app.net.model.ApiResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * getBizData defaults source to 2 and accepts a null sn, while the other two calls require a
 * non-null sn.
 */
interface PadBizAppStoreApi {

    /**
     * 首次进入会场数据获取及下拉到底部加载更多数据使用
     */
    @POST("iot-study/app/appStore/biz/list")
    @FormUrlEncoded
    suspend fun getBizData(@Field("bizPosition")bizPosition:Int,
                           @Field("receivedNum")receivedNum:Int,
                           @Field("childId")childId:Long? ,
                           @Field("sn") sn:String?,
                           @Field("source")source:Int = 2
    ):Response<ApiResponse<BizData>>

    /**
     *  加载更多查看会场数据使用
     */
    @POST("iot-study/app/appStore/biz/list/apps")
    @FormUrlEncoded
    suspend fun getBizTopicData(
        @Field("bizId")bizId:Long,
        @Field("receivedNum")receivedNum:Int,
        @Field("pageSize")pageSize:Int,
        @Field("childId")childId:Long? ,
        @Field("sn") sn:String,
    ):Response<ApiResponse<BizTopicData>>

    /**
     *  拉取Apk包详情
     */
    @POST("iot-study/app/appStore/detail")
    @FormUrlEncoded
    suspend fun getBizAppDetailData(
        @Field("appId")appId:Long,
        @Field("childId")childId:Long? ,
        @Field("sn") sn:String,
    ):Response<ApiResponse<BizAppDetailData>>
}
