/*
 * Turns a child id and a device id into a Device with its current child attached, then maps that
 * device to a DeviceConfig through DeviceRegistry using its model and series. The family checks
 * build on that mapping: each returns false for a null device or when no config is found, and
 * otherwise tests the config's type.
 */
package app.device.config

import app.base.DeviceConfig
import app.base.DeviceRegistry
import com.syronix.iot.union.config.device.Device703
import com.syronix.iot.union.config.device.Device704
import com.syronix.iot.union.config.device.Device705
import com.syronix.iot.union.config.device.Device706
import com.syronix.iot.union.config.device.Device707
import com.syronix.iot.union.config.device.Device709
import com.syronix.iot.union.config.device.Device7xx
import com.syronix.iot.union.config.device.DeviceA01
import com.syronix.iot.union.config.device.DeviceAxx
import com.syronix.iot.union.mid.app_api.bean.Device

/**
 * currentChild is set only when the device lookup succeeds, and a missing device yields null.
 */
fun getDeviceForChild(childId: Long, deviceId: Long): Device? {
    val child = DeviceLookup.findChild(childId)
    val device = DeviceLookup.findDeviceById(deviceId)
    device?.currentChild = child
    return device
}

/**
 * pair.first is the child id and pair.second is the device id.
 */
fun getDeviceForChildPair(pair: Pair<Long, Long>?): Device? {
    pair ?: return null
    return getDeviceForChild(pair.first, pair.second)
}

fun resolveDeviceType(device: Device?): DeviceConfig? {
    device ?: return null
    // A missing deviceModel or model is sent to the registry as an empty string, not as null.
    val model = device.deviceModel?.model ?: ""
    return DeviceRegistry.findDeviceConfig(model, device.series)
}

fun resolveDeviceTypePair(pair: Pair<Long, Long>?): DeviceConfig? {
    val device = getDeviceForChildPair(pair) ?: return null
    return resolveDeviceType(device)
}

fun isAxxFamilyDevice(device: Device?): Boolean {
    val config = resolveDeviceType(device) ?: return false
    return isAxxFamilyModel(config)
}

fun isAxxFamilyModel(config: DeviceConfig?): Boolean {
    config ?: return false
    // These are is-checks, so subclasses of the listed types also match.
    return config is DeviceAxx || config is DeviceTypeA02 || config is DeviceA01
}

fun isSeries7xx(device: Device?): Boolean {
    val config = resolveDeviceType(device) ?: return false
    // This compares exact runtime classes, so a subclass of Device703, for example, returns false.
    return when (config::class) {
        Device703::class,
        Device704::class,
        Device705::class,
        Device706::class,
        Device707::class,
        Device709::class,
        Device7xx::class -> true
        else -> false
    }
}

fun isDevice335(device: Device?): Boolean {
    val config = resolveDeviceType(device) ?: return false
    return config is Device335
}
