/*
 * Runs the location and Bluetooth permission flow that MainPagerFragment needs before it scans.
 * Each request function starts the delayed scan if the whole group is already granted. Otherwise
 * it shows a rationale that wraps a request object, or it asks the system directly. Codes 26
 * (location) and 27 (Bluetooth) link those requests to handleMainPagerPermissionResult, which
 * reads the answer for the same code.
 */
package app.permission.request

import android.Manifest
import com.syronix.iot.union.ui.main.fragment.MainPagerFragment
import app.permission.PermissionChecker

val locationPermissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

fun MainPagerFragment.requestLocationPermission() {

    if (PermissionChecker.hasPermissions(this.requireActivity(), *locationPermissions)) {
        startDelayedScan()
    } else {
        if (PermissionChecker.shouldShowRationale(this, *locationPermissions)) {
            proceedLocationPermissionRationale(LocationPermissionRequest(this))
        } else {
            // No rationale is needed, so the system is asked directly, and its answer comes back
            // under code 26.
            requestPermissions(locationPermissions, 26)
        }
    }
}

val bluetoothPermissions = arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)

fun requestBluetoothPermission(fragment: MainPagerFragment) = with(fragment) {
    if (PermissionChecker.hasPermissions(requireActivity(), *bluetoothPermissions)) {
        startDelayedScan()
    } else {
        if (PermissionChecker.shouldShowRationale(this, *bluetoothPermissions)) {
            proceedBluetoothPermissionRationale(BluetoothPermissionRequest(this))
        } else {
            // The system is asked directly here, and its answer comes back under code 27.
            requestPermissions(bluetoothPermissions, 27)
        }
    }
}

/**
 * 处理一下权限结果
 */
fun MainPagerFragment.handleMainPagerPermissionResult(
    requestCode: Int,
    grantResults: IntArray,
) {
    // After a denial, shouldShowRationale returning true counts as a plain rejection, and false
    // counts as never-ask. Any other request code is ignored.
    when (requestCode) {
        27 -> {
            if (PermissionChecker.allGranted(*grantResults)) {
                startDelayedScan()
            } else {
                if (PermissionChecker.shouldShowRationale(this, *bluetoothPermissions)) {
                    onBluetoothPermissionRejected()
                } else {
                    onBluetoothPermissionNeverAsk()
                }
            }
        }
        26 -> {
            if (PermissionChecker.allGranted(*grantResults)) {
                startDelayedScan()
            } else {
                if (PermissionChecker.shouldShowRationale(this, *locationPermissions)) {
                    onLocationPermissionRejected()
                } else {
                    onLocationPermissionNeverAsk()
                }
            }
        }
    }
}
