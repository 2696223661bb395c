/*
 * Two permission gates on MainPagerFragment: location before tryStartBleScan, and the three
 * Bluetooth permissions before startDelayedScan. Each gate runs the action if the permission is
 * held. Otherwise it shows a rationale through AutoBleScanPermissionRequest or
 * BluetoothPermissionRequest, or requests directly under code 16 or 17. onRequestPermissionsResult
 * dispatches on those codes, resumes the action on grant, and separates an ordinary rejection from
 * never-ask. The fragment must forward its results for either flow to finish.
 */
package h.a0.k.f.r.m.b.device

import android.Manifest
import com.syronix.iot.union.ui.main.fragment.MainPagerFragment
import permissions.dispatcher.PermissionUtils

// 前台定位
const val REQUEST_ACCESS_COARSE_LOCATION = 16

// 蓝牙相关权限
const val REQUEST_BLUETOOTH_PERMISSIONS = 17

/**
 * Checked before tryStartBleScan and re-requested by AutoBleScanPermissionRequest through
 * getLocationPermissions.
 */
val LOCATION_PERMISSIONS = arrayOf(
    Manifest.permission.ACCESS_FINE_LOCATION
)

/**
 * All three must be granted before startDelayedScan runs; granting only some of them counts as a
 * denial in onRequestPermissionsResult.
 */
val BLUETOOTH_PERMISSIONS = arrayOf(
    Manifest.permission.BLUETOOTH_SCAN,
    Manifest.permission.BLUETOOTH_ADVERTISE,
    Manifest.permission.BLUETOOTH_CONNECT
)

fun getLocationPermissions(): Array<String> {
    return LOCATION_PERMISSIONS
}

fun getBluetoothPermissions(): Array<String> {
    return BLUETOOTH_PERMISSIONS
}


/**
 * The location gate. The rationale path defers the system request to
 * AutoBleScanPermissionRequest.proceed, which uses the same code 16.
 */
fun MainPagerFragment.autoBleScanWithPermissionCheck() {
    val activity = requireActivity()
    if (PermissionUtils.hasSelfPermissions(activity, *LOCATION_PERMISSIONS)) {
        tryStartBleScan()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *LOCATION_PERMISSIONS)) {
            // 展示请求理由
            proceedLocationPermissionRationale(AutoBleScanPermissionRequest(this))
        } else {
            requestPermissions(
                LOCATION_PERMISSIONS,
                REQUEST_ACCESS_COARSE_LOCATION
            )
        }
    }
}

/**
 * The Bluetooth gate, with the same flow as the location gate but using code 17 and
 * BluetoothPermissionRequest.
 */
fun MainPagerFragment.checkBluetoothPermissionWithPermissionCheck() {
    val activity = requireActivity()
    if (PermissionUtils.hasSelfPermissions(activity, *BLUETOOTH_PERMISSIONS)) {
        startDelayedScan()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *BLUETOOTH_PERMISSIONS)) {
            // 展示请求理由
            proceedBluetoothPermissionRationale(BluetoothPermissionRequest(this))
        } else {
            requestPermissions(
                BLUETOOTH_PERMISSIONS,
                REQUEST_BLUETOOTH_PERMISSIONS
            )
        }
    }
}

fun MainPagerFragment.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    // Codes other than 16 and 17 are ignored, so the two flows never cross.
    when (requestCode) {
        REQUEST_ACCESS_COARSE_LOCATION -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                // 授权成功
                tryStartBleScan()
            } else {
                // A rationale still available means a plain rejection; otherwise the system will
                // not ask again and the never-ask handler runs.
                if (PermissionUtils.shouldShowRequestPermissionRationale(
                        this,
                        *LOCATION_PERMISSIONS
                    )
                ) {
                    onLocationPermissionRejected()
                } else {
                    onLocationPermissionNeverAsk()
                }
            }
        }

        REQUEST_BLUETOOTH_PERMISSIONS -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                // 授权成功
                startDelayedScan()
            } else {
                // Same split as for location, but checked against the full Bluetooth set.
                if (PermissionUtils.shouldShowRequestPermissionRationale(
                        this,
                        *BLUETOOTH_PERMISSIONS
                    )
                ) {
                    onBluetoothPermissionRejected()
                } else {
                    onBluetoothPermissionNeverAsk()
                }
            }
        }
    }
}
