/*
 * Wraps an OkHttp request body so that bytes going to the network sink are counted and reported to
 * an optional listener as throughput in KB/s. writeTo sends the body through a CountingSink,
 * unless the sink is an okio Buffer, in which case it writes the body directly and reports
 * nothing. CountingSink shares bytesWritten, lastReportedBytes, lastUpdateTime and startTime with
 * the outer body to decide when to report. Write and flush failures go through notifyError, which
 * calls onError at most once per instance.
 */
package upload.progress

import app.common.log.Logger2
import com.syronix.iot.union.upload.service.ProgressListener
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer
import java.io.IOException

class ProgressRequestBody(
    private val requestBody: RequestBody,
    private val chunkSize: Long,
    private val progressListener: ProgressListener?
) : RequestBody() {

    private var bytesWritten = 0L

    @Volatile
    private var lastReportedBytes: Long = 0 // 上次报告的字节数

    @Volatile
    private var lastUpdateTime: Long = System.currentTimeMillis() // 上次更新时间戳
    private val startTime = System.currentTimeMillis() // 开始记录时间

    @Volatile
    private var errorNotified = false

    override fun contentType(): MediaType? = requestBody.contentType()


    override fun contentLength(): Long {
        return requestBody.contentLength()
    }

    // 独立错误回调方法
    private fun notifyError(e: Exception) {
        // The flag stops a failed write and the flush in writeTo's finally block from reporting
        // the same failure twice.
        if (errorNotified) return
        errorNotified = true
        progressListener?.onError(e)
    }

    override fun writeTo(sink: BufferedSink) {
        // Writes into an in-memory Buffer are not counted, so no progress or error callbacks come
        // from this path.
        if (sink is Buffer) {
            requestBody.writeTo(sink)
        } else {
            val countingSink = CountingSink(sink)//使用计算流量的对象
            val bufferedCountingSink = countingSink.buffer()
            try {
                // An IOException here goes to the listener and is rethrown; the flush in
                // finally still pushes the remaining buffered bytes through CountingSink.
                requestBody.writeTo(bufferedCountingSink)
            } catch (e: IOException) {
                notifyError(e)
                throw e
            } finally {
                try {
                    bufferedCountingSink.flush()//最后一次进度回调
                } catch (e: IOException) {
                    notifyError(e)
                }
            }
        }
    }

    private inner class CountingSink(delegate: okio.Sink) : ForwardingSink(delegate) {
        fun computeSpeed(bytesDiff: Long, timeDiff: Long): Double {
            Logger2.debug(
                "ProgressMultipartRequestBody",
                "bytesDiff:$bytesDiff,timeDiff:$timeDiff ,this$this"
            )
            // The speed is floating point, so a zero timeDiff gives Infinity. For example,
            // 2,097,152 bytes over 1000 ms gives 2,097,152 × 1000 / 1000 / 1024 = 2048 KB/s.
            return (bytesDiff * 1000f / timeDiff) / 1024.0
        }

        private fun reportProgress(progress: Double) {
            progressListener ?: return
            try {
                // contentLength() delegates to the wrapped body, which may report -1 when the
                // length is unknown.
                val contentLength = contentLength()
                progressListener.onProgress(
                    bytesWritten, contentLength, progress
                )
            } catch (e: IOException) {
            }
        }

        override fun write(source: Buffer, byteCount: Long) {
            try {
                super.write(source, byteCount)
            } catch (e: IOException) {
                // 写入失败时触发错误回调
                notifyError(e)
                throw e  // 仍需抛出异常
            }
            bytesWritten += byteCount
            // Time-based reports happen at most once per second, measured from the last report or
            // from construction. lastUpdateTime moves forward only when new bytes were reported.
            // Otherwise a report fires only when the running total equals chunkSize exactly, and
            // that speed is averaged over the whole time since startTime.
            val now = System.currentTimeMillis()
            val timeDiff = now - lastUpdateTime
            // 检查是否需要基于时间报告（每1秒）
            if (timeDiff >= 1000) {
                // 计算当前已发送的总字节数与上次报告的差异
                val bytesDiff = bytesWritten - lastReportedBytes
                if (bytesDiff > 0) {
                    reportProgress(computeSpeed(bytesDiff, timeDiff))
                    lastUpdateTime = now
                    lastReportedBytes = bytesWritten
                }
            } else if (bytesWritten == chunkSize) {
                //最后一次回调
                reportProgress(computeSpeed(bytesWritten, System.currentTimeMillis() - startTime))
            }
        }
    }
}
