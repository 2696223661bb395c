/*
 * Wraps each wrong-book call on AppWrongBookAPI in a suspend function that converts the Retrofit
 * response into an ApiResult. An HTTP 2xx whose body has code 200 becomes Success with the body's
 * data. A 2xx with a missing body or any other code becomes a Failure carrying that code and
 * message. A non-2xx becomes a Failure with the HTTP status and message, and any other thrown
 * error except coroutine cancellation becomes a Failure with the cause. The question-list fetch
 * also saves its first page in UCache.getUserFlyingCache(), and readWrongBookQuestionListCache
 * reads it back with a key built the same way, so the two key builders must change together.
 */
package com.syronix.iot.union.repo.service

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.api.AppWrongBookAPI
import com.syronix.iot.union.mid.app_api.bean.AppAddWrongBookRespData
import com.syronix.iot.union.mid.app_api.bean.AppCheckAddWrongBookRespData
import com.syronix.iot.union.mid.app_api.bean.AppCleanWrongBookRespData
import com.syronix.iot.union.mid.app_api.bean.AppDeleteWrongBookQuestionListRespData
import com.syronix.iot.union.mid.app_api.bean.AppWrongBookQuestionDetailRespData
import com.syronix.iot.union.mid.app_api.bean.AppWrongBookQuestionListRespData
import com.syronix.iot.union.mid.app_api.bean.MiaoMiao
import com.syronix.iot.union.mid.app_api.bean.WrongBookIndexData
import com.syronix.iot.union.mid.app_api.bean.WrongBookPdfData
import app.net.model.ApiResult
import app.net.model.AppBaseHttpResp
import app.trace.key.KeyBuilder
import java.io.File
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

/**
 * Holds no state besides the injected api. Each method sends exactly one request per call and
 * never retries, so retry and threading choices belong to the caller.
 */
class WrongBookService(private val api: AppWrongBookAPI) {

