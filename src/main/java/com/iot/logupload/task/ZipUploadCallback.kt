/*
 * Handles the result of a zip upload. finishUpload deletes the zip only when logging is enabled
 * and the client is an HttpUploader, then posts an UploadStateChecker to the UI thread of the top
 * activity. onError and onSuccess each run finishUpload first and then set the upload flag to
 * false or true.
 */
package com.iot.logupload.task

import app.lifecycle.AppStateMonitor
import lib.log.upload.api.UploadCallback
import log.upload.LogUploader
import lib.log.upload.http.HttpUploader
import lib.log.upload.util.FileUtils
import java.io.File

internal class ZipUploadCallback(private val file: File) : UploadCallback {
    fun finishUpload(success: Boolean, message: String) {
        val config = LogUploader.config
        if (config != null && config.isLogEnabled && LogUploader.config?.httpClient is HttpUploader) {
            if (FileUtils.delete(file)) {
                LogUploader.logger?.log("UploadService: zip file del success")
            } else {
                LogUploader.logger?.log("UploadService: zip file del fail , look it at first")
            }
        }else{
            LogUploader.logger?.log("UploadService: zip file , if not http upload , no del file")
        }
        val top = AppStateMonitor.getInstance().topActivity
        // When there is no top activity, nothing is posted.
        top?.runOnUiThread(UploadStateChecker())
    }

    override fun onError(msg: String?) {
        LogUploader.logger?.log("UploadService: zip file upload fail : $msg")
        finishUpload(false,msg.toString())
        LogUploader.setUploadEnabled(false)
    }

    override fun onSuccess() {
        LogUploader.logger?.log("UploadService: zip file upload success")
        finishUpload(true,"")
        LogUploader.setUploadEnabled(true)
    }

}
