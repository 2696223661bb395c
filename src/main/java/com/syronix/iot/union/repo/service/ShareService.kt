/*
 * Turns each share call on AppShareAPI into a suspend function that returns an ApiResult and never
 * throws, except on coroutine cancellation. Every method follows the same path. It calls the
 * endpoint and checks the HTTP status. It then compares the body's code field with 200 and maps
 * the outcome to Success or to one of three Failure shapes: a body error code, an HTTP status, or
 * a caught exception. The only state is the injected API, so no call order is required between the
 * methods.
 */
package com.syronix.iot.union.repo.service

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.api.AppShareAPI
import com.syronix.iot.union.mid.app_api.bean.AppGetAuthSharedListRespData
import com.syronix.iot.union.mid.app_api.bean.AppShareCancelResData
import com.syronix.iot.union.mid.app_api.bean.AppShareConfirmResData
import com.syronix.iot.union.mid.app_api.bean.AppShareListRespData
import com.syronix.iot.union.mid.app_api.bean.AppShareRevokeResData
import com.syronix.iot.union.mid.app_api.bean.AppShareTransferResData
import app.net.model.ApiResponse
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.Response

/**
 * The API is the single dependency, and no method keeps any result between calls.
 */
class ShareService constructor(private val shareApi: AppShareAPI) {
    /**
     * This calls getSharedList rather than a WithResponse variant, but the result is still read as
     * a Response through isSuccessful, code() and message().
     */
    suspend fun getSharedList(): ApiResult<AppGetAuthSharedListRespData> {
        return try {
            val response = shareApi.getSharedList()
            if (response.isSuccessful) {
                // A missing body gives a null code, which also differs from 200, so it yields
                // Failure with a null errorCode and errorMessage. For example, HTTP 200 with body
                // code 401 becomes Failure(errorCode = 401).
                if (response.body()?.code != 200) {
                    return ApiResult.Failure(
                        errorCode = response.body()?.code,
                        errorMessage = response.body()?.message
                    )
                }
                // Success can carry null when the body has no data field, so callers must handle a
                // null payload even on success.
                return ApiResult.Success(
                    response.body()?.data
                )
            }
            // This is reached only for a non-2xx HTTP status, because both branches above return
            // early. For example, a 500 yields Failure(statusCode = 500) with the reason phrase,
            // and the body is not read.
            ApiResult.Failure(
                statusCode = response.code(),
                statusMessage = response.message()
            )
        } catch (err: CancellationException) {
            // The rethrow must stay ahead of the Throwable catch. Otherwise a cancelled coroutine
            // would be turned into a Failure and would keep running as if the call had failed.
            throw err
        } catch (err: Throwable) {
            // Network or conversion exceptions end up here, and only cause is set, with no status
            // or error code.
            ApiResult.Failure(
                cause = err
            )
        }
    }

    /**
     * shareId is passed through unchanged, including null, and no validation happens in this
     * layer.
     */
    suspend fun postShareCancel(shareId: String?): ApiResult<AppShareCancelResData> {
        return try {
            val response = shareApi.postShareCancelWithResponse(
                shareId
            )
            if (response.isSuccessful) {
                if (response.body()?.code != 200) {
                    return ApiResult.Failure(
                        errorCode = response.body()?.code,
                        errorMessage = response.body()?.message
                    )
                }
                return ApiResult.Success(
                    response.body()?.data
                )
            }
            ApiResult.Failure(
                statusCode = response.code(),
                statusMessage = response.message()
            )
        } catch (err: CancellationException) {
            throw err
        } catch (err: Throwable) {
            ApiResult.Failure(
                cause = err
            )
        }
    }

