/*
 * Runs the headset binding screen's permission flow. Location is checked first, and once it is
 * held the flow moves on to checkBluetoothAndBind; the bluetooth check, once passed, calls
 * retryBindIfEnabled. Each check either proceeds at once, shows a rationale through a callback
 * object, or asks the system directly with request code 12 for location or 11 for bluetooth. The
 * result handler routes on those same codes, so each must stay paired with its request call.
 */
package app.headset.bind

import android.Manifest
import com.syronix.iot.union.ui.devicebind.headset.binding.HeadSetBindingFragment
import permissions.dispatcher.PermissionUtils

/**
 * 耳机绑定 Fragment 的权限申请逻辑：
 * - 检查蓝牙/位置权限
 * - 申请权限并处理回调结果
 * - 权限被拒绝时的弹窗提示
 */

/** 蓝牙相关权限 */
private val bluetoothPermissions = arrayOf(
    Manifest.permission.BLUETOOTH_SCAN,
    Manifest.permission.BLUETOOTH_ADVERTISE,
    Manifest.permission.BLUETOOTH_CONNECT,
)

/** 定位权限 */
private val locationPermissions = arrayOf(
    Manifest.permission.ACCESS_FINE_LOCATION
)

/** 检查蓝牙权限，无权限则申请 */
fun HeadSetBindingFragment.checkBluetoothPermissionWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *bluetoothPermissions)) {
        retryBindIfEnabled()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *bluetoothPermissions)) {
        proceedBluetoothRequest(BluetoothPermissionCallback(this))
    } else {
        requestPermissions(bluetoothPermissions, 11)
    }
}

/**
 * 初始化阶段权限检查：检查位置权限，无权限则申请
 */
fun HeadSetBindingFragment.checkInitWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *locationPermissions)) {
        checkBluetoothAndBind()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *locationPermissions)) {
        proceedPermissionRequest(LocationPermissionCallback(this))
    } else {
        requestPermissions(locationPermissions, 12)
    }
}

/** 处理权限申请结果分发（11：蓝牙，12：位置） */
fun HeadSetBindingFragment.onRequestPermissionsResult(
    requestCode: Int, grantResults: IntArray
) {
    // Request codes other than 11 and 12 fall through this when and are ignored.
    when (requestCode) {
        11 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                retryBindIfEnabled()
            } else {
                // After a refusal, a false rationale answer is taken to mean the user chose not to
                // be asked again, so the never-ask dialog is shown instead of the denied one.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *bluetoothPermissions)) {
                    showBluetoothPermissionNeverAsk()
                } else {
                    showBluetoothPermissionDenied()
                }
            }
        }

        12 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                checkBluetoothAndBind()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *locationPermissions)) {
                    showLocationNeverAskDialog()
                } else {
                    showLocationDeniedDialog()
                }
            }
        }
    }
}
