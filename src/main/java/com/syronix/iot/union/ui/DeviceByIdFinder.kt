/*
 * Suspending adapter that forwards a device id to MainViewModel.findDeviceById. It can be called
 * as find or as a function value, and it returns the nullable Device unchanged.
 */
package com.syronix.iot.union.ui

import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.viewmodel.MainViewModel

class DeviceByIdFinder(private val receiver: MainViewModel) : suspend (Long) -> Device? {
    suspend fun find(deviceId: Long): Device? {
        return receiver.findDeviceById(deviceId)
    }

    override suspend fun invoke(deviceId: Long): Device? = find(deviceId)
}
