/*
 * Converts a string to a DeviceType by delegating to DeviceType.fromString.
 */
package app.ui.extensions

import com.syronix.iot.union.base.bean.DeviceType

fun String.toDeviceType(): DeviceType {
    return DeviceType.fromString(this)
}
