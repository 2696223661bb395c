/*
 * Builds navigation directions for a device and child pair through AppDirections.childPairAction,
 * passing both ids in that order.
 */
package app.device.control.nav

import androidx.navigation.NavDirections
import app.navigation.directions.AppDirections

class DeviceNavDirectionsHolder {

    companion object {
        fun createDeviceDirections(
            deviceId: Long,
            childId: Long
        ): NavDirections = AppDirections.childPairAction(
            deviceId,
            childId
        )
    }
}
