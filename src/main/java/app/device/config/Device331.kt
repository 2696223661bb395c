/*
 * Inherits Device329's showVipTab off, then replaces its mode "329" with "331".
 */
package app.device.config

class Device331: Device329() {
    init {
        series = "3"
        mode = "331"
    }
}
