/*
 * Keeps the signed-in identity state as -1 (not yet known), 0 (unverified) or 1 (verified) and
 * decides whether a flow may go on. requestVerification and tryProceedWithIdentity both call
 * requestIdentityStatus, and the answer comes back through onIdentityStatusResult. A result that
 * arrives while verifyPending is set is stored but fires neither callback. continueWithPadConfig
 * is separate: it reads ids from a URL and reports whether the device exists.
 */
package com.syronix.iot.union.ui.identitymode.manager

import android.net.Uri
import com.syronix.iot.union.mid.app_api.bean.Device
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ParentModeFlowHelper(
    private val requestIdentityStatus: () -> Unit,
    private val showIdentityHintDialog: () -> Unit,
    private val onParentModeVerified: () -> Unit
) {
    /**
     * Set only by requestVerification and cleared by the next result or consumePendingVerify call.
     */
    private var verifyPending = false
    private var identityStatus: Int = -1

    fun onIdentityStatusResult(status: Int?) {
        // Null and any value other than 1 both count as unverified.
        identityStatus = if (status == 1) 1 else 0
        if (consumePendingVerify()) return
        if (identityStatus == 0) {
            showIdentityHintDialog()
        } else {
            onParentModeVerified()
        }
    }

    fun requestVerification() {
        verifyPending = true
        requestIdentityStatus()
    }

    fun continueWithPadConfig(
        scope: CoroutineScope,
        urlProvider: () -> String,
        findDeviceById: suspend (Long) -> Device?,
        onDeviceUnbound: () -> Unit,
        onDeviceReady: (deviceId: Long, childId: Long) -> Unit
    ) {
        scope.launch {
            val url = Uri.parse(urlProvider())
            // The snake_case parameter wins, and the camelCase one is read only when it is
            // missing, not numeric or 0. For "?deviceId=5&child_id=7" this gives device 5 and
            // child 7, and with neither present, 0 is looked up.
            val deviceId = url.getQueryParameter("device_id")?.toLongOrNull() ?: 0L
            val deviceIdFromServer = if (deviceId == 0L) {
                url.getQueryParameter("deviceId")?.toLongOrNull() ?: 0L
            } else {
                deviceId
            }
            val childId = url.getQueryParameter("child_id")?.toLongOrNull() ?: 0L
            val childIdFromServer = if (childId == 0L) {
                url.getQueryParameter("childId")?.toLongOrNull() ?: 0L
            } else {
                childId
            }
            val device = findDeviceById(deviceIdFromServer)
            if (device == null) {
                onDeviceUnbound()
            } else {
                onDeviceReady(deviceIdFromServer, childIdFromServer)
            }
        }
    }

    fun setIdentityStatus(identity: Boolean) {
        identityStatus = if (identity) 1 else 0
    }

    // Returns true when the flow is intercepted (status unknown or not yet verified), false when status is 1
    fun tryProceedWithIdentity(hasNetwork: Boolean, onNoNetwork: () -> Unit): Boolean {
        // 1 lets the caller continue. 0 shows the hint. For the unknown -1, it fetches the status,
        // or reports that there is no network.
        return when (identityStatus) {
            1 -> false
            0 -> {
                showIdentityHintDialog()
                true
            }
            else -> {
                if (hasNetwork) {
                    requestIdentityStatus()
                } else {
                    onNoNetwork()
                }
                true
            }
        }
    }

    fun consumePendingVerify(): Boolean {
        if (!verifyPending) return false
        verifyPending = false
        return true
    }

    fun updateIdentityStatus(status: Int?) {
        // Unlike onIdentityStatusResult, null leaves the current status unchanged, including -1.
        if (status == null) return
        identityStatus = if (status == 1) 1 else 0
    }
}
