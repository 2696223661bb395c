/*
 * Exposes four AppFeedbackAPI calls, each returning an ApiResult: submitting feedback, reading
 * feedback data, reading the is-read data and reading the feedback list. Every method follows one
 * path: call the API, require an HTTP success status, then require a body code of 200 before
 * returning the body's data as Success. HTTP errors keep the status code and message, and body
 * errors keep the server's code and message. Thrown exceptions other than cancellation are wrapped
 * as the Failure cause. Only the submit call adds a step, signing one argument with the key held
 * by TraceDot.instance before sending.
 */
package com.syronix.iot.union.repo.service

import app.net.model.ApiResult
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.mid.app_api.api.AppFeedbackAPI
import com.syronix.iot.union.mid.app_api.bean.AppFeedbackAddData
import com.syronix.iot.union.mid.app_api.bean.AppFeedbackData
import com.syronix.iot.union.mid.app_api.bean.AppFeedbackIsReadData
import com.syronix.iot.union.mid.app_api.bean.AppFeedbackListData
import com.syronix.iot.union.mod.tools.ext.signWith
import kotlin.coroutines.cancellation.CancellationException

class FeedbackService(private val appFeedbackAPI: AppFeedbackAPI){

    suspend fun getAppFeedbackAdd(type:String?,title:String?,content:String?,
                                  mobile:String?,content_type:String?,feedback_images:String?): ApiResult<AppFeedbackAddData> {
        return try {
            // content_type is signed with TraceDot.instance.secretKey, and the signature, not the
            // raw content_type, is sent as the fifth argument. If signWith gives null, an empty
            // string is sent instead. Signing happens inside the try, so anything it throws is
            // returned as a Failure.
            val signature = content_type.signWith(TraceDot.instance.secretKey) ?: ""
            val networkResponse = appFeedbackAPI.getAppFeedbackAddWithResponse(type, title, content, mobile, signature, feedback_images)
            if (networkResponse.isSuccessful) {
                val response = networkResponse.body()
                if (response != null && response.code == 200) {
                    ApiResult.Success(response.data)
                } else {
                    ApiResult.Failure(errorCode = response?.code, errorMessage = response?.message)
                }
            } else {
                // Reached for non-2xx HTTP statuses; for instance, a 404 becomes
                // Failure(statusCode = 404, detail = the HTTP message).
                ApiResult.Failure(statusCode = networkResponse.code(), detail = networkResponse.message())
            }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            ApiResult.Failure(cause = ex)
        }
    }

    suspend fun getAppFeedbackData(): ApiResult<AppFeedbackData> {
        return try {
            val networkResponse = appFeedbackAPI.getAppFeedbackDataWithResponse()
            if (networkResponse.isSuccessful) {
                val response = networkResponse.body()
                if (response != null && response.code == 200) {
                    ApiResult.Success(response.data)
                } else {
                    ApiResult.Failure(errorCode = response?.code, errorMessage = response?.message)
                }
            } else {
                ApiResult.Failure(statusCode = networkResponse.code(), detail = networkResponse.message())
            }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            ApiResult.Failure(cause = ex)
        }
    }

    suspend fun getAppFeedbackIsRead(): ApiResult<AppFeedbackIsReadData> {
        return try {
            val networkResponse = appFeedbackAPI.getAppFeedbackIsReadDataWithResponse()
            if (networkResponse.isSuccessful) {
                val response = networkResponse.body()
                if (response != null && response.code == 200) {
                    ApiResult.Success(response.data)
                } else {
                    ApiResult.Failure(errorCode = response?.code, errorMessage = response?.message)
                }
            } else {
                ApiResult.Failure(statusCode = networkResponse.code(), detail = networkResponse.message())
            }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            ApiResult.Failure(cause = ex)
        }
    }

    /**
     * The list comes straight from response.data, with no filtering or empty-list fallback applied
     * here.
     */
    suspend fun getAppFeedbackList(): ApiResult<List<AppFeedbackListData>> {
        return try {
            val networkResponse = appFeedbackAPI.getAppFeedbackListDataWithResponse()
            if (networkResponse.isSuccessful) {
                val response = networkResponse.body()
                if (response != null && response.code == 200) {
                    ApiResult.Success(response.data)
                } else {
                    ApiResult.Failure(errorCode = response?.code, errorMessage = response?.message)
                }
            } else {
                ApiResult.Failure(statusCode = networkResponse.code(), detail = networkResponse.message())
            }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            ApiResult.Failure(cause = ex)
        }
    }
}
