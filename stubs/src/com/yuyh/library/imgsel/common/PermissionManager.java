// Stand-in for the image selector library (not served): the app shows the camera and storage explanations.
package com.yuyh.library.imgsel.common;

public abstract class PermissionManager {
    public abstract void showCarameDialog(PermissionListener listener);

    public abstract void showStorageDialog(PermissionListener listener);
}
