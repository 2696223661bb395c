/*
 * Open subclass of DeviceA01 that sets mode "A02", and isAxxFamilyModel counts it in the Axx
 * family.
 */
package app.device.config

import com.syronix.iot.union.config.device.DeviceA01

open class DeviceTypeA02 : DeviceA01() {
    init {
        mode = "A02"
    }
}
