/*
 * Each suspend call forwards its nullable arguments unchanged to AppCenterService.
 */
package app.remote

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.bean.AppList
import com.syronix.iot.union.repo.service.AppCenterService

class AppCenterRemote(private val appCenterService: AppCenterService) {

    /**
     * Only this call states its return type, and it takes the version as a String where the detail
     * and page calls take a Long.
     */
    suspend fun fetchAppList(uid: Long?, version: String?) : ApiResult<AppList?>? = appCenterService.getAppList(uid,version)

    suspend fun fetchAppDetail(uid: Long?, version: Long?) = appCenterService.getAppDetail(uid, version)

    suspend fun fetchAppPage(uid: Long?, version: Long?, catId: Int?, pageSize: Int?) = appCenterService.operationApp(uid, version, catId, pageSize)

    suspend fun fetchAppCenterSetting(uid: Long?) = appCenterService.setUpList(uid)
}