    /**
     * This uses the same status-then-code mapping as the cancel call, with a confirm-typed
     * payload.
     */
    suspend fun postShareConfirm(shareId: String?): ApiResult<AppShareConfirmResData> {
        return try {
            val response = shareApi.postShareConfirmWithResponse(
                shareId
            )
            if (response.isSuccessful) {
                if (response.body()?.code != 200) {
                    return ApiResult.Failure(
                        errorCode = response.body()?.code,
                        errorMessage = response.body()?.message
                    )
                }
                return ApiResult.Success(
                    response.body()?.data
                )
            }
            ApiResult.Failure(
                statusCode = response.code(),
                statusMessage = response.message()
            )
        } catch (err: CancellationException) {
            throw err
        } catch (err: Throwable) {
            ApiResult.Failure(
                cause = err
            )
        }
    }

    /**
     * The revoke call is keyed by a numeric userId rather than a share id.
     */
    suspend fun postShareRevoke(userId: Long?): ApiResult<AppShareRevokeResData> {
        return try {
            val response = shareApi.postShareRevokeWithResponse(userId)
            if (response.isSuccessful) {
                if (response.body()?.code != 200) {
                    return ApiResult.Failure(
                        errorCode = response.body()?.code,
                        errorMessage = response.body()?.message
                    )
                }
                return ApiResult.Success(
                    response.body()?.data
                )
            }
            ApiResult.Failure(
                statusCode = response.code(),
                statusMessage = response.message()
            )
        } catch (err: CancellationException) {
            throw err
        } catch (err: Throwable) {
            ApiResult.Failure(
                cause = err
            )
        }
    }

    /**
     * The payload is a plain Int taken from the body's data field, so a Success may hold a null
     * Int.
     */
    suspend fun postShareSend(deviceId: String?, userId: Long?, userCode: String?): ApiResult<Int> {
        return try {
            val response = shareApi.postShareSendWithResponse(
                deviceId,
                userId,
                userCode
            )
            if (response.isSuccessful) {
                if (response.body()?.code != 200) {
                    return ApiResult.Failure(
                        errorCode = response.body()?.code,
                        errorMessage = response.body()?.message
                    )
                }
                return ApiResult.Success(
                    response.body()?.data
                )
            }
            ApiResult.Failure(
                statusCode = response.code(),
                statusMessage = response.message()
            )
        } catch (err: CancellationException) {
            throw err
        } catch (err: Throwable) {
            ApiResult.Failure(
                cause = err
            )
        }
    }

    /**
     * The transfer call also takes only a userId, and its result mapping is the same as the other
     * methods.
     */
    suspend fun postShareTransfer(userId: Long?): ApiResult<AppShareTransferResData> {
        return try {
            val response = shareApi.postShareTransferWithResponse(
                userId
            )
            if (response.isSuccessful) {
                if (response.body()?.code != 200) {
                    return ApiResult.Failure(
                        errorCode = response.body()?.code,
                        errorMessage = response.body()?.message
                    )
                }
                return ApiResult.Success(
                    response.body()?.data
                )
            }
            ApiResult.Failure(
                statusCode = response.code(),
                statusMessage = response.message()
            )
        } catch (err: CancellationException) {
            throw err
        } catch (err: Throwable) {
            ApiResult.Failure(
                cause = err
            )
        }
    }

    //共享列表
    suspend fun retrieveShareList(userCode: Long?): ApiResult<AppShareListRespData> {
        return try {
            // The explicit type shows that the body is an ApiResponse wrapper, and that wrapper
            // supplies the code, message and data fields checked below.
            val response: Response<ApiResponse<AppShareListRespData>> = shareApi.getShareListWithResponse(userCode)
            if (response.isSuccessful) {
                if (response.body()?.code != 200) {
                    // This is the same body-code rule as above, so any code other than 200,
                    // including a null one from an empty body, is a Failure.
                    return ApiResult.Failure(errorCode = response.body()?.code, errorMessage = response.body()?.message)
                }
                return ApiResult.Success(response.body()?.data)
            }
            ApiResult.Failure(statusCode = response.code(), statusMessage = response.message())
        } catch (err: CancellationException) {
            throw err
        } catch (err: Throwable) {
            // As in the other methods, any non-cancellation exception is returned as a Failure
            // with only its cause set.
            ApiResult.Failure(cause = err)
        }
    }
}
