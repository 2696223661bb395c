/*
 * Reads and updates per-device app management entries by delegating to AppManagerService.
 */
package app.permission2

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.bean.AppManager
import com.syronix.iot.union.repo.service.AppManagerService

class AppManagerRepo(private val appManagerService: AppManagerService) {
    /**
     * 获取APP管理列表
     */
    suspend fun getAppManagerList(deviceId: Long?): ApiResult<List<AppManager?>?> {
        return appManagerService.getAppManager(deviceId)
    }

    /**
     * 更新APP管理
     */
    suspend fun updateAppManager(appId: Long?, status: Int?, deviceId: Long?): ApiResult<*> {
        // The service takes deviceId first and appId last, the reverse of this method's
        // parameters, so keep that mapping when editing.
        return appManagerService.updateStatus(deviceId, status, appId)
    }
}
