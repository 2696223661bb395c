/*
 * Fetches the relationship set for one cid through AppRelationshipAPI and wraps the reply in an
 * ApiResult. It uses the same response-status, body-code and exception mapping as
 * ParentTaskService.
 */
package com.syronix.iot.union.repo.service

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.api.AppRelationshipAPI
import com.syronix.iot.union.mid.app_api.api.RelationshipResp
import kotlin.coroutines.cancellation.CancellationException

class RelationshipService(private val relationshipService: AppRelationshipAPI) {
    suspend fun getCidRelationshipSet(cid: Long?): ApiResult<RelationshipResp> {
        return try {
            // The second argument is fixed at 2, so callers choose only cid, which may be null and
            // is passed through unchanged.
            val response = relationshipService.getCidRelationshipSet(
                cid,
                2
            )
            if (response.isSuccessful) {
                val body = response.body()
                // A missing body or a code other than 200, for example 401, yields Failure with
                // that code and message.
                if (body == null || body.code != 200) {
                    ApiResult.Failure(code = body?.code, message = body?.message)
                } else {
                    ApiResult.Success(body.data)
                }
            } else {
                ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
            }
        } catch (ex: CancellationException) {
            // Rethrown so that a cancelled coroutine stays cancelled instead of becoming a Failure
            // result.
            throw ex
        } catch (ex: Throwable) {
            ApiResult.Failure(cause = ex)
        }
    }
}
