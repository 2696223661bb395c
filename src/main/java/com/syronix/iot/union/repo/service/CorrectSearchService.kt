/*
 * Wraps each correct-search endpoint of AppCorrectSearchAPI in a suspend call that reports its
 * outcome as an ApiResult and throws only on cancellation. Every method follows the same path:
 * turn null text arguments into empty strings, send one request, then sort the response into one
 * of three outcomes. A non-successful HTTP response becomes Failure with statusCode and detail. A
 * successful response whose body is missing, or whose code is not 200, becomes Failure with
 * errorCode and errorMessage. Otherwise body.data is returned as Success. The class holds no state
 * besides the api, so its methods can be called in any order.
 */
package com.syronix.iot.union.repo.service

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.api.AppCorrectSearchAPI
import com.syronix.iot.union.mid.app_api.bean.AppCorrectSearchAuthorizeRespData
import com.syronix.iot.union.mid.app_api.bean.AppCorrectSearchHistoryDetailRespData
import com.syronix.iot.union.mid.app_api.bean.AppCorrectSearchPoemsDetailRespData
import com.syronix.iot.union.mid.app_api.bean.AppCorrectSearchReasonDetailRespData
import com.syronix.iot.union.mid.app_api.bean.AppCorrectSearchSearchDetailRespData
import com.syronix.iot.union.mid.app_api.bean.AppCorrectSearchSuperCalcDetailRespData
import com.syronix.iot.union.mid.app_api.bean.AppCorrectSearchWordDetailRespData
import java.net.URLEncoder
import kotlin.coroutines.cancellation.CancellationException

/**
 * Each method makes exactly one call on the api, with no retries or caching.
 */
class CorrectSearchService(private val api: AppCorrectSearchAPI) {

    suspend fun postCorrectSearchAuthorizeWithResponse(
        lessonId: Long?, dialogId: Long?
    ): ApiResult<AppCorrectSearchAuthorizeRespData> {

        // Any Throwable from the request or the mapping, except cancellation, becomes Failure(cause)
        // instead of reaching the caller. This covers more than I/O errors.
        return try {
            val resp =
                api.postCorrectSearchAuthorizeWithResponse(lessonId, dialogId)

            // Success is decided by two separate checks: this HTTP-level check first, then the
            // body's own code field. For example, an HTTP 404 yields Failure(statusCode = 404,
            // detail = the status message) without reading the body.
            if (resp.isSuccessful) {
                val body = resp.body()
                // The safe call makes a null body compare unequal to 200, so an empty body falls
                // into the Failure branch. When the comparison is true, Kotlin smart-casts body to
                // non-null for the next line. An HTTP 200 whose body code is 500 gives
                // Failure(errorCode = 500, errorMessage = body.message).
                if (body?.code == 200) {
                    ApiResult.Success(body.data)
                } else {
                    ApiResult.Failure(
                        errorCode = body?.code,
                        errorMessage = body?.message
                    )
                }
            } else {
                ApiResult.Failure(
                    statusCode = resp.code(),
                    detail = resp.message()
                )
            }

        } catch (e: CancellationException) {
            // Cancellation must be rethrown before the general catch below. Otherwise a cancelled
            // coroutine would be turned into a Failure and keep running as if the request had
            // simply failed.
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(cause = e)
        }
    }

    /**
     * The ids, size and lastId reach the api unchanged, nulls included. Only keyword is replaced
     * by an empty string when null. The response is mapped the same way as in the authorize call.
     */
    suspend fun retrieveCorrectSearchHistoryDetail(
        first_id: Long?, second_id: Long?, size : Int?, keyword : String?, lastId : Long?
    ): ApiResult<AppCorrectSearchHistoryDetailRespData> {
        return try {
            val resp =
                api.postCorrectSearchHistoryDetailWithResponse(first_id, second_id, size, keyword.orEmpty(), lastId)

            if (resp.isSuccessful) {
                val body = resp.body()
                if (body?.code == 200) {
                    ApiResult.Success(body.data)
                } else {
                    ApiResult.Failure(
                        errorCode = body?.code,
                        errorMessage = body?.message
                    )
                }
            } else {
                ApiResult.Failure(
                    statusCode = resp.code(),
                    detail = resp.message()
                )
            }

        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(cause = e)
        }
    }

