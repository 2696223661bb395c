/*
 * Retrofit calls for binding devices to children and undoing those binds: confirming a drag bind,
 * checking and confirming Bluetooth and QR bind codes, one key or single unbinding, unbinding a
 * pad from a cat device, and listing a child's bound devices. Each is a suspend function that
 * returns the raw Response, so callers check isSuccessful and the ApiResponse body themselves,
 * while network failures surface as thrown exceptions. Every call sends its data as form fields.
 */
package com.syronix.iot.union.mid.app_api.api

import app.net.model.ApiResponse
import com.syronix.iot.union.mid.app_api.bean.AppBindUnbindRespData
import com.syronix.iot.union.mid.app_api.bean.AppDragBindConfirmRespData
import com.syronix.iot.union.mid.app_api.bean.AppLanleTiaConfirmRespData
import com.syronix.iot.union.mid.app_api.bean.BleBindCheckRespData
import com.syronix.iot.union.mid.app_api.bean.BleBindConfirmRespData
import com.syronix.iot.union.mid.app_api.bean.LanleTiaCheckRespData
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Nullable fields such as device_id, cid, type and series are left out of the form when null.
 * Kotlin defaults still go on the wire: calling postOneKeyUnBindWithResponse with only a device ID
 * sends is_clean_data=0, all_unbind=0 and cid=0. All paths are relative to the Retrofit base URL;
 * postUnbindPadCatWithResponse alone goes under iot-system rather than iot-server.
 */
interface AppBindAPI {
    /**
     *  拖拽绑定设备确认
     *
     *  device_id 设备ID
     *  cid 孩子ID
     */
    @FormUrlEncoded
    @POST("iot-server/api/app/bind")
    suspend fun postDragBindConfirmWithResponse(
        @Field("device_id") device_id: Long?,
        @Field("cid") cid: Long?
    ): Response<ApiResponse<AppDragBindConfirmRespData>>

    /**
     * 一键解绑设备
     *
     * deviceId 设备ID
     * isCleanData 是否清除数据
     * allUnbind 是否全部解绑
     * cid 孩子ID
     */
    @FormUrlEncoded
    @POST("iot-server/api/app/bind/unbind/onekey")
    suspend fun postOneKeyUnBindWithResponse(
        @Field("device_id") deviceId: Long?, @Field("is_clean_data") isCleanData: Int = 0,
        @Field("all_unbind") allUnbind: Int = 0, @Field("cid") cid: Long = 0
    ): Response<ApiResponse<AppBindUnbindRespData>>

    /**
     * 确认绑定蓝牙类设备
     *
     * btcode 绑定码
     * cid 孩子ID
     * sn 设备sn码
     */
    @FormUrlEncoded
    @POST("iot-server/api/app/bind/bluetooth/confirm")
    suspend fun postBleBind(
        @Field("btcode") btcode: String,
        @Field("cid") cid: Long,
        @Field("sn") sn: String
    ): Response<ApiResponse<BleBindConfirmRespData>>

    /**
     * 校验蓝牙类设备的绑定码
     */
    @FormUrlEncoded
    @POST("iot-server/api/app/bind/bluetooth/code")
    suspend fun postCheckBleBind(@Field("btcode") btcode: String, @Field("version") version: String, @Field("sn") sn: String)
            : Response<ApiResponse<BleBindCheckRespData>>

    /**
     *  校验扫码绑定的二维码
     *
     * qrcode 二维码
     * type 设备类型
     * series 设备系列
     */
    @FormUrlEncoded
    @POST("iot-server/api/app/bind/qr/code")
    suspend fun postCheckLanleTia(@Field("qrcode") qrcode: String, @Field("type") type: String? = null, @Field("series") series: String? = null): Response<ApiResponse<LanleTiaCheckRespData>>

    /**
     * 解绑 pad 与 cat 设备
     */
    @POST("iot-system/app/device/unbindPadCat")
    @FormUrlEncoded
    suspend fun postUnbindPadCatWithResponse(
            @Field("child_id") childId: Long,
            @Field("cat_sn") catSn: String,
            @Field("pad_sn") padSn: String
    ): Response<ApiResponse<AppBindUnbindRespData>>


    /**
     * 解除绑定该孩子账号的设备
     *
     * childId 孩子ID
     * deviceId 设备ID
     * isCleanData 是否清除数据
     */
    @FormUrlEncoded
    @POST("iot-server/api/app/bind/unbind")
    suspend fun postAppBindUnbindWithResponse(@Field("cid") childId: Long?, @Field("device_id") deviceId: Long?, @Field("is_clean_data") isCleanData: Int): Response<ApiResponse<AppBindUnbindRespData>>


    /**
     * Confirms a QR bind using the same qrcode, type and series keys as postCheckLanleTia, but all
     * are non-null here, so each is always sent; cids is forwarded as a single String.
     */
    @FormUrlEncoded
    @POST("iot-server/api/app/bind/qr/confirm")
    suspend fun postLanleTiaConfirmWithResponse(@Field("type") type: String, @Field("qrcode") qrcode: String
                                              , @Field("series") series: String, @Field("cids") cids: String): Response<ApiResponse<AppLanleTiaConfirmRespData>>

    /**
     * Posts one child ID and decodes the data as a plain list of Strings rather than a typed bean.
     */
    @FormUrlEncoded
    @POST("iot-server/api/app/bind/devices")
    suspend fun postCidToGetBindDeviceWithResponse(@Field("cid") cid: Long): Response<ApiResponse<List<String>>>
}
