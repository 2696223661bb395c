/*
 * Schema step that rebuilds directories_delete in the same LIKE-only form as Version5 and creates
 * refresh_directory_files. The trigger is dropped and recreated before the table, all inside one
 * try block, so a failure while creating the table is logged after the trigger has already been
 * replaced.
 */
package com.baidu.netdisk.cloudfile.storage.db;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.netdisk.db.DatabaseUpgradeStep;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

/**
 * 重建删除目录触发器，创建刷新目录文件表.<br/>
 */
public class Version6 extends DatabaseUpgradeStep{

    private static final String TAG = "Version6";

    private void createRefreshDirectoryFilesTable(SQLiteDatabase db) {
        // fid, server_path and parent_path are all required, and server_path is unique under ON
        // CONFLICT REPLACE, so recording /a/b twice keeps only the later row. Plain CREATE TABLE
        // throws if the table already exists, and the catch in onHandle logs it.
        db.execSQL("CREATE TABLE " + "refresh_directory_files" + " ("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "fid" + " TEXT not null,"
                + "server_path" + " TEXT not null,"
                + "parent_path" + " TEXT not null,"
                + "UNIQUE("
                + "server_path"
                + ")"
                + " ON CONFLICT REPLACE"
                + ")");
    }

    private void createDeleteDirectoryTrigger(SQLiteDatabase db) {
        db.execSQL(
                "CREATE TRIGGER "
                + "directories_delete"
                + " AFTER DELETE ON " + "cachefilelist"
                + " FOR EACH ROW"
                + " BEGIN"
                + " DELETE FROM " + "cachefilelist"
                + " WHERE old." + "isdir" + "=1"
                + " AND " + "parent_path" + " LIKE old." + "server_path" + "||'/%';"
                + " END;"
        );
    }

    @Override
    public void onHandle(SQLiteDatabase db) {
        NetDiskLog.d(TAG, "upgradeToVerSix");
        try {
            db.execSQL("DROP TRIGGER IF EXISTS " + "directories_delete");
            createDeleteDirectoryTrigger(db);
            createRefreshDirectoryFilesTable(db);
        } catch (Exception e) {
            NetDiskLog.e(TAG, "onUpgrade.newVersion.6:" + e.getMessage(), e);
        }
    }
}
