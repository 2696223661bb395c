/*
 * Loads one page of a child's picture search history, maps the response to an ApiResult and, for a
 * successful first page, saves the list in the shared data cache. The cache key is built from the
 * request parameters. A failed HTTP status or a thrown error returns early and skips the cache. A
 * non-200 body code reaches the cache check as a Failure and is not saved.
 */
package com.syronix.iot.union.repo.service

import app.net.model.ApiResult
import app.trace.key.KeyBuilder
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.api.AppAnswerQuestionApi
import com.syronix.iot.union.mid.app_api.bean.AnswerQuestionListData
import com.syronix.iot.union.mod.store.preference.cache.DataCache
import kotlin.coroutines.cancellation.CancellationException

class AnswerQuestionService(val appAnswerQuestionApi: AppAnswerQuestionApi) {

    suspend fun getPicSearchHistory(childId: String?, start: String?, limit: String?):
        ApiResult<ArrayList<AnswerQuestionListData>?> {
        val ret = try {
            val response =
                appAnswerQuestionApi.getAppPicsearchHistoryWithResponse(childId, start, limit)
            if (response.isSuccessful) {
                val body = response.body()
                if (body?.code == 200) {
                    ApiResult.Success(body.data)
                } else {
                    ApiResult.Failure(errorCode = body?.code, errorMessage = body?.message)
                }
            } else {
                return ApiResult.Failure(
                    httpCode = response.code(),
                    httpMessage = response.message()
                )
            }
        } catch (cause: CancellationException) {
            throw cause
        } catch (cause: Throwable) {
            return ApiResult.Failure(exception = cause)
        }
        // Only the first page is cached
        if (ret is ApiResult.Success && start == "0") {
            val cache: DataCache = UCache.dataCache()
            val keyBuilder = KeyBuilder()
            keyBuilder.append("PicSearchHistoryList")
            // Example: childId "12", start "0" and limit "20" give the parts "childId=12",
            // "start=0" and "limit=20"; a null childId gives "childId=null".
            keyBuilder.append("childId=" + childId)
            keyBuilder.append("start=" + start)
            keyBuilder.append("limit=" + limit)
            cache.save4Key(keyBuilder.build(), ret.value)
        }
        return ret
    }
}
