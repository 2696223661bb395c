/*
 * Forwards call-log requests to CallLogService; fetchCallLogSync is the only non-suspend call,
 * usable outside a coroutine.
 */
package app.remote

import com.syronix.iot.union.repo.service.CallLogService

class CallLogRemote(private val callLogService: CallLogService) {

    suspend fun fetchCallLog(uid: Long) = callLogService.retrieveCallLogList(uid)
    fun fetchCallLogSync(uid: Long) = callLogService.getCachedCallLogList(uid)
    /**
     * Always passes null as the service's single argument.
     */
    suspend fun fetchMissedCallStatus() = callLogService.retrieveCallLogMissedCallStatus(null)
    suspend fun fetchMissedCallDone(uid: Long) = callLogService.postCallLogMissedCallStatusDone(uid)
}
