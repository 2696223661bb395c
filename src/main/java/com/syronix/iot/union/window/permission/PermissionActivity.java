/*
 * Activity that starts a permission request through PermissionUtil when it is created. When the
 * request returns, it reports the granted or refused result to a static listener and then closes
 * itself.
 */
package com.syronix.iot.union.window.permission;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import core.union.iot.ui.floatwindow.permission.PermissionUtil;

public class PermissionActivity extends AppCompatActivity {

    /**
     * This static listener must be set before the activity starts, because onActivityResult calls
     * it on API 23 and above without a null check.
     */
    public static PermissionListener permissionListener;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Below API 23 neither callback fires, and the activity just finishes.
        if (Build.VERSION.SDK_INT >= 23) {
            if (PermissionUtil.isGranted(this)) {
                permissionListener.onSuccess();
            } else {
                permissionListener.onFail();
            }
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PermissionUtil.request(this);
    }

    public interface PermissionListener {
        void onSuccess();

        void onFail();
    }

}
