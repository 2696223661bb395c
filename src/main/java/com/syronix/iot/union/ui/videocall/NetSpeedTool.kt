/*
 * Estimates download bandwidth by fetching one file over HTTP GET and dividing the bits received
 * by the elapsed time. measure starts the work on the IO dispatcher, doMeasure runs the download
 * under a 3-second overall limit, and the result goes back to completion on the main dispatcher.
 * The object keeps no state between calls, and each call opens and closes its own connection. A
 * failure, an empty body or the overall timeout yields 0.0.
 */
package com.syronix.iot.union.ui.videocall

import app.common.log.Logger2
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * ════════════════════════════════════════════════════════════════════════════
 *  NetSpeedTool — Kotlin 下载测速工具
 * ════════════════════════════════════════════════════════════════════════════
 *
 * 职责
 * ────
 * 通过 HTTP GET 下载测速文件，统计字节数和耗时，估算下行带宽（kbps）。
 *
 * 设计
 * ────
 * - object 单例，无状态网络测速工具类
 * - 超时：整体、连接、读取均为 3 秒，整体超时返回 0
 * - 安全：全链路 close()/disconnect() 兜底
 *
 * 使用示例
 * ────────
 * NetSpeedTool.measure(scope = scope) { speedKbps ->
 *     Logger2.log("NetSpeed", "下行带宽: ${speedKbps.toInt()} kbps")
 * }
 *
 * 注意
 * ────
 * `measure` 的 completion 是在主线程回调，可以直接操作 UI。
 * ════════════════════════════════════════════════════════════════════════════
 */
object NetSpeedTool {

    /**
     * 执行一次下行测速
     * @param urlString 测速文件 URL，默认使用 CDN 上的 webp 图片
     * @param scope 协程作用域
     * @param completion 测速完成回调（主线程），参数为估算下行 kbps
     */
    fun measure(
        urlString: String = "https://cdn.example/iot-server/system/file/2026/03/24/411df7258ce44be48374424b042bedee945.webp",
        scope: CoroutineScope,
        completion: (Double) -> Unit
    ) {
        scope.launch(Dispatchers.IO) {
            val speedKbps = doMeasure(urlString)
            // 回到主线程回调
            withContext(Dispatchers.Main) {
                // Runs on the main dispatcher, so completion may touch UI. If scope is cancelled
                // before this point, completion is not called.
                completion(speedKbps)
            }
        }
    }

    /**
     * 执行下载并返回估算下行带宽（kbps），超时或失败返回 0
     */
    private suspend fun doMeasure(urlString: String): Double {
        // After 3000 ms the block is cancelled and withTimeoutOrNull returns null. The trailing
        // elvis turns that into 0.0, even if bytes had already arrived.
        return withTimeoutOrNull(3000) {
            val startTime = System.currentTimeMillis()
            var receivedBytes = 0L
            var connection: HttpURLConnection? = null
            var inputStream: InputStream? = null

            try {
                connection = URL(urlString).openConnection() as HttpURLConnection
                connection.requestMethod = "GET"
                connection.connectTimeout = 3000
                connection.readTimeout = 3000
                // Turning off caches keeps a cached copy from answering, so the bytes counted come
                // over the network.
                connection.useCaches = false
                connection.doInput = true
                connection.connect()

                inputStream = connection.inputStream
                val buffer = ByteArray(8192)
                var bytesRead: Int
                // Reads in 8 KiB chunks. read returns -1 at end of stream, and each chunk's count
                // is added to receivedBytes.
                while (inputStream!!.read(buffer).also { bytesRead = it } != -1) {
                    receivedBytes += bytesRead
                    // A blocking read does not react to coroutine cancellation, so this check ends
                    // the loop after the timeout fires.
                    if (!isActive) break
                }
            } catch (e: Exception) {
                // 超时或连接错误，忽略Socket closed异常日志，用已接收数据计算
                if (e !is TimeoutCancellationException) {
                    val msg = e.message ?: ""
                    // Messages that match "Socket" or "closed", in any case, are not logged. A
                    // null message becomes empty and is logged.
                    if (!msg.contains(Regex("Socket|closed", RegexOption.IGNORE_CASE))) {
                        Logger2.log("NetSpeedTool", "测速异常: ${e.message}")
                    }
                }
            } finally {
                // Runs on every path, timeout included. runCatching stops a failing close or
                // disconnect from throwing out of the block.
                runCatching { inputStream?.close() }
                runCatching { connection?.disconnect() }
            }

            // Measured in seconds and includes connection setup, e.g. 1500 ms gives 1.5.
            val elapsed = (System.currentTimeMillis() - startTime) / 1000.0
            // Prevents division by zero and reports 0 when nothing was received.
            if (elapsed <= 0 || receivedBytes <= 0) {
                return@withTimeoutOrNull 0.0
            }

            // 字节数 → 比特 → kbps
            val bits = receivedBytes * 8
            // Example: 375,000 bytes in 1.5 s is 3,000,000 bits, so 2,000,000 bit/s, which gives
            // 2000 kbps.
            val kbps = bits / elapsed / 1000.0

            kbps
        } ?: 0.0
    }
}
