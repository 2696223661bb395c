/*
 * Lists a user's managed apps and changes one app's status, forwarding nullable arguments
 * unchanged to AppManagerService; the list result is nullable at every level.
 */
package app.remote

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.bean.AppManager
import com.syronix.iot.union.repo.service.AppManagerService

class AppManagerRemote(private val appManagerService: AppManagerService) {
    suspend fun fetchManagedApps(uid: Long?): ApiResult<List<AppManager?>?>? = appManagerService.getAppManager(uid)

    suspend fun manageApp(uid: Long?, appId: Int?, status: Long?) = appManagerService.updateStatus(uid, appId, status)
}
