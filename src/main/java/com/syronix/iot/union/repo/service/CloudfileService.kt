/*
 * Turns each CloudfileApi call into an ApiResult the caller can branch on, using one shared path
 * for every method. An unsuccessful HTTP response gives a Failure carrying the status code and
 * message. A successful response whose body is missing, or whose code field is not 200, gives a
 * Failure carrying that code and message. Otherwise the body's data is wrapped in Success. The
 * class keeps no state beyond the injected CloudfileApi, so its methods need no call order among
 * themselves.
 */
package com.syronix.iot.union.repo.service

import com.google.gson.Gson
import com.syronix.iot.union.mid.app_api.api.CloudfileApi
import com.syronix.iot.union.mid.app_api.bean.CloudfileBookImage
import com.syronix.iot.union.mid.app_api.bean.CloudfileImgBase64
import com.syronix.iot.union.mid.app_api.bean.CloudfileIndexData
import com.syronix.iot.union.mid.app_api.bean.CloudfileRespond
import com.syronix.iot.union.mid.app_api.bean.CloudfileShareRespond
import com.syronix.iot.union.mid.app_api.bean.CloudfileUpload
import com.syronix.iot.union.mid.app_api.bean.CloudfileWXCheckRespond
import com.syronix.iot.union.mid.app_api.bean.CloudfileWXTicketRespond
import com.syronix.iot.union.mid.app_api.bean.CloudfileWXUnbindRespond
import app.net.model.ApiResult
import kotlin.coroutines.cancellation.CancellationException

/**
 * Wraps each CloudfileApi call into an ApiResult, so callers get a Failure value instead of a
 * thrown exception; only a cancellation is thrown on.
 */
class CloudfileService(private val cloudfileAPI: CloudfileApi) {

    /**
     * 获取文件列表
     */
    suspend fun getCloudfileListsIndex(
        id: Long?,
        page: Int?,
        pageSize: Int?,
        type: Int?,
        name: String?,
        sort: String?,
        order: String?,
        shareType: String?
    ): ApiResult<CloudfileIndexData> {
        // Exceptions from the request or from reading the response, other than cancellation, are
        // returned as Failure(cause) rather than thrown.
        return runCatching {
            // All eight arguments are forwarded unchanged, nulls included; this method adds no
            // defaults or checks of its own.
            val response = cloudfileAPI.getFileListResponse(id, page, pageSize, type, name, sort, order, shareType)
            when {
                // The body is not read on this branch, so the Failure holds only the HTTP status
                // code and reason text; errorCode and errorMessage are not supplied.
                !response.isSuccessful -> ApiResult.Failure(statusCode = response.code(), detail = response.message())
                else -> response.body().let {
                    // Here the HTTP call succeeded but the body's own code decides. For example,
                    // body code 500 gives Failure(errorCode = 500, errorMessage = its message). A
                    // null body gives Failure with both fields null through the safe calls. Only a
                    // code of exactly 200 reaches Success.
                    if (it == null || it.code != 200) ApiResult.Failure(errorCode = it?.code, errorMessage = it?.message)
                    else ApiResult.Success(it.data)
                }
            }
        }.getOrElse { e -> if (e is CancellationException) throw e else ApiResult.Failure(cause = e) }
    }

    /**
     * Looks up a book image by id, name and shareType and returns its data through the same HTTP
     * and body-code checks as the file list.
     */
    suspend fun searchBookImage(
        id: Long?,
        name: String?,
        shareType: String?
    ): ApiResult<CloudfileBookImage> {
        // The same capture applies as in the file list: only cancellation escapes, and any other
        // exception becomes Failure(cause).
        return runCatching {
            val response = cloudfileAPI.searchBookImage(id, name, shareType)
            when {
                !response.isSuccessful -> ApiResult.Failure(statusCode = response.code(), detail = response.message())
                else -> response.body().let {
                    // Any body code other than 200, or a missing body, ends here as a Failure
                    // rather than a Success with empty data.
                    if (it == null || it.code != 200) ApiResult.Failure(errorCode = it?.code, errorMessage = it?.message)
                    else ApiResult.Success(it.data)
                }
            }
        }.getOrElse { e -> if (e is CancellationException) throw e else ApiResult.Failure(cause = e) }
    }

