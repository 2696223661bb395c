/*
 * Logs each upload error message as a warning; values must be Strings, or the cast throws.
 */
package com.syronix.iot.union.ui.cloudfile.aicamera

import androidx.lifecycle.Observer
import app.common.log.Logger2

class UploadErrorObserver<T>: Observer<T> {
    override fun onChanged(errMsg: T) {
        Logger2.warn("AIPictureActivity", "ai picture uploadErrorMsgLiveData:errMsg=${errMsg as String}")
    }
}
