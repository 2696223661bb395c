/*
 * Sealed set of upload failures whose codes group by leading digit: 1 storage, 2 file I/O, 3
 * validation, 4 file state, 9 unknown.
 */
package upload.entity

/**
 * code and cause are not stored, so only message is readable from an instance.
 */
sealed class UploadError(code: Int, open val message: String, cause: Throwable? = null) {
    // 文件相关错误
    object FileDeletedError : UploadError(4001, "文件已被删除")
    object FileModifiedError : UploadError(4002, "文件已被修改")
    object DownloadFailedError : UploadError(4003, "文件下载失败")
    data class FileReadError(val cause: Throwable?) : UploadError(2001, "文件读取失败", cause)
    data class FileWriteError(val cause: Throwable?) : UploadError(2002, "文件写入缓存失败", cause)
    
    // 系统资源错误
    object StorageFullError : UploadError(1001, "存储空间不足")
    
    // 参数验证错误
    object InvalidFileSizeError : UploadError(3001, "文件大小无效")
    
    // 未知错误
    data class UnknownError(val cause: Throwable?, override val message: String = "上传失败") : UploadError(9999, message, cause)
}
