/*
 * Mutable holder for a download's status code, its total size and the amount downloaded so far.
 */
package download.util

data class DownloadInfo(
        var downloadStatus: Int,

        var fileSize: Long,

        var fileSizeDownloaded: Long
)
