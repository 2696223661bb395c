/*
 * Callback with one method for each dialog choice, cancel and sure.
 */
package com.syronix.iot.union.appeventupload;

public interface PermissionDialog$PermissionListener {
    void dialogClickCancel();

    void dialogClickSure();
}
