// Stand-in for the image selector library (not served): the answer to its permission explanation dialog.
package com.yuyh.library.imgsel.common;

public interface PermissionListener {
    void dialogClickCancel();

    void dialogClickSure();
}
