/*
 * Fetches mall audio album details and paged album lists from AppMallAudioAPI and turns each
 * response into an ApiResult. Successful results are saved in UCache.userFlyingCache under keys
 * built from the request parameters. The read...Cache methods build the same keys and parse the
 * stored string with Gson. A read only finds what a fetch saved when both paths append identical
 * key parts in identical order, so a change to one key builder must be copied to its partner.
 */
package com.syronix.iot.union.repo.service

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.api.AppMallAudioAPI
import com.syronix.iot.union.mid.app_api.bean.MallAudioAlbumDetail
import com.syronix.iot.union.mid.app_api.bean.MallAudioAlbumList
import app.net.model.ApiResult
import app.trace.key.KeyBuilder
import kotlin.coroutines.cancellation.CancellationException

class MallAudioService(private val appMallAudioAPI: AppMallAudioAPI) {

    /**
     * Sorts the outcome three ways. A non-2xx HTTP response gives a Failure with httpCode and
     * httpMessage. A 2xx response whose body is missing or whose code is not 200 gives a Failure
     * with code and message, both null when there is no body. Anything thrown gives a Failure
     * carrying the error.
     */
    suspend fun retrieveMallAudioAlbumDetail(albumId: Int): ApiResult<MallAudioAlbumDetail> {
        val result: ApiResult<MallAudioAlbumDetail> = try {
            val resp = appMallAudioAPI.getMallAudioAlbumDetailWithResponse(albumId)
            if (resp.isSuccessful) {
                val body = resp.body()
                if (body == null || body.code != 200) {
                    ApiResult.Failure(code = body?.code, message = body?.message)
                } else {
                    ApiResult.Success(body.data)
                }
            } else {
                ApiResult.Failure(httpCode = resp.code(), httpMessage = resp.message())
            }
        } catch (t: CancellationException) {
            throw t
        } catch (t: Throwable) {
            ApiResult.Failure(error = t)
        }

        // Only successes reach the cache, so a failed request leaves any detail cached earlier for
        // this albumId untouched.
        if (result is ApiResult.Success) {
            UCache.userFlyingCache.save4Key(
                KeyBuilder().apply {
                    append("MallAudioAlbumDetail")
                    append("albumId=${albumId}")
                }.build(),
                result.value
            )
        }

        return result
    }

    /**
     * The result is a Success unless an exception other than JsonSyntaxException escapes from the
     * cache or Gson. Its value is null when the stored text is not valid JSON.
     */
    fun readMallAudioAlbumDetailCache(albumId: Int): ApiResult<MallAudioAlbumDetail?> {
        return ApiResult.Success(
            try {
                Gson().fromJson<MallAudioAlbumDetail>(
                    UCache.userFlyingCache.readString(
                        KeyBuilder().apply {
                            append("MallAudioAlbumDetail")
                            append("albumId=${albumId}")
                        }.build(), ""
                    ), MallAudioAlbumDetail::class.java
                )
            } catch (e: JsonSyntaxException) {
                null
            }
        )
    }

    /**
     * Uses the same three-way sorting and cancellation rethrow as retrieveMallAudioAlbumDetail.
     */
    suspend fun retrieveMallAudioAlbumList(
        grade: String?,
        course: String?,
        pageNo: Int,
        pageSize: Int,
    ): ApiResult<MallAudioAlbumList> {
        val result: ApiResult<MallAudioAlbumList> = try {
            val resp =
                appMallAudioAPI.getMallAudioAlbumListWithResponse(
                    grade = grade,
                    course = course,
                    pageNo = pageNo,
                    pageSize = pageSize
                )
            if (resp.isSuccessful) {
                val body = resp.body()
                if (body == null || body.code != 200) {
                    ApiResult.Failure(code = body?.code, message = body?.message)
                } else {
                    ApiResult.Success(body.data)
                }
            } else {
                ApiResult.Failure(httpCode = resp.code(), httpMessage = resp.message())
            }
        } catch (t: CancellationException) {
            throw t
        } catch (t: Throwable) {
            ApiResult.Failure(error = t)
        }

        // Only the first page is cached.
        if (result is ApiResult.Success && pageNo == 0) {
            UCache.userFlyingCache.save4Key(
                KeyBuilder().apply {
                    append("MallAudioAlbumList")
                    // A null grade or course is written into the key as the text "null", so every
                    // distinct pair, nulls included, gets its own entry.
                    append("grade=${grade}")
                    append("course=${course}")
                    append("pageNo=${pageNo}")
                    // pageSize is part of the key: a list saved with pageSize 20 is not found by a
                    // read asking for pageSize 10.
                    append("pageSize=${pageSize}")
                }.build(),
                result.value
            )
        }

        return result
    }


    /**
     * Builds the same key as the save in retrieveMallAudioAlbumList. That method saves only pageNo
     * 0, so asking for another page finds nothing this class wrote.
     */
    fun readMallAudioAlbumListCache(
        grade: String,
        course: String,
        pageNo: Int,
        pageSize: Int,
    ): ApiResult<MallAudioAlbumList?> {
        return ApiResult.Success(
            try {
                Gson().fromJson<MallAudioAlbumList>(
                    UCache.userFlyingCache.readString(
                        KeyBuilder().apply {
                            append("MallAudioAlbumList")
                            append("grade=${grade}")
                            append("course=${course}")
                            append("pageNo=${pageNo}")
                            append("pageSize=${pageSize}")
                        }.build(), ""
                    ), MallAudioAlbumList::class.java
                )
            } catch (e: JsonSyntaxException) {
                // Malformed stored JSON is reported as a Success holding null rather than as a
                // Failure.
                null
            }
        )
    }
}
