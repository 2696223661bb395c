/*
 * Wraps MotionApi calls that return an HTTP response into an ApiResult, so callers get a result
 * value instead of an exception. Every method takes the same path: a non-2xx HTTP status becomes a
 * Failure with statusCode and detail. A 2xx whose body code is 200 becomes Success with the body's
 * data, and any other body code, or a missing body, becomes a Failure with errorCode and
 * errorMessage. Coroutine cancellation is rethrown, and every other throwable becomes a Failure
 * carrying it as cause. The class keeps no state beyond the injected api.
 */
package com.syronix.iot.union.repo.service

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.api.MotionApi
import com.syronix.iot.union.mid.app_api.bean.DateItemBean
import com.syronix.iot.union.mid.app_api.bean.HomeMotionRecord
import com.syronix.iot.union.mid.app_api.bean.RecordsDetailData
import com.syronix.iot.union.mid.app_api.bean.TargetStep
import kotlin.coroutines.cancellation.CancellationException

class MotionService(private val motionApi: MotionApi) {

    /**
     * Fetches the home motion record for one user and date; the date Long is forwarded to the api
     * with no conversion here.
     */
    suspend fun getByDateListService(userId: Long, date: Long): ApiResult<HomeMotionRecord> {
        return try {
            val response = motionApi.getByDateListWithResponse(userId, date)
            // isSuccessful holds only for HTTP status 200–299; a 404, for example, goes to the
            // statusCode branch below without the body being read.
            if (response.isSuccessful) {
                val body = response.body()
                // The safe call treats a null body like a non-200 code, because null?.code is null
                // and never equals 200; inside this branch the compiler knows body is non-null.
                if (body?.code == 200) {
                    ApiResult.Success(body.data)
                } else {
                    // A 2xx response whose body carries, say, code 401 lands here with the
                    // server's own code and message; for a null body both fields are null.
                    ApiResult.Failure(
                        errorCode = body?.code,
                        errorMessage = body?.message
                    )
                }
            } else {
                // Reports the HTTP status and reason phrase rather than any body fields.
                ApiResult.Failure(
                    statusCode = response.code(),
                    detail = response.message()
                )
            }
        } catch (throwable: CancellationException) {
            // Rethrowing keeps cancellation working; without this catch the Throwable branch below
            // would swallow it and return a Failure from a cancelled coroutine.
            throw throwable
        } catch (throwable: Throwable) {
            // Network and parsing exceptions end here, so no exception other than cancellation
            // leaves this method.
            ApiResult.Failure(
                cause = throwable
            )
        }
    }


     /**
      * Same flow as above, returning the list of date items for a user.
      */
     suspend fun getDateListService(userId: Long): ApiResult<List<DateItemBean>> {
         return try {
             val response = motionApi.getDateListWithResponse(userId)
             if (response.isSuccessful) {
                 val body = response.body()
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
                     statusCode = response.code(),
                     detail = response.message()
                 )
             }
         } catch (throwable: CancellationException) {
             throw throwable
         } catch (throwable: Throwable) {
             ApiResult.Failure(
                 cause = throwable
             )
         }
     }

    /**
     * Fetches one record's details; type is forwarded to the api unchanged and is not interpreted
     * here.
     */
    suspend fun getDetailService(userId: Long, recordId: Long, type: Int): ApiResult<RecordsDetailData> {
        return try {
            val response = motionApi.getRecordDetailWithResponse(userId, recordId, type)
            if (response.isSuccessful) {
                val body = response.body()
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
                    statusCode = response.code(),
                    detail = response.message()
                )
            }
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (throwable: Throwable) {
            ApiResult.Failure(
                cause = throwable
            )
        }
    }

    /**
     * Paged record list; page and pageSize are forwarded unchanged, with no range check in this
     * method.
     */
    suspend fun getrequestListService(userId: Long, page: Int, pageSize: Int): ApiResult<List<HomeMotionRecord>> {
        return try {
            val response = motionApi.getrequestListWithResponse(userId, page, pageSize)
            if (response.isSuccessful) {
                val body = response.body()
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
                    statusCode = response.code(),
                    detail = response.message()
                )
            }
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (throwable: Throwable) {
            ApiResult.Failure(
                cause = throwable
            )
        }
    }

    /**
     * Unlike the getters, this sends a target step value for a device and returns the TargetStep
     * parsed from the body's data.
     */
    suspend fun setTargetStepResponse(userId: Long, deviceId: Long, targetStep: Int, type: Int): ApiResult<TargetStep> {
        return try {
            val response = motionApi.setTargetStepResponse(userId, deviceId, targetStep, type)
            if (response.isSuccessful) {
                val body = response.body()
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
                    statusCode = response.code(),
                    detail = response.message()
                )
            }
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (throwable: Throwable) {
            ApiResult.Failure(
                cause = throwable
            )
        }
    }

}
