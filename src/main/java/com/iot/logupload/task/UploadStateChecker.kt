package com.iot.logupload.task

import log.upload.LogUploader
import lib.log.upload.http.HttpUploader

/**
 * Posted to the UI thread after each upload; it changes no state.
 */
class UploadStateChecker : Runnable {
    override fun run() {
        val config = LogUploader.config
        if (config != null && config.isEnabled) {
            // The upload type is looked up but not used further
            val isHttpUpload = LogUploader.config?.httpClient is HttpUploader
        }
    }
}
