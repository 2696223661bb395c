package app.device.config

import com.syronix.iot.union.mid.app_api.bean.Device

/** W-series devices (the ink-screen Axx family) have no SMS or short numbers and no positioning page. */
fun isSeriesWType(device: Device?): Boolean = isAxxFamilyDevice(device)

@JvmName("isSeriesWTypeOf")
fun Device?.isSeriesWType(): Boolean = isSeriesWType(this)

/** The object form of the device helpers its callers name. */
object DeviceUtils {
    fun getDeviceForChildPair(pair: Pair<Long, Long>?): Device? = app.device.config.getDeviceForChildPair(pair)

    fun isSeriesWType(device: Device?): Boolean = app.device.config.isSeriesWType(device)
}
