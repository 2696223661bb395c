/* STAND-IN of the vendor permission SDK's service (not served): answers from the app's granted permissions. */
package com.baidu.homework.permission.api;

import androidx.core.content.ContextCompat;

import com.baidu.homework.base.InitApplication;

import android.content.pm.PackageManager;

public class IPermissionCheckService {
    public boolean hasPermissions(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(InitApplication.getApplication(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
