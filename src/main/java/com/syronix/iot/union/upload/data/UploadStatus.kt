package com.syronix.iot.union.upload.data

/**
 * Persisted in upload_tasks.status through a type converter and matched by value in UploadDao.
 */
enum class UploadStatus {
    WAITING,    // 等待中
    UPLOADING,  // 上传中
    PAUSED,     // 已暂停
    COMPLETED,  // 已完成
    FAILED,      // 失败
    CANCEL,       // 取消
    ;
}
