/*
 * Serves as the upload entry point. It passes upload state changes on to every registered
 * IUploadListener and runs upload operations on background ThreadJobs: create, delete, query,
 * pause, resume, restart and re-upload. Each job builds an UploadTaskManagerProxy from the current
 * account's bduss and uid and reports back through a ResultCallback that wraps the caller's
 * IUploadCallback. Creating tasks first expands local directories into pairs of a remote target
 * directory and the file uris to upload. It then checks the configured file count limit, logs
 * statistics and adds each pair to the upload list. Deleting tasks notifies the listeners before
 * removal is requested.
 */
package com.baidu.netdisk.upload

import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import com.baidu.netdisk.ApaasBase
import com.baidu.netdisk.BaseApplication
import com.baidu.netdisk.IUploadListener
import com.baidu.netdisk.account.AccountUtils
import com.baidu.netdisk.config.PersonalConfig
import com.baidu.netdisk.executor.NetdiskExecutor
import com.baidu.netdisk.external.ErrorCode
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog
import com.baidu.netdisk.kernel.util.CollectionUtils
import com.baidu.netdisk.kernel.util.network.ConnectivityState
import com.baidu.netdisk.statistics.NetdiskStatisticsLogForMutilFields
import com.baidu.netdisk.statistics.ThreadJob
import com.baidu.netdisk.upload.base.IUploadCallback
import com.baidu.netdisk.upload.base.PathAwareFileFilter
import com.baidu.netdisk.upload.base.ResultCallback
import com.baidu.netdisk.upload.base.UploadInfoGenerator
import com.baidu.netdisk.upload.chunk.convert.UploadModelBuilder
import com.baidu.netdisk.upload.chunk.convert.UploadResult
import com.baidu.netdisk.upload.job.GetAllUploadTasksJob
import com.baidu.netdisk.upload.service.NetdiskService
import com.baidu.netdisk.upload.task.IUploadTaskManager
import com.baidu.netdisk.upload.task.UploadTaskManagerProxy
import com.baidu.netdisk.upload.task.UploadTaskParams
import java.io.File
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 上传接口类
 */
class UploadInterface : IUploadListener {

    /**
     * 用于进行状态分发的 handler 类
     */
    @JvmField
    var dispatcher = TransferHandler(this)

    /**
     * 上传监听者
     */
    @JvmField
    val listeners = CopyOnWriteArraySet<IUploadListener>()

    /**
     * 更新各个 uploadUri 上传的状态
     *
     * @param operationType
     * @param taskId
     * @param model
     */
    override fun onStateChange(operationType: Int, taskId: Int, model: UploadResult) {
        // With no listeners the state change is only logged and dropped; nothing is queued for
        // listeners that register later.
        if (CollectionUtils.isEmpty(listeners)) {
            NetDiskLog.w("NetdiskOperation", "【Upload-Interface】 onStateChange 无监听者 state " + operationType)
            return
        }
        // The try wraps the whole loop, so an exception from one listener stops delivery to the
        // remaining listeners for this change and is only logged. Iterating the
        // CopyOnWriteArraySet walks a snapshot, so adding or removing listeners meanwhile does not
        // throw.
        try {
            for (uploadListener in listeners) {
                NetDiskLog.w("NetdiskOperation", "【Upload-Interface】 onStateChange state " + operationType + " id " + taskId + " model " + model)
                uploadListener.onStateChange(operationType, taskId, model)
            }
        } catch (ex: Exception) {
            NetDiskLog.w("NetdiskOperation", "onStateChange ex:$ex")
        }
    }

    /**
     * Recursively walks a local directory whose remote target is dirUri. For example, walking
     * /sdcard/a with target /up/a adds (/up/a, uris of a's direct files), then recurses into
     * /sdcard/a/b with target /up/a/b, so the remote tree mirrors the local one.
     */
    private fun collectFileTree(file: File, dirUri: File, pairs: ArrayList<Pair<File, List<Uri>>>) {
        // listFiles returns null when the path is not a directory or cannot be read; that case is
        // treated as an empty directory.
        val listFiles: Array<File> = file.listFiles() ?: arrayOf()

        val fileUris = listFiles.asSequence().filter { it.isFile }.map { Uri.fromFile(it) }.toList()
        // A directory with no direct files adds no pair, but its subdirectories are still walked
        // below.
        if (fileUris.isNotEmpty()) {
            pairs.add(dirUri to fileUris)
        }
        listFiles.asSequence().filter { it.isDirectory }
                .forEach {
                    collectFileTree(it, File(dirUri, it.name), pairs)
                }
    }

