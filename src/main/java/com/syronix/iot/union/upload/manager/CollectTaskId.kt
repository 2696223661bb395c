/*
 * Appends the task's id to taskIds, ignoring the path argument.
 */
package com.syronix.iot.union.upload.manager

import com.syronix.iot.union.upload.database.UploadTask

private fun collectTaskId(taskIds: MutableList<Long>, path: String, task: UploadTask) {
    taskIds += task.id
}
