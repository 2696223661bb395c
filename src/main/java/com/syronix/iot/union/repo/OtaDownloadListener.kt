/*
 * Turns okdownload listener callbacks into DownloadInfo events sent into a coroutine ProducerScope
 * channel. The connected and progress callbacks send status 1 with the current offset and total
 * length. taskEnd sends 2 on COMPLETED and 3 for any other cause, reusing the total length saved
 * in connected.
 */
package com.syronix.iot.union.repo

import app.download.model.DownloadInfo
import app.log.init.Logger
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

class OtaDownloadListener constructor(private val channel: ProducerScope<DownloadInfo>) : DownloadListener1() {
    /**
     * Set only in connected; taskEnd reads it for both size fields.
     */
    private var fileSize = 0L
    private var downloadSize = 0L

    override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {
        fileSize = totalLength
        downloadSize = currentOffset
        // trySendBlocking blocks the download thread instead of suspending; its result is ignored,
        // so a closed channel just drops the event.
        channel.trySendBlocking(
            DownloadInfo(
                1,
                totalLength,
                currentOffset,
            )
        )
        Logger.log("connected,downloadSize:$downloadSize,fileSize:$fileSize")
    }

    override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, model: Listener1Assist.Listener1Model) {
        Logger.log("taskEnd，task${task.id},cause:$cause,realCause:$realCause")
        when (cause) {
            EndCause.COMPLETED -> {
                // A 5000-byte file ends as DownloadInfo(2, 5000, 5000); if connected never ran,
                // both sizes are 0.
                channel.trySendBlocking(DownloadInfo(2, fileSize, fileSize))
            }
            else -> {
                channel.trySendBlocking(DownloadInfo(3, fileSize, fileSize))
            }
        }
    }

    /**
     * Unlike connected, this does not update fileSize or downloadSize.
     */
    override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
        channel.trySendBlocking(
            DownloadInfo(
                1,
                totalLength,
                currentOffset,
            )
        )
        Logger.log("progress,task:${task.id},currentOffset:$currentOffset,totalLength:$totalLength")
    }

    /**
     * Retries are only logged and send nothing to the channel.
     */
    override fun retry(task: DownloadTask, cause: ResumeFailedCause) {
        Logger.log("retry,task${task.id},cause:$cause")
    }

    override fun taskStart(task: DownloadTask, model: Listener1Assist.Listener1Model) {
        Logger.log("taskStart,task:$task")
    }
}
