/*
 * Turns a byte count into a one-decimal KB, MB or GB string with 1024-based units and US number
 * formatting.
 */
package app.net.response

import java.util.Locale

object FileSizeUtils {
    private const val KB = 1024.0

    /**
     * 格式化文件大小
     * @param size [Long] 文件大小
     * @return [String] 格式化后的文件大小
     */
    fun formatFileSize(size: Long): String {
        val result: String
        val sizef = size.toDouble()
        // Everything under 1024 × 1024 bytes, zero included, is shown in KB, so 512 bytes gives
        // 0.5KB.
        if (sizef < KB * KB) {
            result = String.format(Locale.US, "%.1fKB", sizef / KB).toString()
        } else if (sizef < KB * KB * KB) {
            result = String.format(Locale.US, "%.1fMB", sizef / (KB * KB)).toString()
        } else {
            // GB is truncated rather than rounded, so 1.99 GB gives floor(19.9) / 10 = 1.9GB.
            var sizeObj = Math.floor(sizef / (KB * KB * KB) * 10)
            sizeObj /= 10
            result = String.format(Locale.US, "%.1fGB", sizeObj).toString()
        }
        return result
    }
}
