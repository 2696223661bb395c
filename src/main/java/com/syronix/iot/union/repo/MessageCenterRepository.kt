/*
 * Repository that forwards message-center calls to MessageCenterService and returns each ApiResult
 * unchanged, adding no caching, mapping or error handling of its own.
 */
package com.syronix.iot.union.repo

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.bean.AppNotificationMessage
import com.syronix.iot.union.repo.service.MessageCenterService

class MessageCenterRepository constructor(private val messageCenterService: MessageCenterService) {

    suspend fun getMessages(childId: Long?, pageSize: Int): ApiResult<List<AppNotificationMessage>> {
        // The third argument is always fixed at 0, so callers cannot choose it.
        return messageCenterService.getMessageCenterListType(childId, pageSize, 0)
    }

    suspend fun fetchMessageByCode(code: String?): ApiResult<Any> {
        // Calls setMessageCenterItemRead with the code exactly as given, null included.
        return messageCenterService.setMessageCenterItemRead(code)
    }

    suspend fun fetchMessageSummary(): ApiResult<Any> {
        return messageCenterService.setMessageCenterOneKeyRead()
    }
}
