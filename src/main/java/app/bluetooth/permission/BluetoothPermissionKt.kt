/*
 * Gates the fragment's device refresh behind Android runtime permissions, using
 * PermissionsDispatcher helpers. Each check function first runs the action if every permission in
 * its array is already granted. If the system says a rationale should be shown, it passes a
 * request object to the fragment's rationale handler. Otherwise it asks the system directly. The
 * result handler routes by request code. A grant runs the same action as the check. A denial shows
 * the never-ask dialog or the deny dialog, depending on whether the system would still show a
 * rationale.
 */
package app.bluetooth.permission

import android.Manifest
import com.syronix.iot.union.ui.mallaudio.fragment.MallAudioGradePagerFragment
import permissions.dispatcher.PermissionUtils

/**
 * hasSelfPermissions needs all three granted before refreshDeviceInfo runs.
 */
val bluetoothPermissions = arrayOf(
    Manifest.permission.BLUETOOTH_SCAN,
    Manifest.permission.BLUETOOTH_ADVERTISE,
    Manifest.permission.BLUETOOTH_CONNECT
)

val locationPermissions = arrayOf(
    Manifest.permission.ACCESS_FINE_LOCATION
)

// Request code 18 is used for the Bluetooth permissions, 19 for the location permission.
fun MallAudioGradePagerFragment.checkBluetoothPermissionWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this.requireActivity(), *bluetoothPermissions)) {
        refreshDeviceInfo()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *bluetoothPermissions)) {
        onBluetoothRationaleProceed(BluetoothPermissionRequest(this))
    } else {
        requestPermissions(bluetoothPermissions, 18)
    }
}

/**
 * There is no permissions array parameter, so rationale is rechecked against the fixed arrays.
 * Request codes other than 18 and 19 fall through the when and are ignored.
 */
fun MallAudioGradePagerFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        18 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                refreshDeviceInfo()
            } else {
                // After a denial, a false rationale means the system will no longer prompt, so
                // only the never-ask dialog applies.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *bluetoothPermissions)) {
                    showBluetoothNeverAskDialog()
                } else {
                    showBluetoothDenyDialog()
                }
            }
        }
        19 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                refreshDeviceInfoWithPermission()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *locationPermissions)) {
                    showLocationNeverAskDialog()
                } else {
                    showLocationDenyDialog()
                }
            }
        }
    }
}

/**
 * This mirrors the Bluetooth check but uses the location permission and leads to
 * refreshDeviceInfoWithPermission.
 */
fun MallAudioGradePagerFragment.tryConnect2DeviceWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this.requireActivity(), *locationPermissions)) {
        refreshDeviceInfoWithPermission()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *locationPermissions)) {
        onLocationRationaleProceed(LocationPermissionRequest(this))
    } else {
        requestPermissions(locationPermissions, 19)
    }
}
