/*
 * IntentService that, for each intent, calls UploadService2's uploadLogs on its worker thread,
 * ignoring the intent's contents, and logs its destruction through UploadInitHelper.logger when
 * one is set.
 */
package com.syronix.iot.union.logupload.task

import android.app.IntentService
import android.content.Intent
import logupload.service.UploadService2
import app.logging.upload.UploadInitHelper

class UploadService: IntentService("UploadService: ") {

    override fun onDestroy() {
        super.onDestroy()
        UploadInitHelper.logger?.log("UploadService: service destroy")
    }

    override fun onHandleIntent(intent: Intent?) {
        // Nothing is uploaded when UploadService2.getInstance() is null.
        UploadService2.getInstance()?.uploadLogs()
    }
}
