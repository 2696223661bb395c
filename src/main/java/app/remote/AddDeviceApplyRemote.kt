/*
 * Forwards a device-add application for a user id and an optional extend string straight to
 * AddDeviceApplyService.
 */
package app.remote

import com.syronix.iot.union.repo.service.AddDeviceApplyService

class AddDeviceApplyRemote(private val mAddDeviceApplyService: AddDeviceApplyService) {
    suspend fun applyAddDevice(uid: Long, extend: String?) = mAddDeviceApplyService.getDeviceApply(uid, extend)
}
