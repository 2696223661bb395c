/*
 * Schema step that adds an INTEGER left_time column to recycle_bin_files, the table created by
 * Version25.
 */
package com.baidu.netdisk.cloudfile.storage.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.baidu.netdisk.db.AlterTableBuilder;
import com.baidu.netdisk.db.DatabaseUpgradeStep;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

/**
 * 回收站文件表添加left_time字段
 */
public class Version7120 extends DatabaseUpgradeStep {

    private static final String TAG = "Version7120";

    @Override
    public void onHandle(SQLiteDatabase db) {
        try {
            AlterTableBuilder alterTableBuilder =
                    new AlterTableBuilder("recycle_bin_files");

            alterTableBuilder
                    .addColumn("left_time", "INTEGER")
                    .execute(db);
        } catch (SQLiteException e) {
            // Only SQLiteException is caught, and only its message is logged, without the stack
            // trace; other exception types propagate out of onHandle.
            NetDiskLog.e(TAG, e.getMessage());
        }
    }
}
