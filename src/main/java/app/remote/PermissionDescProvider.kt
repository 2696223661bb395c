/*
 * Builds a fresh list of title and description pairs for app permissions, reading each text from
 * BaseApp.instance's string resources. The order is fixed, and one entry depends on the Android
 * version.
 */
package app.remote

import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.bean.PermissionDescBean
import com.syronix.iot.union.zoomimagelib2.R

class PermissionDescProvider {

    /**
     * Entries come out as camera, storage, location, microphone, bluetooth, then suspension
     * window. A new list is built on every call.
     */
    fun getPermissionDescs(): MutableList<PermissionDescBean> {
        val list = mutableListOf<PermissionDescBean>()
        val camera = PermissionDescBean()
        // If BaseApp.instance or its resources is null, the ?. chain leaves title and desc null,
        // but the entry is still added.
        camera.title = BaseApp.instance?.resources?.getString(R.string.app_permission_camera_title)
        camera.desc = BaseApp.instance?.resources?.getString(R.string.app_permission_camera_desc)
        list.add(camera)
        val storage = PermissionDescBean()
        storage.title = BaseApp.instance?.resources?.getString(R.string.app_permission_storage_title)
        storage.desc = BaseApp.instance?.resources?.getString(R.string.app_permission_storage_desc)
        list.add(storage)
        val location = PermissionDescBean()
        location.title = BaseApp.instance?.resources?.getString(R.string.app_permission_location_title)
        location.desc = BaseApp.instance?.resources?.getString(R.string.app_permission_location_desc)
        list.add(location)
        val microphone = PermissionDescBean()
        microphone.title = BaseApp.instance?.resources?.getString(R.string.app_permission_microphone_title)
        microphone.desc = BaseApp.instance?.resources?.getString(R.string.app_permission_microphone_desc)
        list.add(microphone)
        // The bluetooth entry is only added on API 31 (VERSION_CODES.S) and above. There the list
        // has 6 entries with the suspension-window entry at index 5; on older versions it has 5
        // entries with that entry at index 4.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            val bluetooth = PermissionDescBean()
            bluetooth.title = BaseApp.instance?.resources?.getString(R.string.app_permission_bluetooth_title)
            bluetooth.desc = BaseApp.instance?.resources?.getString(R.string.app_permission_bluetooth_desc)
            list.add(bluetooth)
        }
        val suspension = PermissionDescBean()
        suspension.title = BaseApp.instance?.resources?.getString(R.string.app_permission_suspension_window_title)
        suspension.desc = BaseApp.instance?.resources?.getString(R.string.app_permission_suspension_window_desc)
        list.add(suspension)
        return list
    }
}
