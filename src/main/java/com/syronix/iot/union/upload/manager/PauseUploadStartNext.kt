/*
 * Delegates to startNextTask; pauseUploadTasks calls it for every paused task.
 */
package com.syronix.iot.union.upload.manager

internal fun pauseUploadStartNext(self: UploadScheduler) {
    self.startNextTask()
}
