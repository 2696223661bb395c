/*
 * Lists notifications, marks them read and counts unread ones through MessageCenterService. Each
 * call forwards its arguments unchanged.
 */
package app.remote

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.api.UnReadSizeByType
import com.syronix.iot.union.mid.app_api.bean.AppNotificationMessage
import com.syronix.iot.union.repo.service.MessageCenterService

class MessageCenterApi(private val messageCenterService: MessageCenterService) {
    suspend fun getNotificationList(
        deviceId: Long?,
        limit: Int,
        type: Int
    ): ApiResult<MutableList<AppNotificationMessage>> {
        // deviceId may be null; limit and type are passed on without any range checks.
        return messageCenterService.getMessageCenterListType(deviceId, limit, type)
    }

    suspend fun markNotificationRead(msgId: String): ApiResult<Any?> {
        return messageCenterService.setMessageCenterItemRead(msgId)
    }

    /**
     * Takes no arguments and forwards to setMessageCenterOneKeyRead, returning an untyped result.
     */
    suspend fun getMessageCenterData(): ApiResult<Any?> {
        return messageCenterService.setMessageCenterOneKeyRead()
    }

    suspend fun getUnreadSizeByType(): ApiResult<UnReadSizeByType> {
        return messageCenterService.unReadSizeByType()
    }
}