    /**
     * Sends the cancel request for courseId and maps it with the same steps every method below
     * repeats; the comments here trace that mapping once.
     */
    suspend fun cancel(courseId: Int): ApiResult<Any> {
        return try {
            val resp: Response<AppBaseHttpResp<Any>> = api.cancel(courseId)
            // isSuccessful is true only for HTTP 200–299. A 404 or 500 skips the body entirely and
            // falls to the statusCode branch below.
            if (resp.isSuccessful) {
                val value = resp.body()
                // A 2xx status alone is not enough; the envelope's own code must also be 200. For
                // example, HTTP 200 with body code 401 gives Failure(errorCode = 401, errorMessage
                // = body message). A null body gives a Failure with both fields null.
                if (value != null && value.code == 200) {
                    ApiResult.Success(value.data)
                } else {
                    ApiResult.Failure(
                        errorCode = value?.code,
                        errorMessage = value?.message
                    )
                }
            } else {
                // The body is never read on this path, so the Failure carries only the HTTP status
                // code and reason phrase, not any server error payload.
                ApiResult.Failure(
                    statusCode = resp.code(),
                    detail = resp.message()
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Covers anything else thrown while calling or converting, such as I/O errors. These
            // arrive as Failure(cause) and are never thrown to the caller.
            ApiResult.Failure(cause = e)
        }
    }


    /**
     * 检查题目加入错题本的状态
     */
    suspend fun checkAddWrongBook(
            childId: Long?,
            questionsId: String?
    ): ApiResult<AppCheckAddWrongBookRespData> {
        return try {
            // Both nullable arguments are forwarded unchanged; this method applies no defaults or
            // validation.
            val resp: Response<AppBaseHttpResp<AppCheckAddWrongBookRespData>> = api.getCheckAddWrongBookWithResponse(childId, questionsId)
            if (resp.isSuccessful) {
                val value = resp.body()
                if (value != null && value.code == 200) {
                    ApiResult.Success(value.data)
                } else {
                    ApiResult.Failure(
                            errorCode = value?.code,
                            errorMessage = value?.message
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
     * 清空错题本
     */
    suspend fun cleanWrongBook(
        childId: Long?,
        grade: Int?
    ): ApiResult<AppCleanWrongBookRespData> {
        return try {
            // childId and grade go straight to the API; the mapping matches cancel.
            val resp: Response<AppBaseHttpResp<AppCleanWrongBookRespData>> = api.postCleanWrongBookWithResponse(
                childId,
                grade
            )
            if (resp.isSuccessful) {
                val value = resp.body()
                if (value != null && value.code == 200) {
                    ApiResult.Success(value.data)
                } else {
                    ApiResult.Failure(
                        errorCode = value?.code,
                        errorMessage = value?.message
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
     * 删除题目
     */
    suspend fun deleteWrongBookQuestionList(
        childId: Long?,
        questionIds: String?
    ): ApiResult<AppDeleteWrongBookQuestionListRespData> {
        return try {
            // questionIds is forwarded as one string unchanged; this method does no splitting or
            // checking of the ids it contains.
            val resp: Response<AppBaseHttpResp<AppDeleteWrongBookQuestionListRespData>> = api.postDeleteWrongBookQuestionListResponse(
                childId,
                questionIds
            )
            if (resp.isSuccessful) {
                val value = resp.body()
                if (value != null && value.code == 200) {
                    ApiResult.Success(value.data)
                } else {
                    ApiResult.Failure(
                        errorCode = value?.code,
                        errorMessage = value?.message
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
     * Generate pdf
     */
    suspend fun generatePdf(
            childId: Long?,
            subject: Long?,
            startDate: String?,
            endDate: String?
    ): ApiResult<WrongBookPdfData> {
        return try {
            // The date strings are neither parsed nor checked for order here. The four values are
            // passed in the same positions the API method declares.
            val resp: Response<AppBaseHttpResp<WrongBookPdfData>> = api.generatePdf(
                    childId,
                    subject,
                    startDate,
                    endDate
            )
            if (resp.isSuccessful) {
                val value = resp.body()
                if (value != null && value.code == 200) {
                    ApiResult.Success(value.data)
                } else {
                    ApiResult.Failure(
                            errorCode = value?.code,
                            errorMessage = value?.message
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
     * 不再提示
     */
    suspend fun notRemind(coureId: Int): ApiResult<Any> {
        return try {
            // coureId is forwarded as the single request argument; the result mapping is the same
            // as cancel.
            val resp: Response<AppBaseHttpResp<Any>> = api.notRemind(coureId)
            if (resp.isSuccessful) {
                val value = resp.body()
                if (value != null && value.code == 200) {
                    ApiResult.Success(value.data)
                } else {
                    ApiResult.Failure(
                        errorCode = value?.code,
                        errorMessage = value?.message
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
     * 添加错题
     */
    suspend fun postAddWrongBook(
            childId: Long?,
            questionId: Int?,
            ocrAnswer: String?,
            token: String?,
            photoPath: String?
    ): ApiResult<AppAddWrongBookRespData> {
        return try {
            // Every add request sends the fixed value 2 in this slot; callers have no way to pass
            // another.
            val addTypePart = 2

            // File(String) throws NullPointerException on a null path, which the Throwable clause
            // turns into Failure(cause). A path to a missing file is not detected here; it fails
            // only when the body is written during the request, and that error is caught the same
            // way.
            val photoFile = File(photoPath)
            // A null ocrAnswer is passed as a null part rather than an empty text part, so whether
            // the field is sent depends on how the API interface treats null.
            val ocrAnswerPart = if (ocrAnswer != null) ocrAnswer.toRequestBody("text/plain".toMediaType()) else null
            val photoPart = MultipartBody.Part.createFormData(
                    "file",
                    photoFile.getName(),
                    photoFile.asRequestBody("image/*".toMediaType())
            )

            // The arguments are positional and must keep this order: childId, questionId, OCR
            // answer part, add type, token, photo part.
            val resp: Response<AppBaseHttpResp<AppAddWrongBookRespData>> = api.postAddWrongBookWithResponse(
                    childId,
                    questionId,
                    ocrAnswerPart,
                    addTypePart,
                    token,
                    photoPart
            )
            if (resp.isSuccessful) {
                val value = resp.body()
                if (value != null && value.code == 200) {
                    ApiResult.Success(value.data)
                } else {
                    ApiResult.Failure(
                            errorCode = value?.code,
                            errorMessage = value?.message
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
     * 获取错题本科目列表
     */
    suspend fun retrieveWrongBookIndex(childId: Long?): ApiResult<WrongBookIndexData> {
        return try {
            // Fetches the subject index for childId, mapped the same way as cancel.
            val resp: Response<AppBaseHttpResp<WrongBookIndexData>> = api.getWrongBookIndexResponse(
                    childId
            )
            if (resp.isSuccessful) {
                val value = resp.body()
                if (value != null && value.code == 200) {
                    ApiResult.Success(value.data)
                } else {
                    ApiResult.Failure(
                            errorCode = value?.code,
                            errorMessage = value?.message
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
     * 获取错题详情
     */
    suspend fun retrieveWrongBookQuestionDetail(
        childId: Long?,
        questionId: String?
    ): ApiResult<AppWrongBookQuestionDetailRespData> {
        return try {
            // questionId is a String here, unlike the Int used by postAddWrongBook; it is
            // forwarded unchanged.
            val resp: Response<AppBaseHttpResp<AppWrongBookQuestionDetailRespData>> = api.getWrongBookQuestionDetailWithResponse(
                childId,
                questionId
            )
            if (resp.isSuccessful) {
                val value = resp.body()
                if (value != null && value.code == 200) {
                    ApiResult.Success(value.data)
                } else {
                    ApiResult.Failure(
                        errorCode = value?.code,
                        errorMessage = value?.message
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
     * 获取某科目错题列表
     */
    suspend fun retrieveWrongBookQuestionList(
            childId: Long?,
            subject: Int?,
            timestamp: Long?,
            size: Int?
    ): ApiResult<AppWrongBookQuestionListRespData> {
        // The mapped result is held in a val rather than returned at once, so the caching step
        // below can inspect it first.
        val result: ApiResult<AppWrongBookQuestionListRespData> = try {
            val resp: Response<AppBaseHttpResp<AppWrongBookQuestionListRespData>> = api.getWrongBookQuestionListWithResponse(
                    childId,
                   subject,
                    timestamp,
                    size
            )
            if (resp.isSuccessful) {
                val value = resp.body()
                if (value != null && value.code == 200) {
                    ApiResult.Success(value.data)
                } else {
                    ApiResult.Failure(
                            errorCode = value?.code,
                            errorMessage = value?.message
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

        // Only a Success is cached. A Failure leaves any earlier cached copy in place, so a later
        // cache read still returns the last good first page.
        if (result is ApiResult.Success) {
            // A null timestamp marks the first page. As a result, every saved key contains
            // "start=null", and at most one page is kept per childId, subject and size.
            if (timestamp == null) {
                // 只有时间戳为第一页时才缓存
                val key = KeyBuilder().apply {
                    // Each segment, its text and its order must match the builder in
                    // readWrongBookQuestionListCache. For childId 7, subject 3 and size 20, the
                    // segments are WrongBookQuestionList, childId=7, courseId=3, start=null,
                    // limit=20; subject is labelled courseId in the key.
                    append("WrongBookQuestionList")
                    append("childId=$childId")
                    append("courseId=$subject")
                    append("start=$timestamp")
                    append("limit=$size")
                }.build()
                // Saves the unwrapped response data, replacing whatever was stored under the same
                // key.
                UCache.getUserFlyingCache().save4Key(key, result.value)
            }
        }

        return result
    }

    /**
     * This method does not suspend and makes no network call; it reads only the cache. It returns
     * a Success in every case, including a cache miss or unparsable JSON, with a null value, so
     * callers must check the value itself. Only a null timestamp can hit a saved entry: (7, 3,
     * null, 20) matches what retrieveWrongBookQuestionList(7, 3, null, 20) stored, while timestamp
     * 1000 builds "start=1000", a key that is never written.
     */
    fun readWrongBookQuestionListCache(
            childId: Long,
            subject: Int?,
            timestamp: Long?,
            size: Int
    ): ApiResult<AppWrongBookQuestionListRespData> {
        val result: ApiResult<AppWrongBookQuestionListRespData>
        // This builder must stay in step with the one in retrieveWrongBookQuestionList, or reads
        // will silently miss.
        val key = KeyBuilder().apply {
            append("WrongBookQuestionList")
            append("childId=$childId")
            append("courseId=$subject")
            append("start=$timestamp")
            append("limit=$size")
        }.build()
        // The default "" is returned when nothing is stored under the key, and it is parsed below
        // like any cached string.
        val cacheJson = UCache.getUserFlyingCache().readString(key, "")

        var data: AppWrongBookQuestionListRespData? = null
        // Only JsonSyntaxException is swallowed. Any other exception from Gson or the cache read
        // propagates to the caller, because there is no catch-all here.
        try {
            // 有可能解析失败
            data = Gson().fromJson(cacheJson, AppWrongBookQuestionListRespData::class.java)
        } catch (e: JsonSyntaxException) {
            //ignore
        }
        // data may still be null at this point, and it is wrapped in Success regardless.
        result = ApiResult.Success(data)
        return result
    }

    /**
     * Sync MiaoMiao
     */
    suspend fun syncMiaoMiao(sid: Long, courseId: Int): ApiResult<MiaoMiao> {
        // Unlike the other methods, both arguments are non-null. The mapping and cancellation
        // handling are the same as cancel.
        return try {
            val resp: Response<AppBaseHttpResp<MiaoMiao>> = api.syncMiaoMiao(sid, courseId)
            if (resp.isSuccessful) {
                val value = resp.body()
                if (value != null && value.code == 200) {
                    ApiResult.Success(value.data)
                } else {
                    ApiResult.Failure(
                            errorCode = value?.code,
                            errorMessage = value?.message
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
}
