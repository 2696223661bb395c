/*
 * Converts upload tasks into UploadTaskModel objects and buckets them by UI state (0 finished, 1
 * processing, 2 paused, -1 failed) in a map that always holds all four keys.
 */
package com.baidu.netdisk.upload.chunk.convert

import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog
import com.baidu.netdisk.kernel.util.CollectionUtils
import com.baidu.netdisk.transmit.UploadTaskModel
import com.baidu.netdisk.upload.task.UploadTask3

/**
 * 将上传task列表转化成uploadTaskModel列表
 */
internal object UploadModelBuilder {

    /**
     * 将上传task列表转化成uploadTaskModel列表, 并按照不同的task状态将其分别塞入hashmap中.
     * @return  HashMap<Integer 表任务状态, ArrayList<UploadTaskModel>>
     */
    fun groupTasksByState(uploadTasks: ArrayList<UploadTask3?>): HashMap<Int?, ArrayList<UploadTaskModel>> {
        val uploadTaskModelMap = HashMap<Int?, ArrayList<UploadTaskModel>>()

        val finishTaskModels = ArrayList<UploadTaskModel>()
        val pauseTaskModels = ArrayList<UploadTaskModel>()
        val failedTaskModels = ArrayList<UploadTaskModel>()
        val processingTaskModels = ArrayList<UploadTaskModel>()

        //将任务信息包装为上传任务model的形式
        if (!CollectionUtils.isEmpty(uploadTasks)) {
            // An exception while converting stops the loop, but the buckets filled so far are
            // still returned.
            try {
                val size = uploadTasks.size
                // Null entries are skipped, and the logged index is the position in the input
                // list, nulls included.
                for (index in 0 until size) {
                    val task = uploadTasks[index] ?: continue
                    val model = UploadTaskConverter.toUploadTaskModel(task)
                    when (model.state) {
                        0 -> finishTaskModels.add(model)
                        1 -> processingTaskModels.add(model)
                        2 -> pauseTaskModels.add(model)
                        -1 -> failedTaskModels.add(model)
                    }

                    NetDiskLog.d(
                        "buildUploadModels",
                        "【Upload-Interface】 buildModels model $index : $model"
                    )

                }
            } catch (e: Exception) {
                NetDiskLog.e("buildUploadModels", e.message)
            }
        }

        // The four keys are stored even when the input is empty, so a caller can look up any state
        // and get a list rather than null.
        uploadTaskModelMap[0] = finishTaskModels
        uploadTaskModelMap[1] = processingTaskModels
        uploadTaskModelMap[2] = pauseTaskModels
        uploadTaskModelMap[-1] = failedTaskModels

        return uploadTaskModelMap
    }
}
