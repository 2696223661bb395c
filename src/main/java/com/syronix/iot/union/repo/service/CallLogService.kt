/*
 * Wraps three call-log endpoints of AppCallLogAPI in ApiResult values, counting a call as
 * successful only when the HTTP status is successful and the body's business code is 200. HTTP
 * errors carry the status code and message, business errors carry the body's code and message, and
 * thrown errors are wrapped, except coroutine cancellation, which is rethrown. A successful list
 * fetch is stored in UCache.userFlyingCache under a key built from "CallLogList" and the child id,
 * and getCachedCallLogList rebuilds the same key to read it, so both key layouts must stay
 * identical.
 */
package com.syronix.iot.union.repo.service

import app.net.model.ApiResult
import app.trace.key.KeyBuilder
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.api.AppCallLogAPI
import com.syronix.iot.union.mid.app_api.bean.AppCallLogListRespData
import com.syronix.iot.union.mid.app_api.bean.AppCallLogMissedCallStatusDoneRespData
import com.syronix.iot.union.mid.app_api.bean.AppCallLogMissedCallStatusRespData
import com.syronix.iot.union.mod.store.preference.cache.DataCache
import kotlin.coroutines.cancellation.CancellationException

class CallLogService(private val appCallLogAPI: AppCallLogAPI){

    /*阅读到此项表示已阅读完该未接来电记录*/
    suspend fun postCallLogMissedCallStatusDone(childId:Long?): ApiResult<AppCallLogMissedCallStatusDoneRespData> {
        return try {
            val response = appCallLogAPI.postCallLogMissedCallStatusDoneWithResponse(childId)
            if (response.isSuccessful) {
                val body = response.body()
                /*业务码为200才视为成功*/
                if (body != null && body.code == 200) {
                    ApiResult.Success(body.data)
                } else {
                    // A successful HTTP response with a null body also ends here, with a null code
                    // and message.
                    ApiResult.Failure(body?.code, body?.message)
                }
            } else {
                ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(throwable = e)
        }
    }

    suspend fun retrieveCallLogList(childId:Long?): ApiResult<AppCallLogListRespData> {
        val result: ApiResult<AppCallLogListRespData> = try {
            val response = appCallLogAPI.getCallLogListWithResponse(childId)
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null && body.code == 200) {
                    ApiResult.Success(body.data)
                } else {
                    ApiResult.Failure(body?.code, body?.message)
                }
            } else {
                ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(throwable = e)
        }
        // Failures leave any earlier cached list untouched, so the cache keeps the last good
        // result.
        if (result is ApiResult.Success) {
            /*只有请求响应如果成功的情况下才缓存数据*/
            val cache: DataCache = UCache.userFlyingCache
            val keyBuilder = KeyBuilder()
            keyBuilder.append("CallLogList")
            // A null childId becomes the text "childId=null" in the key.
            keyBuilder.append("childId=$childId")
            cache.save4Key(keyBuilder.build(), result.value)
        }
        return result
    }

    /*缓存数据*/
    fun getCachedCallLogList(childId: Long): ApiResult<AppCallLogListRespData> {
        val cache: DataCache = UCache.userFlyingCache
        val keyBuilder = KeyBuilder()
        keyBuilder.append("CallLogList")
        keyBuilder.append("childId=$childId")
        // A missing entry reads as the empty default, and Gson returns null for empty input, so
        // the result is Success(null).
        val json = cache.readString(keyBuilder.build(), "")
        val data = try {Gson().fromJson(json, AppCallLogListRespData::class.java)}
        catch (ignore: JsonSyntaxException) {null}
        return ApiResult.Success(data)
    }

    /*查询未接来电状态*/
    suspend fun retrieveCallLogMissedCallStatus(uuid:String?): ApiResult<AppCallLogMissedCallStatusRespData> {
        return try {
            // A null uuid is sent as an empty string rather than rejected.
            val response = appCallLogAPI.getCallLogMissedCallStatusWithResponse(uuid.orEmpty())
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null && body.code == 200) {
                    ApiResult.Success(body.data)
                } else {
                    ApiResult.Failure(body?.code, body?.message)
                }
            } else {
                ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(throwable = e)
        }
    }

}
