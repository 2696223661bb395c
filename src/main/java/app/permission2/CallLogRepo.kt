/*
 * Fetches and acknowledges a device's call log and missed-call state through CallLogService, with
 * one non-suspend method for the cached list.
 */
package app.permission2

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.bean.AppCallLogListRespData
import com.syronix.iot.union.mid.app_api.bean.AppCallLogMissedCallStatusDoneRespData
import com.syronix.iot.union.mid.app_api.bean.AppCallLogMissedCallStatusRespData
import com.syronix.iot.union.repo.service.CallLogService

class CallLogRepo(private val callLogService: CallLogService) {
    /**
     * 确认未接来电
     */
    suspend fun confirmMissedCallStatus(deviceId: Long): ApiResult<AppCallLogMissedCallStatusDoneRespData> {
        return callLogService.postCallLogMissedCallStatusDone(deviceId)
    }

    /**
     * 获取通话记录列表
     */
    suspend fun getCallLogList(deviceId: Long): ApiResult<AppCallLogListRespData> {
        return callLogService.retrieveCallLogList(deviceId)
    }

    /**
     * Not suspend, so it can run outside a coroutine. It returns getCachedCallLogList's result,
     * not a fresh fetch.
     */
    fun getCallLogListSync(deviceId: Long): ApiResult<AppCallLogListRespData> {
        return callLogService.getCachedCallLogList(deviceId)
    }

    /**
     * 获取未接来电状态
     */
    suspend fun getMissedCallStatus(): ApiResult<AppCallLogMissedCallStatusRespData> {
        // Takes no device id and always passes null to the service.
        return callLogService.retrieveCallLogMissedCallStatus(null)
    }

}
