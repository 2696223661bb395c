/*
 * Turns each call on the injected AppParentTaskApi into an ApiResult, so callers get one result
 * type instead of exceptions. Every method follows the same path: it makes one suspend API call,
 * checks whether the response succeeded, then checks the body's own code. The three outcomes
 * become Failure with HTTP fields, Failure with body fields, or Success carrying body.data. Any
 * thrown error except coroutine cancellation is caught and returned as Failure with a cause. The
 * class keeps no state beyond the API reference, so its methods need no particular call order.
 */
package com.syronix.iot.union.repo.service

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.api.AppParentTaskApi
import com.syronix.iot.union.mid.app_api.bean.DuxueHomeworkDailyCountData
import com.syronix.iot.union.mid.app_api.bean.DuxueHomeworkData
import com.syronix.iot.union.mid.app_api.bean.PadDuxueConfigData
import com.syronix.iot.union.mid.app_api.bean.SuperCounsellorChatUnreadCountData
import com.syronix.iot.union.mid.app_api.bean.SuperCounsellorSubPlanCalendarData
import kotlin.coroutines.cancellation.CancellationException

class ParentTaskService(private val appParentTaskApi: AppParentTaskApi) {

    /**
     * Sends the three duxue settings with cid and sid, passing nulls through unchanged, and on
     * success returns body.data typed as PadDuxueConfigData.
     */
    suspend fun updatePadDuxueConfig(
        cid: Long?,
        sid: String?,
        duxue_sub_remind: Int?,
        duxue_fit_auto_plan: Int?,
        duxue_mark: Int?
    ): ApiResult<PadDuxueConfigData> {

        return try {
            val response =
                appParentTaskApi.updatePadDuxueConfigWithResponse(
                    cid,
                    sid,
                    duxue_sub_remind,
                    duxue_fit_auto_plan,
                    duxue_mark
                )

            // A successful response is not enough on its own; the result is Success only if
            // body.code is also 200.
            if (response.isSuccessful) {
                val body = response.body()
                // A missing body and any body code other than 200 both count as failure. For
                // example, a body with code 500 gives Failure(code = 500, message = body.message),
                // while a null body gives Failure with both fields null.
                if (body == null || body.code != 200) {
                    ApiResult.Failure(code = body?.code, message = body?.message)
                } else {
                    ApiResult.Success(body.data)
                }
            } else {
                // An unsuccessful response carries only the HTTP status and the body is never
                // read. For example, a 404 reply becomes Failure(httpCode = 404, httpMessage =
                // response.message()).
                ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
            }

        } catch (ex: CancellationException) {
            // Cancellation is rethrown rather than wrapped, because the Throwable catch below
            // would otherwise swallow it and turn a cancelled coroutine's call into an ordinary
            // Failure.
            throw ex
        } catch (ex: Throwable) {
            // Any other exception or error thrown during the call or while reading the response is
            // returned as Failure(cause = ex) instead of propagating.
            ApiResult.Failure(cause = ex)
        }
    }


    //超级顾问未读消息数
    suspend fun getSuperCounsellorChatUnreadCount(cid: String?, sid: String?, user_id: String?): ApiResult<SuperCounsellorChatUnreadCountData> {

        return try {
            // All three identifiers are optional strings and are passed on unchanged, including
            // nulls; the result follows the same Failure and Success mapping as
            // updatePadDuxueConfig.
            val response =
                appParentTaskApi.getSuperCounsellorChatUnreadCountWithResponse(
                    cid,
                    sid,
                    user_id,
                )

            if (response.isSuccessful) {
                val body = response.body()
                if (body == null || body.code != 200) {
                    ApiResult.Failure(code = body?.code, message = body?.message)
                } else {
                    ApiResult.Success(body.data)
                }
            } else {
                ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
            }

        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            ApiResult.Failure(cause = ex)
        }

    }

    /**
     * 督学作业列表
     */
    suspend fun getAppDuxueHomeworkList(
        plan_id: Long,
        cid: Long,
        sid: Long,
        create_time: Long,
        create_end: Long
    ): ApiResult<DuxueHomeworkData> {

        return try {
            // Unlike the config calls, every parameter here is a non-null Long, so callers must
            // supply plan_id, create_time and create_end, which are passed in that order.
            val response = appParentTaskApi.getAppDuxueHomeworkListWithResponse(
                plan_id,
                cid,
                sid,
                create_time,
                create_end,
            )

            if (response.isSuccessful) {
                val body = response.body()
                if (body == null || body.code != 200) {
                    ApiResult.Failure(code = body?.code, message = body?.message)
                } else {
                    ApiResult.Success(body.data)
                }
            } else {
                ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
            }

        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            ApiResult.Failure(cause = ex)
        }

    }

    /**
     * 每日督学作业数
     */
    suspend fun getAppDuxueHomeworkDailyCount(
        cid: Long,
        sid: Long,
        date_start: Long,
        date_end: Long,
        day_number: Long
    ): ApiResult<DuxueHomeworkDailyCountData> {

        return try {
            // date_start, date_end and day_number are passed on exactly as given; nothing here
            // checks them against each other.
            val response = appParentTaskApi.getAppDuxueHomeworkDailyCountWithResponse(
                cid,
                sid,
                date_start,
                date_end,
                day_number
            )

            if (response.isSuccessful) {
                val body = response.body()
                if (body == null || body.code != 200) {
                    ApiResult.Failure(code = body?.code, message = body?.message)
                } else {
                    ApiResult.Success(body.data)
                }
            } else {
                ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
            }

        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            ApiResult.Failure(cause = ex)
        }

    }


    /**
     * 超级顾问计划列表
     */
    suspend fun getSuperCounsellorSubPlans(
        cid: String?,
        sid: String?,
        page_size: Long?,
        page: Long?,
        start_time: Long?,
    ): ApiResult<SuperCounsellorSubPlanCalendarData> {

        return try {
            // The five caller values are followed by the fixed arguments 8L, 1L and 0, which
            // callers cannot change through this method.
            val response = appParentTaskApi.getSuperCounsellorSubPlansWithResponse(
                cid,
                sid,
                page_size,
                page,
                start_time,
                8L,
                1L,
                0
            )

            if (response.isSuccessful) {
                val body = response.body()
                if (body == null || body.code != 200) {
                    ApiResult.Failure(code = body?.code, message = body?.message)
                } else {
                    ApiResult.Success(body.data)
                }
            } else {
                ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
            }

        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            ApiResult.Failure(cause = ex)
        }

    }

    suspend fun getPadDuxueConfig(
        cid: Long?,
        sid: String?,
    ): ApiResult<PadDuxueConfigData> {

        return try {
            // Only cid and sid are sent. As in updatePadDuxueConfig, cid is a nullable Long while
            // sid is a nullable String.
            val response =
                appParentTaskApi.getPadDuxueConfigWithResponse(
                    cid,
                    sid
                )


            if (response.isSuccessful) {
                val body = response.body()
                if (body == null || body.code != 200) {
                    ApiResult.Failure(code = body?.code, message = body?.message)
                } else {
                    ApiResult.Success(body.data)
                }
            } else {
                ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
            }

        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            ApiResult.Failure(cause = ex)
        }
    }

}
