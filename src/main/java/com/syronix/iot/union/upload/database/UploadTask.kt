/*
 * Defines one Room row in the upload_tasks table for a file upload, holding the upload's chunked
 * progress, status, retry count, queue position and remote identifiers. Chunk size is stored in
 * megabytes, and getChuckSize converts it to the byte count that upload code works with.
 * isCopyFinish treats any recorded backup path as a finished copy.
 */
package com.syronix.iot.union.upload.database

import android.net.Uri
import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.syronix.iot.union.upload.data.SyncStatus
import com.syronix.iot.union.upload.data.UploadSource
import com.syronix.iot.union.upload.data.UploadStatus

/**
 * With autoGenerate, Room assigns a new id when a task is inserted with the default id of 0.
 */
@Keep
@Entity(tableName = "upload_tasks")
data class UploadTask(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0, // 数据库唯一id
    var uri: Uri? = null, // 上传文件uri
    val fileName: String, // 上传文件名字
    val filePath: String, // 备份文件地址
    val totalSize: Long, // 备份文件总大小
    val chunkSize: Long = 1, // 切片大小，默认是1M
    val enqueueTime: Long = System.currentTimeMillis(), //任务创建时间
    var lastModified: Long = 0, //上传文件最后修改时间
    var chunkIndex: Int = 1, //上次暂停到的切片位置
    @ColumnInfo(name = "status") var status: UploadStatus = UploadStatus.WAITING, // 任务状态
    @ColumnInfo(name = "syncStatus") var syncStatus: SyncStatus = SyncStatus.IDLE, //同步状态
    var syncError: String = "", //同步报错
    var uploadedSize: Long = 0, //已上传大小
    var retryCount: Int = 0, // 重试次数
    var queuePosition: Int = -1, //队列位置
    var uploadId: String = "", //备份文件ID
    var cosKey: String = "",
    var url: String = "",
    var lastError: String = "", // 暂停原因
    var speed: Long = 0, //上传文件速度
    val uploadSource: UploadSource? = null,
    val expireMonth: Int? = null,
    val autoDelete: Boolean = false,
    val aiplMode: Int = 0,
    val baiduFsId: String? = null,
    val uploadShowTotalSize: Long? = null // 展示用的上传总大小
) {
    /**
     * chunkSize的单位是M，这里转换成B
     */
    fun getChuckSize(): Long {
        // Multiplies megabytes by 1024 twice, so the default chunkSize of 1 gives 1,048,576 bytes
        // and 5 gives 5,242,880.
        return chunkSize * 1024 * 1024
    }

    fun isCopyFinish(): Boolean {
        // Any non-empty filePath counts as finished, even if no file exists at that path.
        return filePath.isNotEmpty()
    }
}
