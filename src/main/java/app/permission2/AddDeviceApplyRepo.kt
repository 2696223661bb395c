/*
 * Forwards an add-device request, a device id plus a reason, to AddDeviceApplyService and returns
 * its ApiResult as is.
 */
package app.permission2

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.bean.AddDeviceApplyData
import com.syronix.iot.union.repo.service.AddDeviceApplyService

class AddDeviceApplyRepo(val mAddDeviceApplyService: AddDeviceApplyService) {
    suspend fun applyAddDevice(deviceId: Long, reason: String): ApiResult<AddDeviceApplyData> = mAddDeviceApplyService.getDeviceApply(deviceId, reason)
}
