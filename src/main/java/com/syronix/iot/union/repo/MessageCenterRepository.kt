package com.syronix.iot.union.repo

import app.common.UnreadStatusManager
import app.net.model.ApiResult
import app.base.kit.core.data.ext.toBoolean
import com.syronix.iot.union.mid.app_api.api.MsgReadStatus
import com.syronix.iot.union.mid.app_api.bean.AppNotificationMessage
import com.syronix.iot.union.repo.service.MessageCenterService

class MessageCenterRepository constructor(private val messageCenterService: MessageCenterService) {

    suspend fun checkMessageCenterReadPoint(): ApiResult<MsgReadStatus?> {
        val result = messageCenterService.checkMessageCenterReadPoint()
        // Only a success touches the unread flag. A null value or status counts as read, and
        // failures leave the flag as it was.
        if (result is ApiResult.Success) {
            UnreadStatusManager.instance.setMessageCenterUnread(result.value?.status?.toBoolean() ?: false)
        }
        return result
    }

    suspend fun getMessages(childId: Long?, pageSize: Int): ApiResult<List<AppNotificationMessage>> {
        return messageCenterService.getMessageCenterList(childId, pageSize)
    }

    /**
     * The message is chosen by code alone, which may be null.
     */
    suspend fun fetchMessageByCode(code: String?): ApiResult<Any> {
        return messageCenterService.setMessageCenterItemRead(code)
    }

    /**
     * Takes no arguments, so it is not limited to one child or message.
     */
    suspend fun fetchMessageSummary(): ApiResult<Any> {
        return messageCenterService.setMessageCenterOneKeyRead()
    }
}
