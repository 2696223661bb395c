/*
 * Passes the keys of BaiduYunViewModel.downloadMap, copied into a list, to
 * UploadCenter.onDownloadCanceled.
 */
package com.syronix.iot.union.ui.cloudfile.viewmodel

import com.syronix.iot.union.upload.service.UploadCenter

internal fun BaiduYunViewModel.notifyDownloadCanceled() {
    val cancelledIds = BaiduYunViewModel.downloadMap().keys.toList()
    UploadCenter.onDownloadCanceled(cancelledIds)
}
