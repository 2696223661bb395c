/*
 * Brings the backup table to version 2 by adding is_report with default 0. If the ALTER fails, for
 * example because the column already exists, the error is logged and not rethrown.
 */
package com.baidu.netdisk.backup.db.upgrade

import android.database.sqlite.SQLiteDatabase
import com.baidu.netdisk.db.IVersion
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog

internal class Version2 : IVersion {
    override fun handle(db: SQLiteDatabase) {
        runCatching {
            db.execSQL("ALTER TABLE backup ADD COLUMN is_report BOOLEAN NOT NULL DEFAULT 0")
        }.onFailure {
            NetDiskLog.e("Version2", "upgrade failed")
        }
    }
}
