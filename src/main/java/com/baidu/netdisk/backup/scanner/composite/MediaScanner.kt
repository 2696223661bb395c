/*
 * Finds photos or videos through MediaStore, one increment at a time. Each run asks only for rows
 * whose _id is above the largest id stored in PersonalConfig for this backup type, then stores the
 * new maximum. A row is kept if the filter accepts its path and the path is an existing regular
 * file. With enableObserver set, startScan registers a ContentObserver on the media URI whose
 * changes call invalidate, which triggers another run through BaseScanner; stopScan removes it.
 */
package com.baidu.netdisk.backup.scanner.composite

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import com.baidu.netdisk.BaseApplication
import com.baidu.netdisk.backup.constant.BackupType
import com.baidu.netdisk.backup.scanner.filter.IScanFilter
import com.baidu.netdisk.backup.task.find.FoundFile
import com.baidu.netdisk.backup.task.find.ScanResult2
import com.baidu.netdisk.config.PersonalConfig
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog
import com.baidu.netdisk.kernel.util.file.CloseUtils
import java.io.File

class MediaScanner(
    private val backupType: BackupType,
    // 是否注册ContentObserver，扫描开始后监听媒体是否变化
    private val enableObserver: Boolean,
    private val filter: IScanFilter,

    // 扫描前回调
    private val beforeScan: (() -> Unit)?,
) : BaseScanner() {

    /**
     * Read once at construction and used only for observer registration; queryMedia fetches the
     * application instance again.
     */
    private val context: Context? = BaseApplication.getInstance()

    // 监听媒体库更新
    private val observer: ContentObserver = object :
        ContentObserver(Handler(Looper.getMainLooper())) {

        // Delivered on the main thread through the main-looper Handler. invalidate either starts a
        // run or marks one to follow the current run.
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            invalidate()
        }
    }

    /**
     * 查询媒体库，返回最大id
     *
     * @param list 查询后的结果
     * @param uri 媒体uri
     * @param projection 列名
     * @param selection 查询条件
     */
    private fun queryMedia(
        list: MutableList<FoundFile>,
        uri: Uri,
        projection: Array<String>,
        selection: String?
    ): Long {
        // Stays -1 when the cursor is null or no row is accepted. performScan then stores nothing,
        // since -1 is not above lastId.
        var maxId = -1L

        var cursor: Cursor? = null
        try {
            cursor =
                BaseApplication.getInstance().contentResolver.query(uri, projection, selection, null, null)
                    ?: return -1

            // The Images constants name the shared _id and _data columns, so the same indexes
            // serve the video URI.
            val idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID)
            val dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA)

            while (cursor.moveToNext() && isScanning) {
                val id = cursor.getLong(idIndex)
                val path = cursor.getString(dataIndex)
                if (path == null || !filter.acceptFile(path)) continue

                val file = File(path)
                if (!file.exists() || !file.isFile) continue

                FoundFile(
                    absolutePath = file.absolutePath,
                    fileName = file.name,
                    extensionName = file.extension,
                    fileSize = file.length(),
                    modifyTime = file.lastModified(),
                ).also {
                    list.add(it)
                    // Only accepted rows raise maxId. For example, if row 101 is accepted and row
                    // 105 rejected, 101 is stored and 105 is queried again next run.
                    if (id > maxId) {
                        maxId = id
                    }
                }

            }

        } finally {
            CloseUtils.closeIO(cursor)
        }

        return maxId

    }

    /**
     * 返回max id 存储的key
     *
     */
    private fun buildMaxIdKey(type: Int): String {
        // One key per backup type value, so photo and video progress are stored separately.
        return "key_backup_scan_max_id_$type"
    }

    /**
     * 返回备份类型对应的媒体库uri
     *
     * @return
     */
    private fun getContentUri(): Uri {
        return when (backupType) {
            BackupType.PHOTO -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            BackupType.VIDEO -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            else -> {
                // Thrown inside performScan, this reaches BaseScanner's catch and becomes onError.
                // During startScan's observer registration it is swallowed.
                throw IllegalArgumentException("media backup can not accept type $backupType")
            }
        }
    }

    /**
     * Holds the scanner's monitor for the whole query. invalidate and BaseScanner's restart block
     * take the same monitor, so they wait until the scan returns.
     */
    @Synchronized
    override fun performScan(): ScanResult2 {
        NetDiskLog.d("MediaScanner", "media start scan")
        // Each instance's first run resets the stored id to 0, which gives a full query; later
        // runs are incremental.
        if (firstScan) {
            PersonalConfig.getInstance().putLong(buildMaxIdKey(backupType.type), 0)
        }

        beforeScan?.invoke()

        val foundFiles = mutableListOf<FoundFile>()

        val lastId = PersonalConfig.getInstance().getLong(buildMaxIdKey(backupType.type), 0)
        // Example: a stored id of 120 gives the condition _id > 120, and accepted rows 121 to 130
        // return 130, which is then stored. A stored id of 0 adds no condition, so every row is
        // read.
        val maxId = queryMedia(
            foundFiles, getContentUri(), MediaScanProjection.getProjection(),
            if (lastId <= 0) {
                ""
            } else {
                "${MediaStore.Images.Media._ID} > $lastId"
            }
        )
        // A stopped run does not advance the stored id, so its rows are read again on the next
        // run.
        if (maxId > lastId && isScanning) {
            PersonalConfig.getInstance().putLong(buildMaxIdKey(backupType.type), maxId)
        }
        NetDiskLog.d("MediaScanner", "media end scan ${foundFiles.size}")
        return ScanResult2(foundFiles)
    }

    override fun startScan() {
        super.startScan()

        if (!enableObserver) return
        try {
            val context = context ?: return
            val resolver: ContentResolver = context.contentResolver ?: return
            // notifyForDescendants true also reports changes to single item URIs under this
            // collection.
            resolver.registerContentObserver(getContentUri(), true, observer)
        } catch (ignored: Throwable) {
        }

    }

    override fun stopScan() {
        super.stopScan()
        if (!enableObserver) return
        try {
            val context = context ?: return
            val resolver: ContentResolver = context.contentResolver ?: return
            // A null context returns quietly, and any failure to unregister is ignored, so the
            // stop itself has already taken effect.
            resolver.unregisterContentObserver(observer)
        } catch (ignored: Throwable) {
        }
    }
}