    /**
     * A null keywords argument is sent as an empty string, while lessonId and dialogId pass
     * through as given, possibly null.
     */
    suspend fun retrieveCorrectSearchPoemsDetailListWithResponse(
        keywords: String?, lessonId: Long?, dialogId: Long?
    ): ApiResult<AppCorrectSearchPoemsDetailRespData> {
        return try {
            val resp =
                api.postCorrectSearchPoemsDetailWithResponse(keywords.orEmpty(), lessonId, dialogId)

            if (resp.isSuccessful) {
                val body = resp.body()
                if (body?.code == 200) {
                    ApiResult.Success(body.data)
                } else {
                    ApiResult.Failure(
                        errorCode = body?.code,
                        errorMessage = body?.message
                    )
                }
            } else {
                ApiResult.Failure(
                    statusCode = resp.code(),
                    detail = resp.message()
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(cause = e)
        }
    }

    /**
     * A null keyword is sent as an empty string, so the api is never handed a null.
     */
    suspend fun retrieveCorrectSearchReasonDetail(
        keyword: String?
    ): ApiResult<AppCorrectSearchReasonDetailRespData> {
        return try {
            val resp =
                api.postCorrectSearchReasonDetailWithResponse(keyword.orEmpty())

            if (resp.isSuccessful) {
                val body = resp.body()
                if (body?.code == 200) {
                    ApiResult.Success(body.data)
                } else {
                    ApiResult.Failure(
                        errorCode = body?.code,
                        errorMessage = body?.message
                    )
                }
            } else {
                ApiResult.Failure(
                    statusCode = resp.code(),
                    detail = resp.message()
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(cause = e)
        }
    }

    /**
     * Both keyword and category become empty strings when null. They are passed in the order
     * keyword, category, lessonId, dialogId.
     */
    suspend fun retrieveCorrectSearchSearchDetail(
        keyword: String?, category: String?, lessonId: Long?, dialogId: Long?
    ): ApiResult<AppCorrectSearchSearchDetailRespData> {
        return try {
            val resp =
                api.postCorrectSearchSearchDetailWithResponse(
                    keyword.orEmpty(),
                    category.orEmpty(),
                    lessonId,
                    dialogId
                )

            if (resp.isSuccessful) {
                val body = resp.body()
                if (body?.code == 200) {
                    ApiResult.Success(body.data)
                } else {
                    ApiResult.Failure(
                        errorCode = body?.code,
                        errorMessage = body?.message
                    )
                }
            } else {
                ApiResult.Failure(
                    statusCode = resp.code(),
                    detail = resp.message()
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(cause = e)
        }
    }

    /**
     * Only the two formula strings are URL-encoded here. Size goes through unchanged, and keyword
     * becomes an empty string when null.
     */
    suspend fun retrieveCorrectSearchSuperCalcDetail(
        formulaLeft: String?,
        formulaRight: String?,
        size : Int?,
        keyword : String?
    ): ApiResult<AppCorrectSearchSuperCalcDetailRespData> {
        return try {
            // 使用 java.net.URLEncoder 对公式字符串进行 URL 编码
            val encodedFormulaLeft = URLEncoder.encode(formulaLeft, "UTF-8")
            // URLEncoder uses form encoding, so a space becomes "+" and a literal plus becomes
            // "%2B". For example, the formula "1+2 = 3" is sent as "1%2B2+%3D+3". Any exception
            // raised while encoding lands in the catch below as Failure.
            val encodedFormulaRight = URLEncoder.encode(formulaRight, "UTF-8")

            val resp =
                api.postCorrectSearchSuperCalcDetailWithResponse(
                    encodedFormulaLeft, encodedFormulaRight, size, keyword.orEmpty()
                )

            if (resp.isSuccessful) {
                val body = resp.body()
                if (body?.code == 200) {
                    ApiResult.Success(body.data)
                } else {
                    ApiResult.Failure(
                        errorCode = body?.code,
                        errorMessage = body?.message
                    )
                }
            } else {
                ApiResult.Failure(
                    statusCode = resp.code(),
                    detail = resp.message()
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(cause = e)
        }
    }

    /**
     * Works like the poems lookup: keywords defaults to an empty string, the ids pass through
     * unchanged, and the word-detail response is unwrapped into Success or Failure.
     */
    suspend fun retrieveCorrectSearchWordDetailListWithResponse(
        keywords: String?, lessonId: Long?, dialogId: Long?
    ): ApiResult<AppCorrectSearchWordDetailRespData> {
        return try {
            val resp =
                api.postCorrectSearchWordDetailWithResponse(
                    keywords.orEmpty(), lessonId, dialogId
                )

            if (resp.isSuccessful) {
                val body = resp.body()
                if (body?.code == 200) {
                    ApiResult.Success(body.data)
                } else {
                    ApiResult.Failure(
                        errorCode = body?.code,
                        errorMessage = body?.message
                    )
                }
            } else {
                ApiResult.Failure(
                    statusCode = resp.code(),
                    detail = resp.message()
                )
            }
        } catch (e: CancellationException) {
            // Rethrowing here lets cancellation reach the caller's coroutine scope; only other
            // throwables are turned into Failure(cause).
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(cause = e)
        }
    }
}
