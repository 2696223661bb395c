/*
 * Forwards watch-finding requests to FindWatchService. Every method takes a nullable deviceId and
 * mobileId, passes them on unchanged and returns the service's ApiResult as is.
 */
package app.remote

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.bean.LockWatch
import com.syronix.iot.union.mid.app_api.bean.WatchDetail
import com.syronix.iot.union.repo.service.FindWatchService

class FindWatchApi2(private val findWatchService: FindWatchService) {
    suspend fun getWatchDetail(deviceId: Long?, mobileId: Long?): ApiResult<WatchDetail> {
        return findWatchService.getWatchInfo(deviceId, mobileId)
    }

    suspend fun getLockWatch(deviceId: Long?, mobileId: Long?): ApiResult<LockWatch> {
        return findWatchService.lockWatch(deviceId, mobileId)
    }

    /**
     * Forwards content to findWatchService.message; the result is untyped, so callers only see
     * success or failure.
     */
    suspend fun getWatchSetting(deviceId: Long?, mobileId: Long?, content: String): ApiResult<Any?> {
        return findWatchService.message(deviceId, mobileId, content)
    }

    /**
     * Forwards to playSound on the service and returns an untyped result.
     */
    suspend fun getWatchRecord(deviceId: Long?, mobileId: Long?): ApiResult<Any?> {
        return findWatchService.playSound(deviceId, mobileId)
    }

    /**
     * Forwards to unlockWatch, the counterpart of the lockWatch call used by getLockWatch.
     */
    suspend fun getWatchTrack(deviceId: Long?, mobileId: Long?): ApiResult<Any?> {
        return findWatchService.unlockWatch(deviceId, mobileId)
    }
}
