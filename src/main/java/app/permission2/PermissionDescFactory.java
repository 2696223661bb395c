/*
 * Builds permission explanation entries in a fixed order: camera, storage, location, microphone,
 * the optional Bluetooth entry, then the suspension window. Each title and description is read
 * from string resources through BaseApp's current Application, fetched again for every string. If
 * the Application or its Resources is null, that field is left null rather than failing. Each call
 * returns a new list of five or six beans.
 */
package app.permission2;

import android.app.Application;
import android.content.res.Resources;
import android.os.Build;

import com.syronix.iot.union.base.BaseApp;
import com.syronix.iot.union.mid.app_api.bean.PermissionDescBean;
import com.syronix.iotunion.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the list of permission descriptions; the Bluetooth entry is only added on API 31 and above.
 */
public final class PermissionDescFactory {

    /**
     * List positions are 0 camera, 1 storage, 2 location, 3 microphone. The suspension window
     * entry is at 4 below API 31 and at 5 on API 31 or higher, where Bluetooth takes 4, so any
     * code that reads the list by position must allow for both cases.
     */
    public final List<PermissionDescBean> getPermissionDescs() {
        List<PermissionDescBean> list = new ArrayList<>();
        PermissionDescBean permissionDescBean = new PermissionDescBean();
        BaseApp.Companion companion = BaseApp.Companion;
        Application instance = companion.getInstance();
        // Declared at the top but assigned only for the last description; it stays null when the
        // Application or its resources are missing.
        String suspensionDesc = null;
        Resources resources;
        // If instance is null, the || short-circuits before resources is assigned and the title is
        // null. Otherwise the non-null Resources captured in the condition is used for getString.
        permissionDescBean.setTitle((instance == null || (resources = instance.getResources()) == null) ? null : resources.getString(R.string.app_permission_camera_title));
        Application instance2 = companion.getInstance();
        Resources resources2;
        // The instance is fetched again rather than reused. Since each string has its own null
        // check, a title and its description can differ in nullness only if getInstance changes
        // between the two calls.
        permissionDescBean.setDesc((instance2 == null || (resources2 = instance2.getResources()) == null) ? null : resources2.getString(R.string.app_permission_camera_desc));
        list.add(permissionDescBean);

        PermissionDescBean permissionDescBean2 = new PermissionDescBean();
        Application instance3 = companion.getInstance();
        Resources resources3;
        permissionDescBean2.setTitle((instance3 == null || (resources3 = instance3.getResources()) == null) ? null : resources3.getString(R.string.app_permission_storage_title));
        Application instance4 = companion.getInstance();
        Resources resources4;
        permissionDescBean2.setDesc((instance4 == null || (resources4 = instance4.getResources()) == null) ? null : resources4.getString(R.string.app_permission_storage_desc));
        list.add(permissionDescBean2);

        PermissionDescBean locationDescBean = new PermissionDescBean();
        Application instance5 = companion.getInstance();
        Resources resources5;
        locationDescBean.setTitle((instance5 == null || (resources5 = instance5.getResources()) == null) ? null : resources5.getString(R.string.app_permission_location_title));
        Application instance6 = companion.getInstance();
        Resources resources6;
        locationDescBean.setDesc((instance6 == null || (resources6 = instance6.getResources()) == null) ? null : resources6.getString(R.string.app_permission_location_desc));
        list.add(locationDescBean);

        PermissionDescBean microphoneDescBean = new PermissionDescBean();
        Application instance7 = companion.getInstance();
        Resources resources7;
        microphoneDescBean.setTitle((instance7 == null || (resources7 = instance7.getResources()) == null) ? null : resources7.getString(R.string.app_permission_microphone_title));
        Application instance8 = companion.getInstance();
        Resources resources8;
        microphoneDescBean.setDesc((instance8 == null || (resources8 = instance8.getResources()) == null) ? null : resources8.getString(R.string.app_permission_microphone_desc));
        list.add(microphoneDescBean);

        // API 31 is Android 12, where the runtime Bluetooth permissions BLUETOOTH_CONNECT and
        // BLUETOOTH_SCAN were added. Below it the entry is left out entirely, not added with empty
        // text.
        if (Build.VERSION.SDK_INT >= 31) {
            PermissionDescBean bluetoothDescBean = new PermissionDescBean();
            Application instance9 = companion.getInstance();
            Resources resources9;
            bluetoothDescBean.setTitle((instance9 == null || (resources9 = instance9.getResources()) == null) ? null : resources9.getString(R.string.app_permission_bluetooth_title));
            Application instance10 = companion.getInstance();
            Resources resources10;
            bluetoothDescBean.setDesc((instance10 == null || (resources10 = instance10.getResources()) == null) ? null : resources10.getString(R.string.app_permission_bluetooth_desc));
            list.add(bluetoothDescBean);
        }
        // Appended after the optional Bluetooth entry, so it is always the last element.
        PermissionDescBean suspensionDescBean = new PermissionDescBean();
        Application instance11 = companion.getInstance();
        Resources resources11;
        suspensionDescBean.setTitle((instance11 == null || (resources11 = instance11.getResources()) == null) ? null : resources11.getString(R.string.app_permission_suspension_window_title));
        Application instance12 = companion.getInstance();
        Resources resources12;
        // suspensionDesc keeps its initial null unless both the instance and its resources are present, so
        // the floating-window description follows the same null rule as the others.
        if (!(instance12 == null || (resources12 = instance12.getResources()) == null)) {
            suspensionDesc = resources12.getString(R.string.app_permission_suspension_window_desc);
        }
        suspensionDescBean.setDesc(suspensionDesc);
        list.add(suspensionDescBean);

        // A new ArrayList is built on every call, so a caller that changes it does not affect
        // later calls.
        return list;
    }

}
