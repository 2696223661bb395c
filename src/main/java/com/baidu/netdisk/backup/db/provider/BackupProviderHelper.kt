/*
 * Wraps the backup-task content provider for one account: every row read or written goes through
 * taskUri, which is built from the bduss given at construction. Writers return the provider's
 * affected-row count, or -1 when any Throwable is raised. Readers return null or an empty
 * collection on failure and close their cursor in finally. Tasks carry an integer backup_state
 * plus is_report and is_server flags. queryNeedReportTasks is meant to be followed by
 * markReported, and markSucceedTaskFromServer hides rows from the pending and count queries. Those
 * two queries are also narrowed by buildBackupTypeSelection, which reads BackupSettings on every
 * call.
 */
package com.baidu.netdisk.backup.db.provider

import android.content.ContentProviderOperation
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

import com.baidu.netdisk.backup.constant.BackupType
import com.baidu.netdisk.backup.constant.getExtensions
import com.baidu.netdisk.backup.db.BackupAuthority
import com.baidu.netdisk.backup.model.BackupTask
import com.baidu.netdisk.backup.model.BackupTaskCursorReader
import com.baidu.netdisk.backup.settings.BackupSettings
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog
import com.baidu.netdisk.kernel.util.file.CloseUtils

/**
 * 备份task数据库接口
 *
 */
class BackupProviderHelper(private val bduss: String, private val context: Context) {

    /**
     * Computed once from bduss, so a helper stays bound to that account's task rows; create a new
     * helper for another account.
     */
    val taskUri: Uri = BackupAuthority.BackupTaskUris.instance.taskUri(bduss)

    /**
     * Sets the state and resets both error columns to 0, so an earlier error does not stay
     * attached to the new state.
     */
    internal fun updateTaskStateDefault(id: Long, state: Int) =
            updateTaskState(id, state, 0, 0)

    internal fun updateTaskState(id: Long, state: Int, errorCode: Int, errorOriginalCode: Int): Int {
        NetDiskLog.d(TAG, "updateTaskState $id $state $errorCode $errorOriginalCode")
        return try {
            val values = ContentValues()
            values.put("backup_state", state)
            values.put("error_code", errorCode)
            values.put("error_original_code", errorOriginalCode)
            // Only the row whose _id equals id is touched, so the result is 1 when it exists and 0
            // when it does not.
            context.contentResolver.update(taskUri, values, "_id = ?", arrayOf(id.toString()))
        } catch (e: Throwable) {
            -1
        }
    }

    /**
     * Writes only offset and rate; backup_state and the error columns are left as they are.
     */
    internal fun updateTaskProgress(id: Long, offset: Long, rate: Long): Int {
        NetDiskLog.d(TAG, "updateTask $id $offset $rate")
        return try {
            val values = ContentValues()
            values.put("offset", offset)
            values.put("rate", rate)
            context.contentResolver.update(taskUri, values, "_id = ?", arrayOf(id.toString()))
        } catch (e: Throwable) {
            -1
        }
    }

    internal fun markReported(list: List<BackupTask>): Int {
        NetDiskLog.d(TAG, "updateReportTask ${list.size}")
        // 更新成已上报
        return try {
            // Ids are written into the IN clause as numbers rather than bound as arguments; once
            // flagged, these rows no longer match queryNeedReportTasks, which requires is_report =
            // 0.
            val ids = list.map { it.id }
            val values = ContentValues()
            values.put("is_report", true)
            context.contentResolver.update(taskUri, values, "_id in (${ids.joinToString(",")})", null)
        } catch (e: Throwable) {
            -1
        }
    }

    internal fun queryTask(type: Int, filePath: String): BackupTask? {
        NetDiskLog.d(TAG, "queryTask $type $filePath")
        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(taskUri,
                    null,
                    "backup_type = ? AND file_path = ?",
                    arrayOf(type.toString(), filePath),
                    null)
            if (cursor == null) return null
            // Only the first matching row is read; any further rows with the same type and path
            // are ignored.
            if (cursor.count > 0 && cursor.moveToFirst()) {
                return BackupTaskCursorReader.fromCursor(cursor)
            }
        } catch (e: Throwable) {
            NetDiskLog.d(TAG, e.message)
        } finally {
            CloseUtils.closeIO(cursor)
        }

