/*
 * Maps each task to its id and hands the whole list to batchCancelUpload.
 */
package com.syronix.iot.union.ui.cloudfile.viewmodel

import com.syronix.iot.union.upload.database.UploadTask

internal fun BaiduYunViewModel.batchCancelTasks(
    dstTasks: List<UploadTask>
) {
    val taskIds = dstTasks.map { it.id }
    batchCancelUpload(taskIds)
}
