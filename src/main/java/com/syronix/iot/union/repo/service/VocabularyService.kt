/*
 * Wraps calls on AppVocabularyAPI so callers get an ApiResult and never a raw response. Each
 * suspend method takes the same path. A response that is not HTTP-successful becomes a Failure
 * carrying the status code and message. A successful response whose body code is 200 becomes a
 * Success with the body data, and any other body code or a null body becomes a Failure with the
 * body's code and message. A thrown CancellationException is rethrown, and any other thrown error
 * becomes a Failure. retrieveVocabularyList also stores the first page in the user flying cache,
 * and readCachedVocabularyList reads it back under a key built the same way, so the two key
 * builders must stay identical.
 */
package com.syronix.iot.union.repo.service

import app.trace.key.KeyBuilder
import app.net.model.ApiResult
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.api.AppVocabularyAPI
import com.syronix.iot.union.mid.app_api.bean.AppCleanVocabularyRespData
import com.syronix.iot.union.mid.app_api.bean.AppDeleteVocabularyListRespData
import com.syronix.iot.union.mid.app_api.bean.AppVocabularyListRespData
import com.syronix.iot.union.mid.app_api.bean.MiaoMiao
import com.syronix.iot.union.mod.store.preference.cache.DataCache
import kotlin.coroutines.cancellation.CancellationException

/**
 * Its only field is the api. Cached data lives in the DataCache returned by UCache, not in this
 * class.
 */
class VocabularyService(private val api: AppVocabularyAPI) {

    suspend fun cancelVocabulary(word: Int): ApiResult<Any> {
        return try {
            val response = api.cancel(word)
            if (response.isSuccessful) {
                val body = response.body()
                // A null body gives a null code, which falls to the else branch: a Failure with
                // errorCode and errorMessage both null.
                when (body?.code) {
                    200 -> ApiResult.Success(body.data)
                    else -> ApiResult.Failure(errorCode = body?.code, errorMessage = body?.message)
                }
            } else {
                // This branch covers non-2xx HTTP replies. The body code is never looked at here.
                ApiResult.Failure(statusCode = response.code(), detail = response.message())
            }
        } catch (cause: CancellationException) {
            // This catch must come before the Throwable catch. Otherwise coroutine cancellation
            // would be swallowed and reported as an ordinary Failure.
            throw cause
        } catch (cause: Throwable) {
            ApiResult.Failure(cause = cause)
        }
    }

    suspend fun cleanVocabulary(
        childId: Long?,
        type: Int?
    ): ApiResult<AppCleanVocabularyRespData> {
        return try {
            // childId is passed by name and type by position.
            val response = api.postCleanVocabularyWithResponse(childId = childId, type)
            if (response.isSuccessful) {
                val body = response.body()
                when (body?.code) {
                    200 -> ApiResult.Success(body.data)
                    else -> ApiResult.Failure(errorCode = body?.code, errorMessage = body?.message)
                }
            } else {
                ApiResult.Failure(statusCode = response.code(), detail = response.message())
            }
        } catch (cause: CancellationException) {
            throw cause
        } catch (cause: Throwable) {
            ApiResult.Failure(cause = cause)
        }
    }

    suspend fun deleteVocabularyList(
        childId: Long?,
        vocabularyList: String?,
        type: Int?
    ): ApiResult<AppDeleteVocabularyListRespData> {
        return try {
            // vocabularyList goes through as given, null included. Nothing checks or splits it
            // here.
            val response = api.postDeleteVocabularyListResponse(
                vocabularyList,
                childId = childId,
                type
            )
            if (response.isSuccessful) {
                val body = response.body()
                when (body?.code) {
                    200 -> ApiResult.Success(body.data)
                    else -> ApiResult.Failure(errorCode = body?.code, errorMessage = body?.message)
                }
            } else {
                ApiResult.Failure(statusCode = response.code(), detail = response.message())
            }
        } catch (cause: CancellationException) {
            throw cause
        } catch (cause: Throwable) {
            ApiResult.Failure(cause = cause)
        }
    }

