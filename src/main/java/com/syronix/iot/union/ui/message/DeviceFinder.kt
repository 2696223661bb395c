/*
 * Suspending lookup that hands a sender id to MessageInfoViewModel and returns its nullable Device
 * result unchanged.
 */
package com.syronix.iot.union.ui.message

import com.syronix.iot.union.mid.app_api.bean.Device

class DeviceFinder(private val viewModel: MessageInfoViewModel) {
  suspend fun findDevice(fromId: Long): Device? = viewModel.findDeviceBindWithChild(fromId)
}
