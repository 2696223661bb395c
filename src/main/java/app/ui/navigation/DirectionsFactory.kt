/*
 * Builds the navigation action to the device screen from a child user id and a device id.
 */
package app.ui.navigation

import androidx.navigation.NavDirections
import app.navigation.directions.AppDirections

/**
 * 导航帮助类
 */
class DirectionsFactory {

    companion object {

        fun getDirections(childUserId: Long, deviceId: Long): NavDirections {
            return AppDirections.actionToDevice(childUserId, deviceId)
        }
    }

}
