/*
 * Declares form-encoded POST calls against the iot-coach service for a child's cloud file storage
 * and for device linking through wxiot. The storage calls list files by page and filters, upload a
 * file list, share a file, match a book image, and run three image-processing calls. The wxiot
 * calls get a device ticket, check binding and reset a device. Each call sends its values as form
 * fields and returns the payload inside Retrofit's Response and the ApiResponse envelope.
 */
package com.syronix.iot.union.mid.app_api.api

import app.net.model.ApiResponse
import com.syronix.iot.union.mid.app_api.bean.CloudfileBookImage
import com.syronix.iot.union.mid.app_api.bean.CloudfileImgBase64
import com.syronix.iot.union.mid.app_api.bean.CloudfileIndexData
import com.syronix.iot.union.mid.app_api.bean.CloudfileRespond
import com.syronix.iot.union.mid.app_api.bean.CloudfileShareRespond
import com.syronix.iot.union.mid.app_api.bean.CloudfileWXCheckRespond
import com.syronix.iot.union.mid.app_api.bean.CloudfileWXTicketRespond
import com.syronix.iot.union.mid.app_api.bean.CloudfileWXUnbindRespond
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CloudfileApi {
    /**
     * pageNo and pageSize drive paging, and the filters are optional: any null field is left out
     * of the form, so the server receives no value for it. fileTypeList is one string, so any list
     * of types must already be encoded as text by the caller.
     */
    @POST("/iot-coach/app/cloudStorage/fileList")
    @FormUrlEncoded
    suspend fun getFileListResponse(
        @Field("child_id") childId: Long?,
        @Field("pageNo") pageNo: Int?,
        @Field("pageSize") pageSize: Int?,
        @Field("filterFileStatus") fileStatus: Int?,
        @Field("fileTypeList") fileTypeList: String?,
        @Field("filename") filename: String?,
        @Field("sn") sn: String?,
        @Field("filterUploadResource") uploadResource: String?,
    ): Response<ApiResponse<CloudfileIndexData>>

    /**
     * ticketType is non-null, so it is always sent, while a null child_id or sn is dropped from
     * the form.
     */
    @POST("/iot-coach/app/wxiot/getDeviceTicket")
    @FormUrlEncoded
    suspend fun wxiotGetDeviceTicket(
        @Field("child_id") childId: Long?,
        @Field("sn") sn: String?,
        @Field("ticketType") ticketType: Int,
    ): Response<ApiResponse<CloudfileWXTicketRespond>>

    @POST("/iot-coach/app/wxiot/checkDeviceBind")
    @FormUrlEncoded
    suspend fun wxiotCheckDeviceBind(
        @Field("child_id") childId: Long?,
        @Field("sn") sn: String?,
    ): Response<ApiResponse<CloudfileWXCheckRespond>>

    @POST("/iot-coach/app/wxiot/deviceReset")
    @FormUrlEncoded
    suspend fun wxiotDeviceReset(
        @Field("child_id") childId: Long?,
        @Field("sn") sn: String?,
    ): Response<ApiResponse<CloudfileWXUnbindRespond>>

    /**
     * list is a single string field, so the caller serializes the file entries before the call.
     * uploadSource and autoConvert are Int codes passed through unchanged.
     */
    @POST("/iot-coach/app/cloudStorage/uploadFileList")
    @FormUrlEncoded
    suspend fun uploadFileList(
        @Field("child_id") childId: Long?,
        @Field("list") list: String?,
        @Field("uploadSource") uploadSource: Int?,
        @Field("autoConvert")autoConvert: Int?,
    ): Response<ApiResponse<CloudfileRespond>>

    @POST("/iot-coach/app/cloudStorage/share")
    @FormUrlEncoded
    suspend fun share(
        @Field("child_id") childId: Long?,
        @Field("fileId") filedId: Int?,
    ): Response<ApiResponse<CloudfileShareRespond>>

    @POST("/iot-coach/app/cloudStorage/searchBookImage")
    @FormUrlEncoded
    suspend fun searchBookImage(
        @Field("child_id") childId: Long?,
        @Field("sn") sn: String?,
        @Field("imageUrl") imageUrl: String?,
    ): Response<ApiResponse<CloudfileBookImage>>

    /**
     * This call and the two after it share one shape and one result type. Unlike the rest of the
     * file, they take child_id as a String, which Retrofit sends as form text just as it does a
     * Long.
     */
    @POST("/iot-coach/app/cloudStorage/unwrapAndWipeImage")
    @FormUrlEncoded
    suspend fun unwrapAndWipeImage(
        @Field("child_id") childId: String?,
        @Field("sn") sn: String?,
        @Field("imageUrl") imageUrl: String?,
    ): Response<ApiResponse<CloudfileImgBase64>>

    @POST("/iot-coach/app/cloudStorage/wipeImage")
    @FormUrlEncoded
    suspend fun wipeImage(
        @Field("child_id") childId: String?,
        @Field("sn") sn: String?,
        @Field("imageUrl") imageUrl: String?,
    ): Response<ApiResponse<CloudfileImgBase64>>

    @POST("/iot-coach/app/cloudStorage/unwrapImage")
    @FormUrlEncoded
    suspend fun unwrapImage(
        @Field("child_id") childId: String?,
        @Field("sn") sn: String?,
        @Field("imageUrl") imageUrl: String?,
    ): Response<ApiResponse<CloudfileImgBase64>>
}
