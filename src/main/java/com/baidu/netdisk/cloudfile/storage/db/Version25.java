/*
 * Schema step that creates recycle_bin_files, whose columns follow the cachefilelist layout
 * without local_path and file_true_md5, plus two thumbnail URL columns.
 */
package com.baidu.netdisk.cloudfile.storage.db;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.netdisk.db.DatabaseUpgradeStep;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

/**
 * 创建一个回收站文件列表的表
 */
public class Version25 extends DatabaseUpgradeStep {

    private static final String TAG = "Version25";

    /**
     * 创建回收站文件列表表
     */
    private void createRecycleBinFileListTable(SQLiteDatabase db) {
        // fid is unique with ON CONFLICT REPLACE, so storing an fid again replaces the earlier
        // row. Rows inserted without isdir or state get 0, and rows without file_category or
        // file_property get -1. IF NOT EXISTS lets the step run when the table is already present,
        // and Version7120 later adds left_time to it.
        String recycleBinFileTable = "CREATE TABLE IF NOT EXISTS " + "recycle_bin_files" + " ("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "fid" + " TEXT not null,"
                + "server_path" + " TEXT not null,"
                + "file_name" + " TEXT not null,"
                + "isdir" + " INTEGER NOT NULL DEFAULT 0,"
                + "state" + " INTEGER NOT NULL DEFAULT 0,"
                + "file_category" + " INTEGER NOT NULL DEFAULT -1,"
                + "file_property" + " INTEGER NOT NULL DEFAULT -1,"
                + "parent_path" + " TEXT,"
                + "blocklist" + " TEXT,"
                + "file_md5" + " TEXT,"
                + "s3_handle" + " TEXT,"
                + "file_size" + " INTEGER,"
                + "server_ctime" + " INTEGER,"
                + "server_mtime" + " INTEGER,"
                + "client_ctime" + " INTEGER,"
                + "client_mtime" + " INTEGER,"
                + "small_thumb_url" + " TEXT,"
                + "large_thumb_url" + " TEXT,"

                + "UNIQUE("
                + "fid"
                + ")"
                + " ON CONFLICT REPLACE"
                + ")";

        db.execSQL(recycleBinFileTable);
    }

    @Override
    public void onHandle(SQLiteDatabase db) {
        NetDiskLog.d(TAG, "upgradeToVer 25");
        createRecycleBinFileListTable(db);
    }
}
