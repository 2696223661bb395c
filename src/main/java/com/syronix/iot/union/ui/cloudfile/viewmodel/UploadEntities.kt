/*
 * Shows limit toasts as requested, then starts upload with the given entities unless the list is
 * empty.
 */
package com.syronix.iot.union.ui.cloudfile.viewmodel

import android.content.Context
import app.common.log.Logger2
import upload.entity.UploadEntity
import com.syronix.iot.union.zoomimagelib2.R

internal fun BaiduYunViewModel.uploadEntities(
    needToastSizeLimitation: Boolean,
    context: Context,
    needToastUploadCountLimitation: Boolean,
    entitiesToUpload: List<UploadEntity>
) {
    if (needToastSizeLimitation) {
        toastData.value = context.getString(R.string.local_file_out_of_length)
    }
    // With both flags set, toastData receives the size message and then the count message, ending
    // on the count message.
    if (needToastUploadCountLimitation) {
        toastData.value = context.getString(R.string.upload_file_out_of_limitation_1)
    }
    if (entitiesToUpload.isEmpty()) {
        Logger2.warn("BaiduYunViewModel", "no entity to upload")
    } else {
        upload(entitiesToUpload)
    }
}
