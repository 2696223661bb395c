/*
 * Its init runs after the one in DeviceTypeBase3xx, so mode goes from "3xx" to "352", and it also
 * turns supportLocation on.
 */
package app.device.config

class DeviceType352 : DeviceTypeBase3xx() {
    init {
        mode = "352"
        supportLocation = true
    }
}
