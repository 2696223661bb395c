/*
 * Drives runtime permission requests for headset binding through PermissionsDispatcher helpers.
 * Each request function starts the bind step at once if the permissions are already held.
 * Otherwise it shows a rationale via a PermissionRequest object, or asks the system directly. The
 * fragment must forward its system callback to onRequestPermissionsResult, which uses the request
 * codes to send grants, denials and "never ask again" to the matching fragment methods.
 */
package app.devicebind.headset.bind

import android.Manifest
import com.syronix.iot.union.ui.devicebind.headset.binding.HeadSetBindingFragment
import permissions.dispatcher.PermissionUtils

val bluetoothPermissions =
    arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)

val locationPermissions =
    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

/**
 * The two request codes must differ, since onRequestPermissionsResult tells Bluetooth and location
 * replies apart only by this number.
 */
internal const val REQUEST_BLUETOOTH_PERMISSION = 17

internal const val REQUEST_LOCATION_PERMISSION = 18

/**
 * 请求蓝牙权限
 */
fun HeadSetBindingFragment.requestBluetoothPermissions() {
    // hasSelfPermissions requires every listed permission, so holding only one of the two still
    // leads to a request.
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *bluetoothPermissions)) {
        startBindIfReady()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *bluetoothPermissions)) {
        proceedBluetoothRequest(BluetoothPermissionRequest(this))
    } else {
        requestPermissions(bluetoothPermissions, REQUEST_BLUETOOTH_PERMISSION)
    }
}

/**
 * 请求位置权限
 */
fun HeadSetBindingFragment.requestLocationPermissions() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *locationPermissions)) {
        checkPermissionsAndBind()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *locationPermissions)) {
        proceedLocationRequest(LocationPermissionRequest(this))
    } else {
        requestPermissions(locationPermissions, REQUEST_LOCATION_PERMISSION)
    }
}

/**
 * Request codes other than 17 and 18 fall through the `when` and are ignored.
 */
fun HeadSetBindingFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_BLUETOOTH_PERMISSION -> {
            // verifyPermissions succeeds only if every entry in grantResults is granted. An empty
            // array, as after an interrupted request, counts as a failure.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                startBindIfReady()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *bluetoothPermissions)) {
                    bluetoothPermissionNeverAsk()
            } else {
                bluetoothPermissionDeny()
            }
        }

        REQUEST_LOCATION_PERMISSION -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                checkPermissionsAndBind()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *locationPermissions)) {
                    permissionNeverAsk()
            } else {
                permissionDeny()
            }
        }
    }
}
