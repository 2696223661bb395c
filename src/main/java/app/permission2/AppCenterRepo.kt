/*
 * Wraps AppCenterService for app details, app lists, paged content and settings. Each suspend
 * method passes its nullable arguments straight through, with no defaults or checks, and returns
 * the service's ApiResult.
 */
package app.permission2

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.bean.AppCenterSetting
import com.syronix.iot.union.mid.app_api.bean.AppDetail
import com.syronix.iot.union.mid.app_api.bean.AppList
import com.syronix.iot.union.repo.service.AppCenterService

class AppCenterRepo(private val appCenterService: AppCenterService) {
    /**
     * 获取应用详情
     */
    suspend fun getAppDetail(appId: Long?, deviceId: Long?): ApiResult<AppDetail> {
        return appCenterService.getAppDetail(appId, deviceId)
    }

    /**
     * 获取应用列表
     */
    suspend fun getAppList(deviceId: Long?, sourceType: String): ApiResult<AppList> {
        return appCenterService.getAppList(deviceId, sourceType)
    }

    /**
     * 应用中心分页内容
     */
    suspend fun getAppPage(
        type: Long?,
        deviceId: Long?,
        pageNum: Int?,
        pageSize: Int?
    ): ApiResult<Any> {
        // Typed as ApiResult<Any>, so callers must cast the page payload themselves. Null paging
        // values reach the service as null.
        return appCenterService.getAppPage(type, deviceId, pageNum, pageSize)
    }

    /**
     * 获取应用中心配置信息
     */
    suspend fun getAppCenterSetting(deviceId: Long?): ApiResult<AppCenterSetting> {
        return appCenterService.getAppCenterSetting(deviceId)

    }
}
