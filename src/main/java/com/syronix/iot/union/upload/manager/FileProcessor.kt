/*
 * Turns a batch of upload entities into stored upload tasks, checks that the cache has room, then
 * copies each source into the app cache and records the resulting file. processBatchFiles drives
 * the flow: preCreateAllTask inserts each task through the DAO and queues its id with the
 * scheduler, then copyUriToTempFileAndExecuteTask runs one coroutine per task on a fixed thread
 * pool. Failures are reported through the scheduler's notifyFailure with the task copied to CANCEL
 * status. Tasks are created first because the copy step and the later DAO update rely on the
 * database id.
 */
package com.syronix.iot.union.upload.manager

import android.content.ContentResolver
import android.content.Context
import com.baidu.homework.base.InitApplication
import com.syronix.iot.union.upload.data.UploadSource
import com.syronix.iot.union.upload.data.UploadStatus
import com.syronix.iot.union.upload.database.UploadDao
import com.syronix.iot.union.upload.database.UploadTask
import app.log.init.Logger
import upload.config.UploadConfig
import upload.entity.UploadEntity
import upload.entity.UploadError
import upload.util.FileUtils2
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.concurrent.Executors
import kotlin.io.copyTo
import kotlin.io.use
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class FileProcessor(
    private val uploadScheduler: UploadScheduler,
    private val uploadDao: UploadDao,
    private val config: UploadConfig,
) {

    /**
     * The pool size, config.maxConcurrentTasks, limits how many copies run at the same time.
     */
    private val dispatcher = Executors.newFixedThreadPool(config.maxConcurrentTasks).asCoroutineDispatcher()

    suspend fun processBatchFiles(entities: List<UploadEntity>) {
        val context = InitApplication.getApplication()
        Logger.debug("UploadScheduler_FileProcessor", "processBatchFiles:entities:$entities")

        val taskList = preCreateAllTask(context, entities)
        val requiredSpace = calculateTotalRequiredSpace(taskList)
        // The check runs after the tasks are inserted and queued. If the summed sizes do not fit
        // in cacheDir, every task is reported with StorageFullError and no copy starts.
        if (!FileUtils2.hasEnoughSpace(context.cacheDir, requiredSpace)) {
            taskList.map { task ->
                task.copy(status = UploadStatus.CANCEL)
            }.forEach { task ->
                setTaskStatus(
                    task,
                    UploadError.StorageFullError
                )
            }
            return
        }

        Logger.debug("UploadScheduler_FileProcessor", "processBatchFiles->taskList:$taskList")
        copyUriToTempFileAndExecuteTask(context, taskList)
    }

    /**
     * 创建上传任务
     */
    private suspend fun preCreateAllTask(context: Context, uploadEntities: List<UploadEntity>): List<UploadTask> {
        return withContext(Dispatchers.Default) {
            val result = mutableListOf<UploadTask>()

            uploadEntities.forEach { entity ->
                val task = buildUploadTask(context, entity)

                // The id is queued straight after insert, so removeTaskIfActive can later find it
                // with isQueued.
                uploadScheduler.addToQueue(task.id)

                Logger.debug("UploadScheduler_FileProcessor", "preCreateAllTask->task:$task")
                result.add(task)
            }
            result
        }
    }

    /**
     * 将 URI 转换为临时文件，
     */
    private suspend fun copyUriToTempFileAndExecuteTask(context: Context, taskList: List<UploadTask>) = coroutineScope {
        val jobList = mutableListOf<Job>()

        taskList.forEach { task ->
            jobList += launch(dispatcher) {
                Logger.debug("UploadScheduler_FileProcessor", "thread:${Thread.currentThread().name}")

                val startTime = System.currentTimeMillis()
                // The content branch of copyToCacheAndResolve has already reported the specific
                // error before it rethrows. This catch only cancels the task and stops this job.
                val (fileName, filePath) = try {
                    copyToCacheAndResolve(context, task)
                } catch (e: Exception) {
                    uploadScheduler.cancelUpload(listOf(task.id))
                    Logger.error("UploadScheduler_FileProcessor", "cancel upload", e)
                    return@launch
                }

                Logger.debug("UploadScheduler_FileProcessor", "copy:$fileName,cost:${System.currentTimeMillis() - startTime}")
                val file = File(filePath)
                updateTaskFile(task, fileName, file)

                removeTaskIfActive(task.id)
            }
        }
        // Inside coroutineScope, joinAll makes the call return only after every copy job has
        // finished.
        jobList.joinAll()
    }

    /**
     * Only ids still reported as queued are passed to enqueueTasks with false. A task cancelled
     * while its copy ran is skipped.
     */
    private fun removeTaskIfActive(id: Long) {
        if (uploadScheduler.isQueued(id)) {
            uploadScheduler.enqueueTasks(listOf(id), false)
        }
    }

    @Throws(FileNotFoundException::class)
    private fun copyToCacheAndResolve(
        context: Context,
        task: UploadTask,
    ): Pair<String, String> {
        // The display name is cut down to its last path segment.
        var fileName = FileUtils2.getDisplayName(context, task.uri!!).let { File(it).name }
        var path = ""
        if (ContentResolver.SCHEME_CONTENT == task.uri!!.scheme) {
            // A content uri is copied into cacheDir under a unique name. That name also replaces
            // an empty display name.
            val uniqueFileName = FileUtils2.buildUniqueFileName(fileName)
            fileName = fileName.ifEmpty { uniqueFileName }
            val target = File(context.cacheDir, uniqueFileName)
            try {
                // If openInputStream returns null, nothing is written but path is still set. The
                // length check below then reports InvalidFileSizeError, because length() is 0 for
                // a missing file.
                context.contentResolver.openInputStream(task.uri!!)?.use { i ->
                    target.outputStream().use { o ->
                        i.copyTo(o)
                    }
                }
                path = target.absolutePath
            } catch (e: Exception) {
                // The partial copy is deleted. The error is mapped as SecurityException to
                // FileReadError, IOException to FileWriteError, and anything else to UnknownError.
                // It is then rethrown so the caller cancels the task.
                FileUtils2.deleteFileSafely(target)
                when (e) {
                    is SecurityException -> {
                        setTaskStatus(task, UploadError.FileReadError(e))
                    }

                    is IOException -> {
                        setTaskStatus(task, UploadError.FileWriteError(e))
                    }

                    else -> {
                        setTaskStatus(task, UploadError.UnknownError(e))
                    }
                }
                throw e
            }
            // 复制后的文件为空时上报错误
            if (target.length() <= 0) {
                setTaskStatus(task, UploadError.InvalidFileSizeError)
            }
        } else if (ContentResolver.SCHEME_FILE == task.uri!!.scheme) {
            val file = File(task.uri!!.path ?: "")
            // A file uri is used in place without copying. A missing file fails unless the source
            // is BAIDU_YUN; in that case the name and path come from the uri even if no file
            // exists.
            if (!file.exists() && task.uploadSource != UploadSource.BAIDU_YUN) {
                setTaskStatus(task, UploadError.FileReadError(null))
            } else {
                fileName = file.name
                path = task.uri!!.path ?: ""
            }
        } else {
            // Any other scheme fails, and the function returns an empty path.
            setTaskStatus(task, UploadError.FileReadError(null))
        }
        return fileName to path
    }

    private fun setTaskStatus(task: UploadTask, error: UploadError) {
        uploadScheduler.notifyFailure(
            task.copy(status = UploadStatus.CANCEL),
            error
        )
    }

    private fun buildUploadTask(context: Context, entity: UploadEntity): UploadTask {
        val isBaiduUploadTask = entity.uploadSource == UploadSource.BAIDU_YUN
        var fileName = FileUtils2.getDisplayName(context, entity.uri).let { File(it).name }
        val chunkSize = if (isBaiduUploadTask) {
            // For BAIDU_YUN the size comes from baiduFileSize, with null treated as 0. Other
            // sources query the uri for its size.
            entity.baiduFileSize ?: 0L
        } else {
            FileUtils2.getFileSize(context, entity.uri)
        }

        // The chunkSize field gets config.chunkSizeBytes converted to megabytes by integer
        // division, so 5242880 gives 5. The measured size held in the local chunkSize goes into
        // totalSize.
        return UploadTask(
            uri = entity.uri,
            fileName = fileName,
            filePath = "",
            chunkSize = config.chunkSizeBytes / 1024 / 1024,
            totalSize = chunkSize,
            lastModified = 0L,
            uploadSource = entity.uploadSource,
            expireMonth = entity.expireMonth,
            autoDelete = entity.autoDelete,
            aiplMode = entity.aiplMode,
            baiduFsId = entity.baiduFsId,
        ).let {
            // insert returns the new row id, and the task copy handed back carries that id.
            it.copy(
                id = uploadDao.insert(it),
            )
        }
    }

    /**
     * Negative sizes count as zero, so sizes 100, -1 and 50 give 150.
     */
    private fun calculateTotalRequiredSpace(taskList: List<UploadTask>) =
        taskList.sumOf { maxOf(it.totalSize, 0) }

    fun updateTaskFile(
        task: UploadTask,
        originalFileName: String,
        file: File,
    ) {
        val isBaiduUploadTask = task.uploadSource == UploadSource.BAIDU_YUN
        val path = file.path
        val lastModified = file.lastModified()
        // A BAIDU_YUN task whose local file has zero length keeps its earlier totalSize. Every
        // other task takes the file length, so a BAIDU_YUN size of 900 stays 900 when length()
        // returns 0.
        val totalSize = if (isBaiduUploadTask && file.length() == 0L) task.totalSize else file.length()
        uploadDao.update(
            task.copy(
                fileName = originalFileName,
                filePath = path,
                totalSize = totalSize,
                lastModified = lastModified,
            ),
        )
    }
}