    /**
     * The first pair always maps dirUri to all input uris as given, directory uris included. After
     * that, each local directory among them adds pairs for its contents.
     */
    private fun buildUploadPairs(uris: List<Uri>, dirUri: File): ArrayList<Pair<File, List<Uri>>> {
        val pairs: ArrayList<Pair<File, List<Uri>>> = ArrayList()

        pairs.add(dirUri to uris)

        // Only file-scheme uris are expanded; content uris and uris with a null scheme (the equals
        // call then yields false) stay as single entries in the first pair.
        uris.asSequence().filter { it.scheme.equals(ContentResolver.SCHEME_FILE) }
                .map { it.path }
                .filterNotNull()
                .map { File(it) }
                .filter { it.isDirectory }
                .forEach {
                    collectFileTree(it, File(dirUri, it.name), pairs)
                }
        return pairs
    }

    /**
     * Background job for one create request; the whole batch either fails the count check or is
     * added pair by pair.
     */
    class CreateUploadTaskJob(private val uploadInterface: UploadInterface, private val uris: List<Uri>, private val dirPath: String, private val uploadCallback: IUploadCallback, name: String) : ThreadJob(name) {

        override fun performExecute() {
            val pairs: List<Pair<File, List<Uri>>> = uploadInterface.buildUploadPairs(uris, File(dirPath))
            // checkout the file count limit
            val limit: Int = PersonalConfig.getInstance().`getInt`("MAX_UPLOAD_FILE_COUNT", -1)
            // The limit comes from personal config with a default of -1, so a limit of zero or
            // less disables the check.
            if (limit > 0) {
                // Counts every uri in every pair, including directory uris in the first pair.
                // Uploading one folder holding 3 files counts 1 + 3 = 4, which fails a limit of 3.
                var numFile: Int = pairs.map { it.second }.flatten().size
                if (numFile > limit) {
                    // Rejects the whole batch before any task is added or any statistic is logged.
                    ResultCallback(uploadCallback).onResult(UploadResult.fromErrorCode(ErrorCode.ERROR_UPLOAD_FILE_COUNT_ERROR))
                    return
                }
            }
            // Statistics cover only local regular files; directory uris and non-file uris are
            // skipped.
            pairs.map { it.second }
                    .flatten()
                    .asSequence()
                    .filter { it.scheme.equals(ContentResolver.SCHEME_FILE) }
                    .mapNotNull { it.path }
                    .map { File(it) }
                    .filter { it.isFile }
                    .forEach {
                        NetdiskStatisticsLogForMutilFields.getInstance().updateCount("create_upload_task", it.name, it.length().toString())
                    }

            // Each pair triggers its own add2UploadList call with a new ResultCallback around the
            // same uploadCallback, so the caller may receive one result per pair.
            pairs.forEach { (file, uris) ->

                val bduss = AccountUtils.getInstance().bduss
                val uid = AccountUtils.getInstance().uid
                val params = UploadTaskParams(bduss, uid)

                val filter = PathAwareFileFilter(uris.size)
                // The pair's File is used only for its absolute path, which serves as the remote
                // target directory for these uris.
                val infoGenerator = UploadInfoGenerator(uris, filter, file.absolutePath)

                UploadTaskManagerProxy(AccountUtils.getInstance().bduss, AccountUtils.getInstance().uid).add2UploadList(infoGenerator, params, ResultCallback(uploadCallback))
            }
        }
    }

    /**
     * Background job for deletion. Listeners hear of each known task before the manager is asked
     * to remove the ids.
     */
    class DeleteTaskJob(private val uploadInterface: UploadInterface, private val taskIds: List<Int?>, uploadCallback: IUploadCallback?, name: String) : ThreadJob(name) {
        private val uploadCallback: IUploadCallback?

