/*
 * Turns the current row of a backup-task cursor into a BackupTask by looking up each column by
 * name. The caller must position the cursor on a row first. The reader does not move or close the
 * cursor.
 */
package com.baidu.netdisk.backup.model

import android.database.Cursor

object BackupTaskCursorReader {
/**
 * 从游标创建实体。
 */
fun fromCursor(cursor: Cursor): BackupTask {
    // Null text columns become empty strings through orEmpty. The three flags are true only when
    // the stored text is exactly "1", so "0", "true" and null all give false. A column the cursor
    // lacks gets index -1 from getColumnIndex.
    return BackupTask(
        id = cursor.getLong(cursor.getColumnIndex("_id")),
        filePath = cursor.getString(cursor.getColumnIndex("file_path")).orEmpty(),
        fileName = cursor.getString(cursor.getColumnIndex("file_name")).orEmpty(),
        extension = cursor.getString(cursor.getColumnIndex("file_extension")).orEmpty(),
        fileSize = cursor.getLong(cursor.getColumnIndex("file_size")),
        modifyTime = cursor.getLong(cursor.getColumnIndex("file_mtime")),
        isCompressed = cursor.getString(cursor.getColumnIndex("is_compressed")) == "1",
        isServer = cursor.getString(cursor.getColumnIndex("is_server")) == "1",
        isReport = cursor.getString(cursor.getColumnIndex("is_report")) == "1",
        backupType = cursor.getInt(cursor.getColumnIndex("backup_type")),
        backupState = cursor.getInt(cursor.getColumnIndex("backup_state")),
        errorCode = cursor.getInt(cursor.getColumnIndex("error_code")),
        originalErrorCode = cursor.getInt(cursor.getColumnIndex("error_original_code")),
        offset = cursor.getLong(cursor.getColumnIndex("offset")),
        rate = cursor.getLong(cursor.getColumnIndex("rate")),
    )
}
}
