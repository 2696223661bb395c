/*
 * Wraps five calls on the injected FindWatchApi in suspend functions that each turn the outcome
 * into an ApiResult instead of throwing. Every method takes the same path: it checks the HTTP
 * status, then the body's own code, and maps any non-cancellation exception to a Failure. The
 * class keeps no state besides api, so the calls can be made in any order.
 */
package com.syronix.iot.union.repo.service

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.api.FindWatchApi
import com.syronix.iot.union.mid.app_api.bean.LockWatch
import com.syronix.iot.union.mid.app_api.bean.WatchDetail
import kotlin.coroutines.cancellation.CancellationException

class FindWatchService(private val api: FindWatchApi) {

    /**
     * Success needs two checks to pass: a successful HTTP status and a body code of exactly 200.
     * For example, HTTP 200 carrying body code 401 yields Failure(401, message).
     */
    suspend fun getWatchInfo(watchId: Long?, childId: Long?): ApiResult<WatchDetail> =
        try {
            val response = api.getWatchInfo(watchId, childId)
            if (response.isSuccessful) {
                // The body may be null; then this?.code is null, the comparison fails, and the
                // result is a Failure with null code and message.
                with(response.body()) {
                    if (this?.code == 200) {
                        // Passing the == 200 check proves the body is non-null, so data is read
                        // without ?.; data itself may still be null.
                        ApiResult.Success(this.data)
                    } else {
                        ApiResult.Failure(this?.code, this?.message)
                    }
                }
            } else {
                // For a non-successful HTTP status the body is not read, and the transport's
                // status code and message are reported instead.
                ApiResult.Failure(statusCode = response.code(), statusMessage = response.message())
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so a cancelled coroutine stops; otherwise the Throwable
            // catch below would turn it into a Failure.
            throw e
        } catch (e: Throwable) {
            // Any other exception, such as a network or parsing error, becomes a Failure holding
            // it as cause.
            ApiResult.Failure(cause = e)
        }

    /**
     * Follows the same pipeline as getWatchInfo, with the payload typed as LockWatch.
     */
    suspend fun lockWatch(watchId: Long?, childId: Long?): ApiResult<LockWatch> =
        try {
            val response = api.lockWatch(watchId, childId)
            if (response.isSuccessful) {
                with(response.body()) {
                    if (this?.code == 200) {
                        ApiResult.Success(this.data)
                    } else {
                        ApiResult.Failure(this?.code, this?.message)
                    }
                }
            } else {
                ApiResult.Failure(statusCode = response.code(), statusMessage = response.message())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(cause = e)
        }

    /**
     * content is passed through unchanged, null included, and the payload comes back untyped.
     */
    suspend fun message(watchId: Long?, childId: Long?, content: String?): ApiResult<Any?> =
        try {
            val response = api.message(watchId, childId, content)
            if (response.isSuccessful) {
                with(response.body()) {
                    if (this?.code == 200) {
                        ApiResult.Success(this.data)
                    } else {
                        ApiResult.Failure(this?.code, this?.message)
                    }
                }
            } else {
                ApiResult.Failure(statusCode = response.code(), statusMessage = response.message())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(cause = e)
        }

    /**
     * Success may carry null data, since only the code is checked.
     */
    suspend fun playSound(watchId: Long?, childId: Long?): ApiResult<Any?> =
        try {
            val response = api.playSound(watchId, childId)
            if (response.isSuccessful) {
                with(response.body()) {
                    if (this?.code == 200) {
                        ApiResult.Success(this.data)
                    } else {
                        ApiResult.Failure(this?.code, this?.message)
                    }
                }
            } else {
                ApiResult.Failure(statusCode = response.code(), statusMessage = response.message())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(cause = e)
        }

    /**
     * Mirrors lockWatch, but leaves the payload untyped.
     */
    suspend fun unlockWatch(watchId: Long?, childId: Long?): ApiResult<Any?> =
        try {
            val response = api.unlockWatch(watchId, childId)
            if (response.isSuccessful) {
                with(response.body()) {
                    if (this?.code == 200) {
                        ApiResult.Success(this.data)
                    } else {
                        ApiResult.Failure(this?.code, this?.message)
                    }
                }
            } else {
                ApiResult.Failure(statusCode = response.code(), statusMessage = response.message())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(cause = e)
        }

}
