/*
 * Passes the destination upload entries to the view model's uploadEntries, skipping the call when
 * the list is empty.
 */
package com.syronix.iot.union.ui.cloudfile.viewmodel

import android.content.Context
import upload.entity.UploadEntity

internal suspend fun BaiduYunViewModel.addUploadFromDownloadEntry(
    context: Context,
    dstEntries: MutableList<UploadEntity>
) {
    if (dstEntries.isNotEmpty()) {
        uploadEntries(context, dstEntries)
    }
}