    suspend fun retrieveVocabularyList(
        childId: Long?,
        type: Int?,
        lastWordId: Long?,
        size: Int?
    ): ApiResult<AppVocabularyListRespData> {
        val result: ApiResult<AppVocabularyListRespData> = try {
            // The second argument is always the constant 1. The other paging values pass through
            // unchanged, nulls included.
            val response = api.getVocabularyListWithResponse(
                childId = childId,
                1,
                type,
                lastWordId,
                size
            )
            if (response.isSuccessful) {
                val body = response.body()
                when (body?.code) {
                    200 -> ApiResult.Success(body.data)
                    else -> ApiResult.Failure(errorCode = body?.code, errorMessage = body?.message)
                }
            } else {
                ApiResult.Failure(statusCode = response.code(), detail = response.message())
            }
        } catch (cause: CancellationException) {
            throw cause
        } catch (cause: Throwable) {
            ApiResult.Failure(cause = cause)
        }

        // only a successful first page is cached
        if (result is ApiResult.Success && lastWordId == null) {
            // Caching runs only after the result has been computed. A Failure, or any page
            // requested with a lastWordId, is returned without touching the cache.
            val cache: DataCache = UCache.getUserFlyingCache()
            val keyBuilder = KeyBuilder()
            keyBuilder.append("VocabularyList")
            keyBuilder.append("childId=$childId")
            keyBuilder.append("lang=$type")
            // lastWordId is always null at this point, so the key always contains "start=null".
            // For example, childId 5, type 2 and size 20 give the parts VocabularyList, childId=5,
            // lang=2, start=null, limit=20.
            keyBuilder.append("start=$lastWordId")
            keyBuilder.append("limit=$size")
            cache.save4Key(keyBuilder.build(), result.data)
        }
        return result
    }

    /**
     * Not a suspend function: it only reads the cache. Its childId, type and size are non-null, so
     * it can never form "childId=null" or "limit=null". An entry saved with those values null
     * cannot be read back here.
     */
    fun readCachedVocabularyList(
        childId: Long,
        type: Int,
        word: Long?,
        size: Int
    ): ApiResult<AppVocabularyListRespData?> {
        val cache: DataCache = UCache.getUserFlyingCache()
        val keyBuilder = KeyBuilder()
        keyBuilder.append("VocabularyList")
        keyBuilder.append("childId=$childId")
        keyBuilder.append("lang=$type")
        keyBuilder.append("start=$word")
        keyBuilder.append("limit=$size")
        // A missing entry yields the empty default rather than an exception.
        val json = cache.readString(keyBuilder.build(), "")
        var value: AppVocabularyListRespData? = null
        try {
            // Only JsonSyntaxException is caught here. Any other exception thrown while parsing
            // reaches the caller.
            value = Gson().fromJson(json, AppVocabularyListRespData::class.java)
        } catch (e: JsonSyntaxException) {
            // an unparsable cache entry is treated as missing
        }
        // The result is always a Success. Its value is null when the entry could not be parsed, so
        // callers must check the data itself and not the result type.
        return ApiResult.Success(value)
    }

    suspend fun syncMiaoMiao(childId: Long, childType: Int): ApiResult<MiaoMiao> {
        return try {
            // childId is passed by name and childType by position.
            val response = api.syncMiaoMiao(childId = childId, childType)
            if (response.isSuccessful) {
                val body = response.body()
                when (body?.code) {
                    200 -> ApiResult.Success(body.data)
                    else -> ApiResult.Failure(errorCode = body?.code, errorMessage = body?.message)
                }
            } else {
                ApiResult.Failure(statusCode = response.code(), detail = response.message())
            }
        } catch (cause: CancellationException) {
            throw cause
        } catch (cause: Throwable) {
            ApiResult.Failure(cause = cause)
        }
    }

}