        override fun performExecute() {
            NetDiskLog.d("NetdiskOperation", "【Upload-Interface】 删除上传任务 开始")
            // Empty ids report a parameter error only when a callback was given; otherwise the job
            // ends silently.
            if (CollectionUtils.isEmpty(taskIds)) {
                if (null != uploadCallback) {
                    ResultCallback(uploadCallback).onResult(UploadResult.fromErrorCode(ErrorCode.ERROR_PARAMS_ERROR))
                }
                return
            }
            val bduss = AccountUtils.getInstance().bduss
            val uid = AccountUtils.getInstance().uid
            val deleteTaskManager = UploadTaskManagerProxy(bduss, uid)
            // Only tasks the manager returns for these ids are notified. Every id, found or not,
            // is still passed to removeTask below.
            val tasks = deleteTaskManager.getUploadState(taskIds)
            tasks.forEach { uploadTask ->
                NetdiskStatisticsLogForMutilFields.getInstance().updateCount("delete_upload_task", uploadTask.name, uploadTask.taskType.toString())
                // The deletion reaches every listener as operation type -2 with an ERROR_DEFAULT
                // result, through the same fan-out as other state changes.
                uploadInterface.onStateChange(-2, uploadTask.taskId, UploadResult.fromErrorCode(ErrorCode.ERROR_DEFAULT))
            }
            deleteTaskManager.removeTask(taskIds, false, ResultCallback(uploadCallback))
            NetDiskLog.d("NetdiskOperation", "【Upload-Interface】 删除上传任务 结束")
        }

        init {
            this.uploadCallback = uploadCallback


        }
    }

