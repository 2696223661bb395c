/*
 * Schema step that drops and recreates the directories_delete trigger on cachefilelist with a
 * single LIKE condition, logging instead of throwing if either statement fails.
 */
package com.baidu.netdisk.cloudfile.storage.db;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.netdisk.db.DatabaseUpgradeStep;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

/**
 * 重建删除目录时删除子文件的触发器.<br/>
 */
public class Version5 extends DatabaseUpgradeStep {

    private static final String TAG = "Version5";

    private void createDeleteDirectoryTrigger(SQLiteDatabase db) {
        // After a directory row is deleted, rows whose parent_path starts with its server_path
        // plus '/' are removed. Deleting /a matches parent_path /a/b but not /ab, and the
        // condition has only this LIKE branch, with no equality test on parent_path.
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
        NetDiskLog.d(TAG, "upgradeToVerFive");
        try {
            db.execSQL("DROP TRIGGER IF EXISTS " + "directories_delete");
            createDeleteDirectoryTrigger(db);
        } catch (Exception e) {
            NetDiskLog.e(TAG, "onUpgrade.newVersion.5:" + e.getMessage(), e);
        }
    }
}
