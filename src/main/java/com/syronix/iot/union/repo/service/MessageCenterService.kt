/*
 * Wraps the message center endpoints of AppMessageCenterAPI: listing notification messages,
 * marking one or all messages read, and fetching unread counts by type. Each method calls its
 * endpoint once and turns the outcome into an ApiResult by the same rules. A non-2xx HTTP status
 * becomes a Failure with httpCode and httpMessage. A missing body, or a body code other than 200,
 * becomes a Failure with the body's code and message. Any thrown error other than coroutine
 * cancellation becomes a Failure holding it. Nothing is cached here.
 */
package com.syronix.iot.union.repo.service

import com.syronix.iot.union.mid.app_api.api.AppMessageCenterAPI
import com.syronix.iot.union.mid.app_api.api.UnReadSizeByType
import com.syronix.iot.union.mid.app_api.bean.AppNotificationMessage
import app.net.model.ApiResult
import kotlin.coroutines.cancellation.CancellationException

class MessageCenterService(private val appMessageCenterAPI: AppMessageCenterAPI) {
    /**
     * fromId, offset and pageSize are passed to the endpoint unchanged, and fromId may be null;
     * this method adds no paging logic of its own.
     */
    suspend fun getMessageCenterListType(
        fromId: Long?,
        offset: Int,
        pageSize: Int,
    ): ApiResult<MutableList<AppNotificationMessage>> {
        return try {
            val resp = appMessageCenterAPI.getMessageCenterListType(fromId, offset, pageSize)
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
    }

    /**
     * messageId is nullable and is forwarded as is, with no check before the endpoint is called.
     */
    suspend fun setMessageCenterItemRead(messageId: String?): ApiResult<Any> {
        return try {
            val resp = appMessageCenterAPI.setMessageCenterItemRead(messageId)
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
    }

    suspend fun setMessageCenterOneKeyRead(): ApiResult<Any> {
        return try {
            val resp = appMessageCenterAPI.setMessageCenterOneKeyRead("")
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
    }

    /**
     * A Success means the body code was 200, and the counts it carries are body.data exactly as
     * received.
     */
    suspend fun unReadSizeByType(): ApiResult<UnReadSizeByType> {
        return try {
            val resp = appMessageCenterAPI.unReadSizeByType()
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
    }
}
