/*
 * Wraps each home-screen endpoint of the injected BatchSearchAPI in a suspend call and turns its
 * response into an ApiResult. Every method follows the same path. An HTTP success whose body
 * reports code 200 becomes Success with the body's data. A missing body or any other body code
 * becomes Failure with that code and message. A non-successful HTTP response becomes Failure with
 * the HTTP status and message. Cancellation is rethrown, and any other throwable becomes Failure
 * carrying it.
 */
package com.syronix.iot.union.repo.service

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.api.BatchSearchAPI
import com.syronix.iot.union.mid.app_api.bean.AdvertItem
import com.syronix.iot.union.mid.app_api.bean.BatchSearchItem
import com.syronix.iot.union.mid.app_api.bean.HomeDefaultChild
import com.syronix.iot.union.mid.app_api.bean.HomeTabItem
import com.syronix.iot.union.mid.app_api.bean.OperationData
import java.util.ArrayList
import kotlin.coroutines.cancellation.CancellationException

/**
 * The class keeps no state besides the API instance, so its methods are independent and can be
 * called in any order or concurrently.
 */
class HomeWorkService(private val batchSearchapi: BatchSearchAPI){
    /**
     *  获取批量搜题历史记录
     */
    suspend fun fetchBatchSearchHistory(childId: Long, lastId: Long?, length: Long, limit: Int): ApiResult<List<BatchSearchItem>?> {
        return try {
            // lastId is passed through unchanged, including null. This method only forwards the
            // paging values and does not check them.
            val response = batchSearchapi.getBatchSearchHistory(childId, lastId, length, limit)
            if (response.isSuccessful) {
                // response.body() may be null, and with keeps it nullable. For a null body,
                // this?.code == 200 is false, so it produces Failure with both code and message
                // null.
                with(response.body()) {
                    if (this?.code == 200) {
                        // Reaching this branch proves the body is non-null, so data is read from
                        // the body itself.
                        ApiResult.Success(data)
                    } else {
                        ApiResult.Failure(code = this?.code, message = this?.message)
                    }
                }
            } else {
                // The HTTP status code and reason go in the third and fourth positions, and the
                // first two are left null. This keeps HTTP failures apart from body-level
                // failures.
                ApiResult.Failure(null, null, response.code(), response.message())
            }
        } catch (t: CancellationException) {
            // This catch must stay before the Throwable catch. Otherwise coroutine cancellation
            // would be swallowed and reported as an ordinary Failure.
            throw t
        } catch (t: Throwable) {
            // Any other throwable from the call or from reading the response is returned as
            // Failure instead of propagating to the caller.
            ApiResult.Failure(t = t)
        }
    }
    /**
     * 获取默认孩子
     */
    suspend fun fetchDefaultChild(childId: Long): ApiResult<HomeDefaultChild>{
        return try {
            // The same conversion is used as in fetchBatchSearchHistory. Only the endpoint and the
            // data type differ.
            val response = batchSearchapi.getDefaultChild(childId)
            if (response.isSuccessful) {
                with(response.body()) {
                    if (this?.code == 200) {
                        ApiResult.Success(data)
                    } else {
                        ApiResult.Failure(code = this?.code, message = this?.message)
                    }
                }
            } else {
                ApiResult.Failure(null, null, response.code(), response.message())
            }
        } catch (t: CancellationException) {
            throw t
        } catch (t: Throwable) {
            ApiResult.Failure(t = t)
        }
    }

    /**
     * 首页运营弹窗
     */
    suspend fun fetchHomeOperationPop(): ApiResult<OperationData?>{
        return try {
            // This call takes no arguments, so its result depends only on the server.
            val response = batchSearchapi.getHomeOperationPop()
            if (response.isSuccessful) {
                with(response.body()) {
                    if (this?.code == 200) {
                        ApiResult.Success(data)
                    } else {
                        ApiResult.Failure(code = this?.code, message = this?.message)
                    }
                }
            } else {
                ApiResult.Failure(null, null, response.code(), response.message())
            }
        } catch (t: CancellationException) {
            throw t
        } catch (t: Throwable) {
            ApiResult.Failure(t = t)
        }
    }
    /**
     * 请求首页Icon和运营位信息
     */
    suspend fun fetchKingKong(childId: Long, stageId: Long)
            : ApiResult<ArrayList<AdvertItem>> {
        return try {
            // The second argument is always 2, whatever the caller passes. Only childId and
            // stageId vary.
            val response = batchSearchapi.getKingKong(
                childId,
                2,
                stageId
            )
            if (response.isSuccessful) {
                with(response.body()) {
                    if (this?.code == 200) {
                        ApiResult.Success(data)
                    } else {
                        ApiResult.Failure(code = this?.code, message = this?.message)
                    }
                }
            } else {
                ApiResult.Failure(null, null, response.code(), response.message())
            }
        } catch (t: CancellationException) {
            throw t
        } catch (t: Throwable) {
            ApiResult.Failure(t = t)
        }
    }
    /**
     * 首页的Tab 列表数据
     */
    suspend fun fetchTabs(childId: Long, stage: Long): ApiResult<List<HomeTabItem>> {
        return try {
            // stage is forwarded as the second argument without any change.
            val response = batchSearchapi.getTabs(childId, stage)
            if (response.isSuccessful) {
                with(response.body()) {
                    if (this?.code == 200) {
                        ApiResult.Success(data)
                    } else {
                        ApiResult.Failure(code = this?.code, message = this?.message)
                    }
                }
            } else {
                ApiResult.Failure(null, null, response.code(), response.message())
            }
        } catch (t: CancellationException) {
            throw t
        } catch (t: Throwable) {
            ApiResult.Failure(t = t)
        }
    }
    /**
     * 获取最新消息
     */
    suspend fun fetchLatestMessages(): ApiResult<List<BatchSearchAPI.LatestMessage>> {
        return try {
            // The argument is fixed at 1. Callers cannot choose it.
            val response = batchSearchapi.readLatestMessage(1)
            if (response.isSuccessful) {
                with(response.body()) {
                    if (this?.code == 200) {
                        ApiResult.Success(data)
                    } else {
                        ApiResult.Failure(code = this?.code, message = this?.message)
                    }
                }
            } else {
                ApiResult.Failure(null, null, response.code(), response.message())
            }
        } catch (t: CancellationException) {
            throw t
        } catch (t: Throwable) {
            ApiResult.Failure(t = t)
        }
    }
}
