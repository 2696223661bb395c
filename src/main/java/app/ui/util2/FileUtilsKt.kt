package app.ui.util2

import java.io.File

/**
 * Appends [File.separator] to the given [String] if it does not already end with one.
 *
 * @receiver The [String] to which the separator will be appended.
 * @return A [String] that is guaranteed to end with a file separator.
 *
 * @see File.separator
 */
fun String.withTrailingSeparator(): String {
    val separator = File.separator
    return if (this.endsWith(separator)) this else this + separator
}

/**
 * Returns the total size of all files under this directory, recursively.
 * On error, the size summed up so far is returned.
 */
fun File.directorySize(): Long {
    var size: Long = 0
    try {
        if (this.exists()) {
            val fileList = this.listFiles()
            for (i in fileList.indices) {
                // Each nested call catches its own errors. A failing subdirectory loses only the
                // rest of its own sum, and its siblings still count.
                size += if (fileList[i].isDirectory) {
                    fileList[i].directorySize()
                } else {
                    fileList[i].length()
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return size
}
/**
 * extension is the text after the last dot, matched whole and case-insensitively. "a.PDF" counts
 * as a PDF, and a name with no dot matches nothing.
 */
fun File.isEpub(): Boolean = extension.matches("^(epub)$".toRegex(RegexOption.IGNORE_CASE))
fun File.isPdf(): Boolean = extension.matches("^(pdf)$".toRegex(RegexOption.IGNORE_CASE))
fun File.isWord(): Boolean = extension.matches("^(doc|docx)$".toRegex(RegexOption.IGNORE_CASE))
fun File.isImage(): Boolean = extension.matches("^(jpg|jpeg|png|gif|bmp|webp)$".toRegex(RegexOption.IGNORE_CASE))

/**
 * Formats a byte count as GB (rounded up to one decimal) or MB.
 */
fun formatSizeMb(fileS: Long): String {
    val fileSizeString = if (fileS > 1024 * 1024 * 1024) {
        // Rounds up to one decimal: 1.23 GB gives ceil(12.3) / 10 = "1.3GB". Exactly 1073741824
        // bytes is not above the limit, so it prints "1024.0MB".
        val result = Math.ceil(fileS * 1.0 / 1024 / 1024 / 1024 * 10) * 1.0 / 10
        String.format("%.1f", result) + "GB"
    } else {
        val result = fileS * 1.0 / 1024 / 1024
        String.format("%.1f", result) + "MB"
    }
    return fileSizeString
}
fun formatSize(fileS: Long): String {
    // The limits are strict. 1536 gives "1.5K", exactly 1024 gives "1024Byte", and zero or a
    // negative gives "0".
    val fileSizeString = if (fileS > 1024 * 1024 * 1024) {
        val result = Math.ceil(fileS * 1.0 / 1024 / 1024 / 1024 * 10) * 1.0 / 10
        String.format("%.1f", result) + "G"
    } else if (fileS > 1024 * 1024) {
        val result = fileS * 1.0 / 1024 / 1024
        String.format("%.1f", result) + "M"
    } else if (fileS > 1024) {
        val result = fileS * 1.0 / 1024
        String.format("%.1f", result) + "K"
    } else if (fileS > 0) {
        String.format("%.0f", fileS.toDouble()) + "Byte"
    } else {
        "0"
    }
    return fileSizeString
}
