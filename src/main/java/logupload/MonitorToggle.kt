/*
 * Reports monitoring as switched off, because isOpen always returns false.
 */
package logupload

import com.syronix.iot.union.logupload.inter.IMonitorToggle

class MonitorToggle : IMonitorToggle {
    override fun isOpen(): Boolean {
        return false
    }
}
