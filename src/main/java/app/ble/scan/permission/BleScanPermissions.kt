/*
 * Runs the runtime-permission flow for BLE scanning through extension functions on
 * BleScanFragment. Each request function checks one permission group: if it is held, the next step
 * runs at once; if a rationale is due, a PermissionRequest wrapping the retry goes to the
 * fragment's rationale helper; otherwise the system is asked with a fixed request code.
 * onRequestPermissionsResult then sends each code to its continuation, or to a denied or never-ask
 * dialog.
 */
package app.ble.scan.permission

import android.Manifest
import com.syronix.iot.union.ui.devicebind.scan.BleScanFragment
import app.permission.PermissionChecker

// Request codes passed to requestPermissions
internal const val REQUEST_NEARBY_BLUETOOTH_PERMISSION = 4
internal const val REQUEST_LOCATION_PERMISSION = 5
internal const val REQUEST_BLUETOOTH_CONNECT_PERMISSION_PERMISSION = 6
internal const val REQUEST_SETTINGS_CONNECT_LOCATION_PERMISSION = 7

val scanPermissions = arrayOf(
    Manifest.permission.BLUETOOTH_SCAN,
    Manifest.permission.BLUETOOTH_CONNECT
)

val locationPermissions = arrayOf(
    Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.ACCESS_COARSE_LOCATION,
)

/**
 * Holds the same two permissions as scanPermissions, but goes with its own request code, so a
 * grant leads to startScanWithInitialDevices instead of rescanDevices.
 */
val connectPermissions = arrayOf(
    Manifest.permission.BLUETOOTH_SCAN,
    Manifest.permission.BLUETOOTH_CONNECT
)

internal val settingsLocationPermissions = arrayOf(
    Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.ACCESS_COARSE_LOCATION
)

/**
 * Asks under code 4; a grant, now or later through onRequestPermissionsResult, ends in
 * rescanDevices.
 */
fun BleScanFragment.requestScanPermissions() {
    val activity = requireActivity()
    if (PermissionChecker.hasPermissions(
            activity,
            *scanPermissions
        )
    ) {
        // 如果已授权
        rescanDevices()
    } else if (PermissionChecker.shouldShowRationale(
            this, *scanPermissions
        )
    ) {
        // 如果拒绝，且提示无需询问再弹出提示
        val manager = BluetoothScanPermissionRequest(this)
        // The request object's proceed asks again under code 4, and its cancel shows the Bluetooth
        // denied dialog.
        proceedBluetoothRationale(manager)
    } else {
        // Reached when no rationale is due, which covers both a first request and a
        // never-ask-again refusal; the answer comes back under code 4.
        requestPermissions(
            scanPermissions, REQUEST_NEARBY_BLUETOOTH_PERMISSION
        )
    }
}

/**
 * Location version of requestScanPermissions: a grant continues in checkPermissionsAndScan, and
 * the system request uses code 5.
 */
fun BleScanFragment.requestLocationPermissions() {
    val activity = requireActivity()
    if (PermissionChecker.hasPermissions(
            activity, *locationPermissions
        )
    ) {
        // 如果已授权
        checkPermissionsAndScan()
    } else if (PermissionChecker.shouldShowRationale(
            this, *locationPermissions
        )
    ) {
        // 如果拒绝，且提示无需询问再弹出提示
        val manager = LocationPermissionRequest(this)
        proceedLocationRationale(manager)
    } else {
        requestPermissions(
            locationPermissions, REQUEST_LOCATION_PERMISSION
        )
    }
}

/**
 * This takes two parameters, so it does not override Fragment's three-parameter callback, and the
 * fragment must pass results here itself. Any other code is ignored.
 */
fun BleScanFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        // Example: code 6 with a denied result and no rationale due means further prompts are
        // blocked, so showBluetoothNeverAskDialog is shown instead of the plain denied dialog.
        REQUEST_BLUETOOTH_CONNECT_PERMISSION_PERMISSION -> if (PermissionChecker.verifyPermissions(
                *grantResults
            )
        ) {
            // 允许权限
            startScanWithInitialDevices()
        } else {
            //判断shouldShowRequestPermissionRationale，true的时候说明是第一次被拒绝了权限但没有勾选(Never ask again)，false的时候说明用户勾选了Never ask again
            if (!PermissionChecker.shouldShowRationale(
                    this, *connectPermissions
                )
            ) {
                showBluetoothNeverAskDialog()
            } else {
                showBluetoothDeniedDialog()
            }
        }

        REQUEST_LOCATION_PERMISSION -> {
            if (PermissionChecker.verifyPermissions(
                    *grantResults
                )
            ) {
                // 允许权限
                checkPermissionsAndScan()
            } else {
                //判断shouldShowRequestPermissionRationale，true的时候说明是第一次被拒绝了权限但没有勾选(Never ask again)，false的时候说明用户勾选了Never ask again
                if (!PermissionChecker.shouldShowRationale(
                        this, *locationPermissions
                    )
                ) {
                    showLocationNeverAskDialog()
                } else {
                    showLocationDeniedDialog()
                }
            }
        }

        REQUEST_NEARBY_BLUETOOTH_PERMISSION -> {
            if (PermissionChecker.verifyPermissions(
                    *grantResults
                )
            ) {
                // 允许权限
                rescanDevices()
            } else {
                // After a denial, the rationale check tells a plain refusal (true) from never ask
                // again (false).
                if (!PermissionChecker.shouldShowRationale(
                        this, *scanPermissions
                    )
                ) {
                    showBluetoothNeverAskDialog()
                } else {
                    showBluetoothDeniedDialog()
                }
            }
        }

        // On a grant this moves on to requestScanPermissions, so location is settled before the
        // Bluetooth request is made.
        REQUEST_SETTINGS_CONNECT_LOCATION_PERMISSION -> {

            if (PermissionChecker.verifyPermissions(
                    *grantResults
                )
            ) {
                // 允许权限
                requestScanPermissions()
            } else {
                //判断shouldShowRequestPermissionRationale，true的时候说明是第一次被拒绝了权限但没有勾选(Never ask again)，false的时候说明用户勾选了Never ask again
                if (!PermissionChecker.shouldShowRationale(
                        this,
                        *settingsLocationPermissions
                    )
                ) {
                    showLocationNeverAskDialog()
                } else {
                    showLocationDeniedDialog()
                }
            }
        }
    }
}

/**
 * Works like requestScanPermissions but uses code 6, so a grant ends in
 * startScanWithInitialDevices.
 */
fun BleScanFragment.requestConnectPermissions() {
    val activity = requireActivity()
    if (PermissionChecker.hasPermissions(
            activity, *connectPermissions
        )
    ) {
        // Already granted
        startScanWithInitialDevices()
    } else if (PermissionChecker.shouldShowRationale(
            this, *connectPermissions
        )
    ) {
        // Denied before: explain why the permission is needed
        val manager = BluetoothConnectPermissionRequest(this)
        proceedBluetoothRationale(manager)
    } else {
        requestPermissions(
            connectPermissions, REQUEST_BLUETOOTH_CONNECT_PERMISSION_PERMISSION
        )
    }
}