    companion object {

        /**
         * 查询上传状态
         *
         * @param taskIds
         * @param uploadCallback
         */
        @JvmStatic
        fun queryUploadState(taskIds: List<Int?>, uploadCallback: IUploadCallback) {
            // All work, including the empty-ids check, runs on the started ThreadJob, so results
            // arrive off the caller's thread.
            val job: ThreadJob = object : ThreadJob("NetdiskUpload") {
                override fun performExecute() {
                    NetDiskLog.d("NetdiskOperation", "【Upload-Interface】 getUploadState 开始")
                    val bduss: String = AccountUtils.getInstance().getBduss()
                    val uid: String = AccountUtils.getInstance().getUid()
                    val uploadTaskManager = UploadTaskManagerProxy(bduss, uid)
                    if (CollectionUtils.isEmpty(taskIds)) {
                        ResultCallback(uploadCallback).onResult(UploadResult.fromErrorCode(ErrorCode.ERROR_PARAMS_ERROR))
                        return
                    }
                    val tasks = uploadTaskManager.getUploadState(taskIds)
                    // An ERROR_DEFAULT result carries the success payload; the tasks are grouped
                    // by state into uploadTasksByType.
                    val model = UploadResult.fromErrorCode(ErrorCode.ERROR_DEFAULT)
                    model.uploadTasksByType = UploadModelBuilder.groupTasksByState(tasks)
                    // The callback fires before the closing log line; a null task list is logged
                    // as 0 tasks.
                    ResultCallback(uploadCallback).onResult(model)
                    if (tasks == null) {
                        NetDiskLog.d("NetdiskOperation", "【Upload-Interface】 getUploadState 总任务数：0 结束")
                    } else {
                        NetDiskLog.d("NetdiskOperation", "【Upload-Interface】 getUploadState 总任务数：" + tasks.size + " 结束")
                    }
                }
            }
            job.start()
        }

        @JvmStatic
        fun scheduleUploadJob(callback: IUploadCallback) {
            val job = GetAllUploadTasksJob(callback)
            // Unlike the other operations, this job is queued on the executor's scheduler instead
            // of being started directly.
            NetdiskExecutor.instance.scheduler.addJobWithMiddle(job)
        }

        /**
         * 暂停上传任务
         *
         * @param taskIds
         * @param uploadCallback
         */
        @JvmStatic
        fun pauseUploadTasks(taskIds: List<Int>, uploadCallback: IUploadCallback) {
            val job: ThreadJob = object : ThreadJob("NetdiskUpload") {
                override fun performExecute() {
                    NetDiskLog.d("NetdiskOperation", "【Upload-Interface】 暂停上传任务 开始")
                    // Validation runs inside the job here, so even a parameter error is reported
                    // from the background thread.
                    if (CollectionUtils.isEmpty(taskIds)) {
                        ResultCallback(uploadCallback).onResult(UploadResult.fromErrorCode(ErrorCode.ERROR_PARAMS_ERROR))
                        return
                    }
                    val bduss: String = AccountUtils.getInstance().getBduss()
                    val uid: String = AccountUtils.getInstance().getUid()
                    val uploadTaskManager = UploadTaskManagerProxy(bduss, uid)
                    uploadTaskManager.pauseTasks(taskIds, ResultCallback(uploadCallback))
                    NetDiskLog.d("NetdiskOperation", "【Upload-Interface】 暂停上传任务 结束")
                }
            }
            job.start()
        }

        /**
         * 恢复上传任务
         *
         * @param operation    0 : 根据任务 id 恢复任务，1 : 重启上传调度服务，2 : 根据任务 id 重新上传
         * @param taskIds
         * @param uploadCallback
         */
        @JvmStatic
        fun operateUploadTasks(operation: Int, taskIds: List<Int?>, uploadCallback: IUploadCallback) {
            // Validation and the connectivity check run on the caller's thread, so those errors
            // reach the callback synchronously. The closing log line is written once the job
            // starts, not when it finishes.
            NetDiskLog.d("NetdiskOperation", "【Upload-Interface】 恢复上传任务 开始")
            if (CollectionUtils.isEmpty(taskIds)) {
                ResultCallback(uploadCallback).onResult(UploadResult.fromErrorCode(ErrorCode.ERROR_PARAMS_ERROR))
                return
            }
            // The missing-network error applies to every operation code, including the service
            // restart.
            if (!ConnectivityState.isConnected(BaseApplication.getInstance())) {
                ResultCallback(uploadCallback).onResult(UploadResult.fromErrorCode(ErrorCode.ERROR_NETWORK_NO_CONNECTION))
                return
            }
            val runnable: ThreadJob = object : ThreadJob("NetdiskUpload") {
                override fun performExecute() {
                    val bduss: String = AccountUtils.getInstance().getBduss()
                    val uid: String = AccountUtils.getInstance().getUid()
                    val uploadTaskManager: IUploadTaskManager = UploadTaskManagerProxy(bduss, uid)
                    // Codes follow the KDoc above; any other value yields a parameter error from
                    // inside the job.
                    when (operation) {
                        0 -> uploadTaskManager.resumeToRunning(taskIds, ResultCallback(uploadCallback))
                        1 -> {
                            // The task ids are only required to be non-empty here. The restart
                            // action is sent to NetdiskService, and ERROR_DEFAULT is reported at
                            // once without waiting for the restart.
                            BaseApplication.mContext.startService(Intent(BaseApplication.mContext, NetdiskService::class.java).setAction("com.baidu.netdisk.ACTION_RESTART_SCHEDULERS"))
                            ResultCallback(uploadCallback).onResult(UploadResult.fromErrorCode(ErrorCode.ERROR_DEFAULT))
                        }
                        2 -> uploadTaskManager.reUpload(taskIds, ResultCallback(uploadCallback))
                        else -> ResultCallback(uploadCallback).onResult(UploadResult.fromErrorCode(ErrorCode.ERROR_PARAMS_ERROR))
                    }
                }
            }
            runnable.start()
            NetDiskLog.d("NetdiskOperation", "【Upload-Interface】 恢复上传任务 结束")
        }

        @JvmStatic
        fun checkLoggedIn(callback: IUploadCallback): Boolean {
            // Counts as logged in only when both the token and the account info are non-null.
            val isLogin: Boolean = ApaasBase.instance.token != null && ApaasBase.instance.accountInfo != null
            NetDiskLog.d("NetdiskOperation", "【Upload-Interface】 调用接口前进行登录校验 isLogin $isLogin")
            if (!isLogin) {
                var result: UploadResult = UploadResult.fromErrorCode(ErrorCode.ERROR_NOT_LOGIN)
                // The callback is invoked only on failure; on success the method just returns true
                // and the caller proceeds.
                callback!!.onResult(result)
            }
            return isLogin
        }
    }
}