        return null
    }

    internal fun queryNeedReportTasks(type: BackupType): MutableList<BackupTask> {
        NetDiskLog.d(TAG, "queryNeedReportTask")
        val list = mutableListOf<BackupTask>()

        var cursor: Cursor? = null
        try {
            // Matches rows of this type in state 4 that are not yet reported; type.type is placed
            // directly into the SQL.
            val selection = "backup_type = ${type.type} AND backup_state = 4 AND is_report = 0"
            NetDiskLog.d(TAG, "queryNeedReportTask selection $selection")
            cursor = context.contentResolver.query(
                    taskUri, null, selection, null, "file_mtime ASC")
            if (cursor == null) return list // 返回空列表

            // If the cursor has no file_path column, the method returns an empty list instead of
            // reading rows that lack it.
            if (cursor.getColumnIndex("file_path") < 0) return list

            while (cursor.moveToNext()) {
                list.add(BackupTaskCursorReader.fromCursor(cursor))
            }
        } catch (e: Throwable) {
            NetDiskLog.d(TAG, e.message)
        } finally {
            CloseUtils.closeIO(cursor)
        }
        NetDiskLog.d(TAG, "queryNeedReportTask end, size ${list.size}")
        return list
    }

    internal fun markSucceedTaskFromServer(): Int {
        NetDiskLog.d(TAG, "updateSucceedTaskFromServer")
        return try {
            val values = ContentValues()
            // Stored as the string "1"; the filter below on is_server = 0 means rows already
            // flagged are not written again.
            values.put("is_server", BackupProviderUtils.booleanToFlag(true))
            context.contentResolver.update(
                    taskUri,
                    values,
                    "backup_state = ? AND is_server = 0",
                    arrayOf("4")
            )
        } catch (e: Throwable) {
            -1
        }
    }

    /**
     * Every row carrying this error code returns to state 1 with both error columns cleared,
     * whatever state it was in.
     */
    internal fun resetFailedTasks(code: Int): Int {
        NetDiskLog.d(TAG, "updateFailedToState $code to 1")
        return try {
            val values = ContentValues()
            values.put("backup_state", 1)
            values.put("error_code", 0)
            values.put("error_original_code", 0)
            context.contentResolver.update(
                    taskUri, values, "error_code = ?", arrayOf(code.toString()))
        } catch (e: Throwable) {
            -1
        }
    }

    /**
     * Moves every row in the given state to state 1 but keeps its error columns, unlike
     * resetFailedTasks.
     */
    internal fun resetTaskState(state: Int): Int {
        NetDiskLog.d(TAG, "updateState $state to 1")

        return try {
            val values = ContentValues()
            values.put("backup_state", 1)
            context.contentResolver.update(taskUri, values, "backup_state = ?", arrayOf(state.toString()))
        } catch (e: Throwable) {
            -1
        }
    }

    internal fun deleteFailedTask(): Int {
        NetDiskLog.d(TAG, "deleteFailedTask")
        return try {
            context.contentResolver.delete(taskUri, "backup_state = ?", arrayOf("5"))
        } catch (e: Throwable) {
            -1
        }
    }

    internal fun applyBatch(operations: List<ContentProviderOperation>): Boolean {
        NetDiskLog.d(TAG, "applyBatch")
        // An empty list returns true without calling the resolver.
        if (operations.isEmpty()) return true
        return try {
            // Uses the provider authority rather than taskUri; each operation carries its own uri,
            // and the list is copied because applyBatch takes an ArrayList.
            context.contentResolver.applyBatch(BackupAuthority.authority(), ArrayList(operations))
            true
        } catch (t: Throwable) {
            NetDiskLog.d(TAG, "applyBatch error", t)
            false
        }
    }

    internal fun queryNextPendingTask(): BackupTask? {
        NetDiskLog.d(TAG, "queryNextPendingTask")
        var cursor: Cursor? = null
        try {
            // Takes the first row in provider order among enabled types in state 1 that are not
            // marked is_server, with no sort order applied.
            val selection = "${buildBackupTypeSelection()} AND backup_state = 1 AND is_server = 0"
            NetDiskLog.d(TAG, "queryNextPendingTask selection $selection")
            cursor = context.contentResolver.query(taskUri, null, selection, null, null)
            if (cursor == null) return null
            if (cursor.count > 0 && cursor.moveToFirst()) {
                return BackupTaskCursorReader.fromCursor(cursor)
            }
        } catch (e: Throwable) {
            NetDiskLog.d(TAG, e.message)
        } finally {
            CloseUtils.closeIO(cursor)
        }
        return null
    }

    internal fun queryStateCount(): Map<Int, Int> {
        NetDiskLog.d(TAG, "queryStateCount")
        val map = mutableMapOf<Int, Int>()
        var cursor: Cursor? = null
        try {
            val commands = listOf(1, 2, 3, 4, 5)
            // The text closes the WHERE parenthesis and reopens one around backup_state. It yields
            // a GROUP BY clause only if the provider's query builder wraps the selection in
            // parentheses.
            val selection = "${buildBackupTypeSelection()} AND backup_state in (${commands.joinToString(",")}) AND is_server = 0) GROUP BY (backup_state"

            NetDiskLog.d(TAG, "queryStateCount selection : $selection")
            // The alias _count is what countIndex looks up below.
            val columns = arrayOf("backup_state", "COUNT(*) AS _count")
            cursor = context.contentResolver.query(taskUri, columns, selection, null, "backup_state ASC")
            if (cursor == null) {
                return map
            }
            val stateIndex = cursor.getColumnIndex("backup_state")
            val countIndex = cursor.getColumnIndex("_count")
            while (cursor.moveToNext()) {
                // States with no rows get no key, so callers must treat a missing key as 0.
                map[cursor.getInt(stateIndex)] = cursor.getInt(countIndex)
            }
        } catch (e: Throwable) {
            NetDiskLog.d(TAG, e.message)
        } finally {
            CloseUtils.closeIO(cursor)
        }
        return map
    }

    private fun buildBackupTypeSelection(): String {
        val enabledTypes = BackupSettings.getEnabledBackupTypes()
        // Always false, so when every type is disabled the pending and count queries match
        // nothing.
        if (enabledTypes.isEmpty()) return "1 = 0" // 全部关闭, 也就查不到数据

        val enabledDocumentTypes = BackupSettings.getEnabledDocumentTypes()
        // DOCUMENT is left out here, so document rows can match only through the extension clause
        // built below.
        val types = enabledTypes.filterNot { it == BackupType.DOCUMENT }.map { it.type }.joinToString(",")

        if (enabledTypes.size > 1 && enabledTypes.contains(BackupType.DOCUMENT) && !enabledDocumentTypes.isEmpty()) {
            val extensions = enabledDocumentTypes
                    .flatMap { getExtensions(it) }
                    .joinToString(separator = ",", transform = { "'$it'" })
            // Example: another enabled type with value 1, DOCUMENT with value 3, and extensions
            // pdf and doc give (backup_type in (1) OR (backup_type = 3 AND file_extension in
            // ('pdf','doc'))).
            return "(backup_type in ($types) OR (backup_type = ${BackupType.DOCUMENT.type} AND file_extension in ($extensions)))"
        }

        // Reached when DOCUMENT is the only enabled type; the result then needs no surrounding
        // parentheses.
        if (enabledTypes.contains(BackupType.DOCUMENT) && !enabledDocumentTypes.isEmpty()) {
            val extensions = enabledDocumentTypes
                    .flatMap { getExtensions(it) }
                    .joinToString(separator = ",", transform = { "'$it'" })
            return "backup_type = ${BackupType.DOCUMENT.type} AND file_extension in ($extensions)"
        }

        // Also covers DOCUMENT enabled with no enabled document types: its rows are then not
        // matched.
        return "backup_type in ($types)"
    }

    companion object {
        const val TAG = "BackupProviderHelper"
    }
}