    /**
     * Requests sharing for a file. id may be null, but type is always required by the signature.
     */
    suspend fun share(
        id: Long?,
        type: Int
    ): ApiResult<CloudfileShareRespond> {
        return runCatching {
            // id and type go to CloudfileApi as given; the share payload comes back only on a body
            // code of 200.
            val response = cloudfileAPI.share(id, type)
            when {
                !response.isSuccessful -> ApiResult.Failure(statusCode = response.code(), detail = response.message())
                else -> response.body().let {
                    if (it == null || it.code != 200) ApiResult.Failure(errorCode = it?.code, errorMessage = it?.message)
                    else ApiResult.Success(it.data)
                }
            }
        }.getOrElse { e -> if (e is CancellationException) throw e else ApiResult.Failure(cause = e) }
    }

    /**
     * 以base64格式返回图片
     */
    suspend fun unwrapAndWipeImage(
        page: Long,
        token: String?,
        fileId: String?
    ): ApiResult<CloudfileImgBase64> {
        return runCatching {
            // The Long page is sent as its decimal string, for example 3L becomes "3". token and
            // fileId pass through even when null.
            val response = cloudfileAPI.unwrapAndWipeImage(page.toString(), token, fileId)
            when {
                !response.isSuccessful -> ApiResult.Failure(statusCode = response.code(), detail = response.message())
                else -> response.body().let {
                    // Success carries the CloudfileImgBase64 data; the Chinese doc above says the
                    // image comes back in base64 form.
                    if (it == null || it.code != 200) ApiResult.Failure(errorCode = it?.code, errorMessage = it?.message)
                    else ApiResult.Success(it.data)
                }
            }
        }.getOrElse { e -> if (e is CancellationException) throw e else ApiResult.Failure(cause = e) }
    }

    /**
     * 以base64格式返回图片
     */
    suspend fun wipeImage(
        page: Long,
        token: String?,
        fileId: String?
    ): ApiResult<CloudfileImgBase64> {
        // This follows the same steps as unwrapAndWipeImage; only the CloudfileApi endpoint
        // differs, and both share a result type.
        return runCatching {
            // page is converted to a string here, just as in the other two image calls.
            val response = cloudfileAPI.wipeImage(page.toString(), token, fileId)
            when {
                !response.isSuccessful -> ApiResult.Failure(statusCode = response.code(), detail = response.message())
                else -> response.body().let {
                    if (it == null || it.code != 200) ApiResult.Failure(errorCode = it?.code, errorMessage = it?.message)
                    else ApiResult.Success(it.data)
                }
            }
        }.getOrElse { e -> if (e is CancellationException) throw e else ApiResult.Failure(cause = e) }
    }

    /**
     * 以base64格式返回图片
     */
    suspend fun unwrapImage(
        page: Long,
        token: String?,
        fileId: String?
    ): ApiResult<CloudfileImgBase64> {
        // This is the third base64 image call and uses the same page-to-string conversion and
        // checks.
        return runCatching {
            val response = cloudfileAPI.unwrapImage(page.toString(), token, fileId)
            when {
                !response.isSuccessful -> ApiResult.Failure(statusCode = response.code(), detail = response.message())
                else -> response.body().let {
                    // On a body code of 200 the image data is returned; any other code reports the
                    // server's own code and message.
                    if (it == null || it.code != 200) ApiResult.Failure(errorCode = it?.code, errorMessage = it?.message)
                    else ApiResult.Success(it.data)
                }
            }
        }.getOrElse { e -> if (e is CancellationException) throw e else ApiResult.Failure(cause = e) }
    }

