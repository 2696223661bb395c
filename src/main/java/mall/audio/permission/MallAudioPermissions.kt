/*
 * Extension functions give the fragment a check-then-request flow for the Bluetooth and location
 * permission groups. When the group is already held, loading continues at once. Otherwise a system
 * request is made, either through a request wrapper or directly, tagged with request code 28 or
 * 29. The fragment must pass the system's results to handlePermissionResult, which uses that code
 * to pick the group and then either continues loading or shows a never-ask or denied prompt.
 */
package mall.audio.permission

import com.syronix.iot.union.ui.mallaudio.fragment.MallAudioGradePagerFragment
import permissions.dispatcher.PermissionUtils

/**
 * Both entries are checked and requested together as one group.
 */
val bluetoothPermissions = arrayOf(
        "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"
)

/**
 * Fine and coarse location are checked and requested together as one group.
 */
val locationPermissions = arrayOf(
        "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"
)

/**
 * 校验蓝牙权限，已授权则加载设备，否则请求授权
 */
fun MallAudioGradePagerFragment.requestBluetoothPermissions() {
    // Three outcomes: if PermissionUtils.hasSelfPermissions passes, load devices now; if PermissionUtils.shouldShowRequestPermissionRationale passes, go through the request
    // wrapper; otherwise ask the system directly.
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *bluetoothPermissions)) {
        loadDevice()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *bluetoothPermissions)) {
        proceedBluetoothPermission(BluetoothPermissionRequest(this))
    } else {
        requestPermissions(
                bluetoothPermissions, PERMISSION_BLUETOOTH_REQUEST
        )
    }
}


/**
 * Same three outcomes as the Bluetooth check, but a granted group leads to checkPermissionAndLoad.
 */
fun MallAudioGradePagerFragment.requestLocationPermissions() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *locationPermissions)) {
        checkPermissionAndLoad()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *locationPermissions)) {
        proceedLocationPermission(LocationPermissionRequest(this))
    } else {
        requestPermissions(
                locationPermissions, PERMISSION_LOCATION_REQUEST
        )
    }
}

/**
 * 权限请求结果：通过则继续；不通过时，不再需要说明则显示去设置提示，否则显示拒绝提示。
 */
fun MallAudioGradePagerFragment.handlePermissionResult(requestCode: Int, grantResults: IntArray) {
    // Any request code other than these two is ignored.
    when (requestCode) {
        PERMISSION_BLUETOOTH_REQUEST -> {
            // The request counts as granted only when verifyPermissions accepts the whole grant
            // array.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                loadDevice()
            } else {
                // PermissionUtils.shouldShowRequestPermissionRationale is evaluated again after the result arrives, so its value then picks which
                // prompt is shown.
                val isShowRationale = PermissionUtils.shouldShowRequestPermissionRationale(this, *bluetoothPermissions)
                if (!isShowRationale) {
                    showBluetoothPermissionNeverAsk()
                } else {
                    showBluetoothPermissionDenied()
                }
            }
            return
        }
        PERMISSION_LOCATION_REQUEST -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                checkPermissionAndLoad()
            } else {
                val isShowRationale = PermissionUtils.shouldShowRequestPermissionRationale(this, *locationPermissions)
                // After a refusal, false here selects the never-ask prompt and true selects the
                // plain denial prompt.
                if (!isShowRationale) {
                    showLocationPermissionNeverAsk()
                } else {
                    showLocationPermissionDenied()
                }
            }
            return
        }
    }
}


/**
 * These two codes are the only values handlePermissionResult acts on, so they must stay distinct.
 */
const val PERMISSION_BLUETOOTH_REQUEST = 28

const val PERMISSION_LOCATION_REQUEST = 29
