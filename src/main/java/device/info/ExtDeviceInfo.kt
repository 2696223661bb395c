/*
 * Holds mutable extra device attributes; reset logs, then restores every field to its constructor
 * default: empty strings, or -1 for the numbers.
 */
package device.info

import app.common.log.Logger2

data class ExtDeviceInfo(
    var version: String = "",
    var productionVersion: String = "",
    var battery: Int = -1,
    var maxDb: Int = -1,
    var ancMode: Int = -1,
    var sign: String = "",
    var sn: String = ""
) {

    fun reset() {
        Logger2.log("reset")
        version = ""
        productionVersion = ""
        battery = -1
        maxDb = -1
        ancMode = -1
        sign = ""
        sn = ""
    }

}