    /**
     * 传输上传列表
     */
    suspend fun uploadFileList(
        page: Long?,
        fileInfo: MutableList<CloudfileUpload?>,
        actions: Int?
    ): ApiResult<CloudfileRespond> {
        // A fresh Gson instance is built on each call, and the list is turned into text before the
        // request is made.
        val gson = Gson()
        // The list is sent as one JSON array string. For example, two uploads become
        // "[{...},{...}]" rather than separate fields.
        val jsonString = gson.toJson(fileInfo)
        return runCatching {
            // The final argument is a fixed 1 on every call. page and actions pass through
            // unchanged, null included.
            val response = cloudfileAPI.uploadFileList(page, jsonString, actions, 1)
            when {
                !response.isSuccessful -> ApiResult.Failure(statusCode = response.code(), detail = response.message())
                else -> response.body().let {
                    // The upload response code is checked exactly like the other calls: 200 gives
                    // Success, and anything else gives Failure.
                    if (it == null || it.code != 200) ApiResult.Failure(errorCode = it?.code, errorMessage = it?.message)
                    else ApiResult.Success(it.data)
                }
            }
        }.getOrElse { e -> if (e is CancellationException) throw e else ApiResult.Failure(cause = e) }
    }

    /**
     * Asks whether a device is bound, keyed by type and deviceToken, with both arguments allowed
     * to be null.
     */
    suspend fun wxiotCheckDeviceBind(
        type:Long?,
        deviceToken: String?
    ): ApiResult<CloudfileWXCheckRespond>{
        return runCatching {
            // Arguments are passed straight through, and the bind status is read from the body's
            // data.
            val response = cloudfileAPI.wxiotCheckDeviceBind(type,deviceToken)
            when {
                !response.isSuccessful -> ApiResult.Failure(statusCode = response.code(), detail = response.message())
                else -> response.body().let {
                    if (it == null || it.code != 200) ApiResult.Failure(errorCode = it?.code, errorMessage = it?.message)
                    else ApiResult.Success(it.data)
                }
            }
        }.getOrElse { e -> if (e is CancellationException) throw e else ApiResult.Failure(cause = e) }
    }

    /**
     * Requests a reset for the device named by type and deviceToken.
     */
    suspend fun wxiotDeviceReset(
        type:Long?,
        deviceToken: String?
    ): ApiResult<CloudfileWXUnbindRespond>{
        return runCatching {
            // The reset outcome is wrapped like every other call, so the HTTP status and the body
            // code are checked separately.
            val response = cloudfileAPI.wxiotDeviceReset(type,deviceToken)
            when {
                !response.isSuccessful -> ApiResult.Failure(statusCode = response.code(), detail = response.message())
                else -> response.body().let {
                    if (it == null || it.code != 200) ApiResult.Failure(errorCode = it?.code, errorMessage = it?.message)
                    else ApiResult.Success(it.data)
                }
            }
        }.getOrElse { e -> if (e is CancellationException) throw e else ApiResult.Failure(cause = e) }
    }

    /**
     * Fetches a device ticket; unlike type and deviceToken, action is required by the signature.
     */
    suspend fun wxiotGetDeviceTicket(
        type:Long?,
        deviceToken: String?,
        action: Int
    ): ApiResult<CloudfileWXTicketRespond>{
        return runCatching {
            // All three values reach CloudfileApi unchanged, and the ticket data comes back only
            // on a body code of 200.
            val response = cloudfileAPI.wxiotGetDeviceTicket(type,deviceToken,action)
            when {
                !response.isSuccessful -> ApiResult.Failure(statusCode = response.code(), detail = response.message())
                else -> response.body().let {
                    if (it == null || it.code != 200) ApiResult.Failure(errorCode = it?.code, errorMessage = it?.message)
                    else ApiResult.Success(it.data)
                }
            }
        }.getOrElse { e -> if (e is CancellationException) throw e else ApiResult.Failure(cause = e) }
    }


}
