/*
 * Reports download progress for downPaths and then failures for failedPaths to UploadCenter, in
 * that order.
 */
package com.syronix.iot.union.ui.cloudfile.viewmodel

import com.syronix.iot.union.upload.service.UploadCenter

internal suspend fun notifyDownloadState(downPaths: List<String>, failedPaths: List<String>) {
    UploadCenter.onDownloadProgress(downPaths)
    UploadCenter.onDownloadFailed(failedPaths)
}
