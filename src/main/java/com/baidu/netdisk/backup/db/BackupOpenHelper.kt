/*
 * Opens a per-user SQLite database at schema version 2 and creates its backup table and lookup
 * index when the database is first created. The database file name is the given name followed by
 * netdisk_backup.db. Any later version steps come from the Upgrader returned by getUpgrader.
 */
package com.baidu.netdisk.backup.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.baidu.netdisk.backup.db.upgrade.Upgrader
import com.baidu.netdisk.db.BaseSQLiteOpenHelper
import com.baidu.netdisk.db.IUpgradable
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog

internal class BackupOpenHelper(context: Context, name: String) : BaseSQLiteOpenHelper(context, name + "netdisk_backup.db", null, 2) {

    override fun getUpgrader(): IUpgradable? {
        return Upgrader()
    }

    override fun onCreate(db: SQLiteDatabase?) {
        if (db == null) {
            return
        }

        // With ON CONFLICT REPLACE, inserting a row whose backup_type, file_path and is_compressed
        // match an existing row deletes the old row and inserts the new one under a new _id. The
        // is_report column here is the same column that Version2 adds.
        var sql = "CREATE TABLE IF NOT EXISTS backup (_id INTEGER PRIMARY KEY AUTOINCREMENT, backup_type INTEGER NOT NULL DEFAULT 0, backup_state INTEGER NOT NULL DEFAULT 0, error_code INTEGER NOT NULL DEFAULT 0, error_original_code INTEGER NOT NULL DEFAULT 0, offset BIGINT NOT NULL DEFAULT 0, rate BIGINT NOT NULL DEFAULT 0, file_path TEXT, file_name TEXT, file_extension TEXT, file_size BIGINT NOT NULL DEFAULT 0, file_mtime BIGINT NOT NULL DEFAULT 0, is_compressed BOOLEAN NOT NULL DEFAULT 0, is_server BOOLEAN NOT NULL DEFAULT 0, is_report BOOLEAN NOT NULL DEFAULT 0, UNIQUE(backup_type, file_path, is_compressed) ON CONFLICT REPLACE)"
        NetDiskLog.d("BackupDatabase", "createBackupTable: " + sql)
        db.execSQL(sql)

        sql = "CREATE INDEX IF NOT EXISTS backup_indexes ON backup (backup_type, file_path, is_compressed)"
        NetDiskLog.d("BackupDatabase", "createBackupIndexes: " + sql)
        db.execSQL(sql)
    }

}
