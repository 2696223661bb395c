package com.syronix.iot.union.ui

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import java.lang.ref.WeakReference

/**
 * What PermissionsDispatcher's processor generates for MainActivity (the build runs no annotation
 * processing): the audio permission guards callingPartyDial, the camera permission uploadAiProfile.
 */
object MainActivityPermissionsDispatcher {
    private const val REQUEST_CALLINGPARTYDIAL = 0
    private const val REQUEST_UPLOADAIPROFILE = 1
    private val PERMISSION_CALLINGPARTYDIAL = arrayOf(Manifest.permission.RECORD_AUDIO)
    private val PERMISSION_UPLOADAIPROFILE = arrayOf(Manifest.permission.CAMERA)
    private var pendingCallingPartyDial: (() -> Unit)? = null
    private var pendingUploadAiProfile: (() -> Unit)? = null

    @JvmStatic
    fun callingPartyDialWithPermissionCheck(
        target: MainActivity, fromId: Long, toId: Long, childName: String, deviceName: String, photo: String?
    ) {
        if (PermissionUtils.hasSelfPermissions(target, *PERMISSION_CALLINGPARTYDIAL)) {
            target.callingPartyDial(fromId, toId, childName, deviceName, photo)
            return
        }
        pendingCallingPartyDial = { target.callingPartyDial(fromId, toId, childName, deviceName, photo) }
        if (PermissionUtils.shouldShowRequestPermissionRationale(target, *PERMISSION_CALLINGPARTYDIAL)) {
            target.showRationaleForAudio(Request(target, PERMISSION_CALLINGPARTYDIAL, REQUEST_CALLINGPARTYDIAL) {
                target.onRecordAudioPermissionDenied()
            })
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CALLINGPARTYDIAL, REQUEST_CALLINGPARTYDIAL)
        }
    }

    @JvmStatic
    fun uploadAiProfileWithPermissionCheck(target: MainActivity, dstSn: String, dstChildId: Long) {
        if (PermissionUtils.hasSelfPermissions(target, *PERMISSION_UPLOADAIPROFILE)) {
            target.uploadAiProfile(dstSn, dstChildId)
            return
        }
        pendingUploadAiProfile = { target.uploadAiProfile(dstSn, dstChildId) }
        if (PermissionUtils.shouldShowRequestPermissionRationale(target, *PERMISSION_UPLOADAIPROFILE)) {
            target.showRationaleForCamera(Request(target, PERMISSION_UPLOADAIPROFILE, REQUEST_UPLOADAIPROFILE) {
                target.onCameraPermissionDeny()
            })
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_UPLOADAIPROFILE, REQUEST_UPLOADAIPROFILE)
        }
    }

    @JvmStatic
    fun onRequestPermissionsResult(target: MainActivity, requestCode: Int, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_CALLINGPARTYDIAL -> {
                if (PermissionUtils.verifyPermissions(*grantResults)) {
                    pendingCallingPartyDial?.invoke()
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, *PERMISSION_CALLINGPARTYDIAL)) {
                    target.onRecordAudioPermissionNeverAsk()
                } else {
                    target.onRecordAudioPermissionDenied()
                }
                pendingCallingPartyDial = null
            }
            REQUEST_UPLOADAIPROFILE -> {
                if (PermissionUtils.verifyPermissions(*grantResults)) {
                    pendingUploadAiProfile?.invoke()
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, *PERMISSION_UPLOADAIPROFILE)) {
                    target.onCameraPermissionNeverAsk()
                } else {
                    target.onCameraPermissionDeny()
                }
                pendingUploadAiProfile = null
            }
        }
    }

    private class Request(
        target: MainActivity,
        private val permissions: Array<String>,
        private val requestCode: Int,
        private val onCancel: () -> Unit
    ) : PermissionRequest {
        private val weakTarget = WeakReference(target)

        override fun proceed() {
            val target = weakTarget.get() ?: return
            ActivityCompat.requestPermissions(target, permissions, requestCode)
        }

        override fun cancel() {
            weakTarget.get() ?: return
            onCancel()
        }
    }
}
