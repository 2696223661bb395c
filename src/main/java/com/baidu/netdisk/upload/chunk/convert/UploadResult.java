/*
 * Outcome passed to IUploadCallback: a success flag, error details, tasks grouped by type, and
 * free-form data.
 */
package com.baidu.netdisk.upload.chunk.convert;

import com.baidu.netdisk.external.ErrorCode;
import com.baidu.netdisk.transmit.UploadTaskModel;

import java.util.ArrayList;
import java.util.HashMap;

public final class UploadResult {

    public boolean success = false;

    public UploadControlModel errorInfo;

    // Callers also read and set it as controlModel.
    public UploadControlModel getControlModel() { return errorInfo; }

    /**
     * Writes the same field as errorInfo under its other name.
     */
    public void setControlModel(UploadControlModel model) { errorInfo = model; }

    public HashMap<Integer, ArrayList<UploadTaskModel>> uploadTasksByType;

    public Object data;

    public static UploadResult fromErrorCode(ErrorCode errorCode) {
        UploadResult result = new UploadResult();
        // Success is true only when the errno matches ERROR_DEFAULT's. For example, passing
        // ERROR_DEFAULT gives success true, with its errno and errmsg still recorded.
        result.success = errorCode.mErrno == ErrorCode.ERROR_DEFAULT.mErrno;

        UploadControlModel errorInfo = new UploadControlModel();
        errorInfo.errno = errorCode.mErrno;
        errorInfo.errmsg = errorCode.mErrmsg;
        result.errorInfo = errorInfo;

        result.data = null;
        return result;
    }
}
