/*
 * Collects the ids of pendingTasks and passes them to batchResumeUpload together.
 */
package com.syronix.iot.union.ui.cloudfile.viewmodel

internal fun BaiduYunViewModel.resumeAllDownloads() {
    val taskIds = BaiduYunViewModel.pendingTasks().map { it.id }
    batchResumeUpload(taskIds)
}
