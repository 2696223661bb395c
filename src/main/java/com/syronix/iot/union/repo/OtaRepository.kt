/*
 * Wraps the OTA endpoints of OtaService for app and earbud update checks, and stores whether an
 * update exists in StatusCache whenever a check succeeds. startDownload fetches a firmware file
 * into the download cache folder and turns the okdownload listener callbacks into a Flow of
 * DownloadInfo progress events. It also records the URL and target path in the repository's
 * fields. filePath therefore names the file from the most recent startDownload call, and
 * isFileMd5Matched can then check that file against an expected hash.
 */
package com.syronix.iot.union.repo

import app.net.model.ApiResult
import app.util.StatusCache
import app.filecache.FileManager
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist
import com.syronix.iot.union.log.CacheType
import com.syronix.iot.union.mid.app_api.bean.AppOneKeyUpGradeRespData
import com.syronix.iot.union.mid.app_api.bean.AppOtaInfoRespData
import com.syronix.iot.union.mid.app_api.bean.AppUpGradeInfo
import com.syronix.iot.union.repo.service.OtaService
import download.util.DownloadInfo
import app.common.log.Logger2
import network.result.Md5Util
import java.io.File
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class OtaRepository(private val otaService: OtaService) {
    /**
     * Holds the URL passed to the latest startDownload call.
     */
    private var downloadUrl: String? = null
    /**
     * Stays empty until startDownload runs. After that it holds the fixed path headset_ota.bin
     * inside the download cache folder, and only this class can change it.
     */
    var filePath = ""
        private set

    suspend fun checkAppOtaInfo(): ApiResult<AppUpGradeInfo> {
        return otaService.checkAppOtaInfo().apply {
            if (this is ApiResult.Success) {
                // The flag is true only when haveUpdate is exactly 1. A null value, or any other
                // number, stores false.
                StatusCache.setActive(this.value?.haveUpdate == 1)
            }
        }
    }

    /**
     * A missing file gives false without hashing anything. Otherwise the result is a plain,
     * case-sensitive string comparison, so targetMd5str must use the same text form that
     * Md5Util.fileMd5 produces.
     */
    fun isFileMd5Matched(targetMd5str: String, filePath: String): Boolean {
        val file = File(filePath)
        if (!file.exists()) {
            return false
        }
        val sourceMd5str = Md5Util.fileMd5(file)

        return targetMd5str == sourceMd5str
    }

    suspend fun retrieveOtaInfo(earSN: Long): ApiResult<AppOtaInfoRespData> {
        return otaService.retrieveOtaInfo(earSN).apply {
            if (this is ApiResult.Success) {
                // Stores the flag per earbud, keyed by serial number. It is true only when
                // hasUpgrade is exactly 1.
                StatusCache.setLongFlag(earSN, this.value?.hasUpgrade == 1)
            }
        }
    }

    suspend fun getOneKeyUpGradeInfo(oneId: Long?): ApiResult<AppOneKeyUpGradeRespData> {
        return otaService.sendOneKeyUpGrade(oneId)
    }

    /**
     * The flow is cold. Each collection resets downloadUrl and filePath, deletes any file at the
     * target path and enqueues a new task.
     */
    fun startDownload(url: String): Flow<DownloadInfo> = channelFlow {
        //ota固件默认路径处理
        val folder = FileManager.getCacheTypeFolder(CacheType.Download)
        downloadUrl = url
        filePath = "${folder.absolutePath}${File.separator}headset_ota.bin"
        // Removes any earlier firmware file at this path before the task starts, so the file found
        // there afterwards comes from this download.
        val old = File(filePath)
        if (old.exists()) {
            old.delete()
        }

        val mTask = DownloadTask.Builder(url, folder).apply {
            this.setFilename("headset_ota.bin")
            // Progress callbacks arrive at most once every 30 ms.
            this.setMinIntervalMillisCallbackProcess(30)
            setPassIfAlreadyCompleted(true)
        }.build()

        // These are set in connected and read later in taskEnd. If connected never fires, both
        // stay 0.
        var downloadSize = 0L
        var fileSize = 0L

        mTask.tag = url
        // DownloadInfo 状态：1 下载中，2 完成，3 失败
        mTask.enqueue(object : DownloadListener1() {
            override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {
                downloadSize = currentOffset
                fileSize = totalLength
                // trySendBlocking makes the listener thread wait until the channel accepts the
                // event, so no progress update is dropped.
                trySendBlocking(DownloadInfo(1, totalLength, currentOffset))
                Logger2.log("connected,downloadSize:$downloadSize,fileSize:$fileSize")
            }

            override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
                trySendBlocking(DownloadInfo(1, totalLength, currentOffset))
                Logger2.log("progress,task:${task.id},currentOffset:$currentOffset,totalLength:$totalLength")
            }

            override fun retry(task: DownloadTask, cause: ResumeFailedCause) {
                Logger2.log("retry,task${task.id},cause:$cause")
            }

            override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, model: Listener1Assist.Listener1Model) {
                Logger2.log("taskEnd，task${task.id},cause:$cause,realCause:$realCause")
                // Both terminal events report fileSize as both sizes. For example, after connected
                // reports 1048576, completion sends DownloadInfo(2, 1048576, 1048576).
                if (cause == EndCause.COMPLETED) {
                    trySendBlocking(DownloadInfo(2, fileSize, fileSize))
                } else {
                    trySendBlocking(DownloadInfo(3, fileSize, fileSize))
                }
            }

            override fun taskStart(task: DownloadTask, model: Listener1Assist.Listener1Model) {
                Logger2.log("taskStart,task:$task")
            }
        }
        )
        // awaitClose keeps the flow open after enqueue returns. Nothing here closes the channel on
        // taskEnd, so a collector has to stop itself, for example on status 2 or 3, and stopping
        // cancels the task.
        awaitClose { mTask.cancel() }
    }

    suspend fun reportUpgradeState(earType: Long?, earSN: String): ApiResult<Any> {
        return otaService.syncEarVersion(earType, earSN)
    }
}
