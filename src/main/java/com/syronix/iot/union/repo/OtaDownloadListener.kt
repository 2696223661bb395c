package com.syronix.iot.union.repo

import app.download.model.DownloadInfo
import app.log.init.Logger
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import h.r.a.c
import h.r.a.g.j.a
import h.r.a.g.j.b.a.b
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

/**
 * trySendBlocking waits for buffer space instead of dropping an update, blocking the thread that
 * calls this listener.
 */
class OtaDownloadListener constructor(private val channel: ProducerScope<DownloadInfo>) : a() {
    private var fileSize = 0L
    private var downloadSize = 0L

    /**
     * Stores the sizes so the end report can reuse them. If this never runs, both stay 0.
     */
    override fun f(task: c, blockCount: Int, currentOffset: Long, totalLength: Long) {
        fileSize = totalLength
        downloadSize = currentOffset
        channel.trySendBlocking(
            DownloadInfo(
                1,
                totalLength,
                currentOffset,
            )
        )
        Logger.log("connected,downloadSize:$downloadSize,fileSize:$fileSize")
    }

    /**
     * Every cause other than COMPLETED sends 3. Both end reports put fileSize in both size fields.
     */
    override fun g(task: c, cause: EndCause, realCause: Exception?, model: b) {
        Logger.log("taskEnd，task${task.c()},cause:$cause,realCause:$realCause")
        when (cause) {
            EndCause.COMPLETED -> {
                channel.trySendBlocking(DownloadInfo(2, fileSize, fileSize))
            }
            else -> {
                channel.trySendBlocking(DownloadInfo(3, fileSize, fileSize))
            }
        }
    }

    /**
     * Unlike f, this does not update fileSize or downloadSize.
     */
    override fun i(task: c, currentOffset: Long, totalLength: Long) {
        channel.trySendBlocking(
            DownloadInfo(
                1,
                totalLength,
                currentOffset,
            )
        )
        Logger.log("progress,task:${task.c()},currentOffset:$currentOffset,totalLength:$totalLength")
    }

    override fun m(task: c, cause: ResumeFailedCause) {
        Logger.log("retry,task${task.c()},cause:$cause")
    }

    override fun o(task: c, model: b) {
        Logger.log("taskStart,task:$task")
    }
}
