/*
 * Logs the task and hands it, wrapped in a single-element list, to
 * BaiduYunViewModel.addDownloadTasks; nothing else is done with the upload task here.
 */
package com.syronix.iot.union.upload.manager

import app.common.log.Logger2
import com.syronix.iot.union.ui.cloudfile.viewmodel.BaiduYunViewModel
import com.syronix.iot.union.upload.database.UploadTask

//-----------------------------------------------------------------------------
//  添加百度下载任务
//-----------------------------------------------------------------------------
/**********************************************************************************************
 * @function: 处理上传任务
 **********************************************************************************************/
suspend fun processUploadTask(task: UploadTask) {
    // Fixed marker line that identifies this step in the UploadScheduler log.
    Logger2.log("UploadScheduler", "==== 2")
    Logger2.log("UploadScheduler", "add baidu download task ${task}")
    BaiduYunViewModel.addDownloadTasks(listOf(task))
}
