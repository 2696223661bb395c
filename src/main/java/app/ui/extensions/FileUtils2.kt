/*
 * Path and size helpers: appending a separator to a path string, summing file lengths under a
 * directory recursively, and formatting a byte count.
 */
package app.ui.extensions

import java.io.File

/**
 * 判断是否存在文件分隔符，没有就添加上
 */
fun String.withTrailingSeparator(): String {
    return if (endsWith(File.separator)) {
        this
    } else {
        "${this}${File.separator}"
    }
}

/**
 * 返回文件大小
 */
fun File.getFolderSize(): Long {
    // A missing file gives 0. On a plain file listFiles returns null, and the resulting exception
    // is caught, so the result is 0. Any exception during the walk is printed, and the partial sum
    // so far is returned.
    var size = 0L
    try {
        if (exists()) {
            this.listFiles().forEach {
                size += if (it.isDirectory) {
                    it.getFolderSize()
                } else {
                    it.length()
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return size
}

/**
 * 格式化单位
 */
fun formatSize(size: Long): String {
    var returnSize: String
    return when {
        // The test is strictly greater than 1073741824, so exactly 1 GiB takes the MB branch, as
        // do zero and negative sizes.
        size > 1024 * 1024 * 1024 -> { //1GB以上
            val unitGSize = size / 1024.0 / 1024.0 / 1024.0
            // Rounds up to one decimal place: 1.53 GiB gives ceil(15.3) = 16, which becomes 1.6.
            val s = Math.ceil(unitGSize * 10) * 1.0 / 10
            returnSize = "${String.format("", s)}"
            returnSize
        }
        else -> { //0M - 1024 MB
            val unitMSize = size / 1024.0 / 1024.0
            returnSize = "${String.format("", unitMSize)}"
            returnSize
        }
    }
}
