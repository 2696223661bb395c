package app.core.lib.common.aicamera.camera.preview

import android.Manifest
import androidx.core.app.ActivityCompat
import com.syronix.iot.union.ui.cloudfile.aicamera.AICameraActivity
import permissions.dispatcher.PermissionUtils

private val STORAGE_PERMISSIONS = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

/** The AI camera's album permission: opens the album once both storage permissions are held, else asks for them. */
fun requestStoragePermission(target: AICameraActivity) {
    if (PermissionUtils.hasSelfPermissions(target, *STORAGE_PERMISSIONS)) {
        target.openAlbum()
    } else {
        ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, 13)
    }
}
