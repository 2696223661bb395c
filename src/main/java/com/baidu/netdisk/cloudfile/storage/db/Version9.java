/*
 * Schema step that rebuilds directories_delete on cachefilelist so that it also matches direct
 * children, and adds directories_move so that descendants follow a renamed directory. Only
 * directories_delete is dropped first; the CREATE TRIGGER for directories_move has no IF NOT
 * EXISTS, and Version22 later drops and recreates that trigger. Any failure is caught and logged,
 * and the remaining statements are skipped.
 */
package com.baidu.netdisk.cloudfile.storage.db;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.netdisk.db.DatabaseUpgradeStep;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

/**
 * 重建文件夹删除触发器，并增加文件夹移动触发器.<br/>
 */
public class Version9 extends DatabaseUpgradeStep {

    private static final String TAG = "Version9";

    /**
     * This is the same delete-cascade as before: rows whose parent_path equals the deleted
     * directory's server_path or starts with it plus '/' are removed.
     */
    private void createDeleteDirectoryTrigger(SQLiteDatabase db) {
        db.execSQL(
                "CREATE TRIGGER "
                        + "directories_delete"
                        + " AFTER DELETE ON " + "cachefilelist"
                        + " FOR EACH ROW"
                        + " BEGIN"
                        + " DELETE FROM " + "cachefilelist"
                        + " WHERE old." + "isdir" + "=1"
                        + " AND (" + "parent_path" + "=old." + "server_path"
                        + " OR " + "parent_path" + " LIKE old." + "server_path" + "||'/%');"
                        + " END;"
        );
    }

    private void createMoveDirectoryTrigger(SQLiteDatabase db){
        // After any update, if the old row is a directory whose server_path changed, rows whose
        // parent_path starts with the old path plus '/' get that prefix replaced. For /a renamed
        // to /b, substr starts at length('/a')+1 = 3, so server_path /a/x/y becomes /b/x/y and
        // parent_path /a/x becomes /b/x. Only the LIKE selects rows here, with no equality test on
        // parent_path.
        db.execSQL("CREATE TRIGGER " + "directories_move" + " "
                + "AFTER UPDATE ON " + "cachefilelist" + " "
                + "BEGIN "
                + "UPDATE " + "cachefilelist" + " SET "
                + "server_path" + "=new." + "server_path"
                + "||substr(" + "server_path" + ",length(old." + "server_path" + ")+1),"
                + "parent_path" + "=new." + "server_path"
                + "||substr(" + "parent_path" + ",length(old." + "server_path" + ")+1)"
                + " WHERE old." + "isdir" + "=1 "
                + "AND old." + "server_path" + " <> new." + "server_path" + " "
                + "AND " + "parent_path" + " LIKE "
                + "old." + "server_path" + "||'/%'; "
                + "END;");
    }

    @Override
    public void onHandle(SQLiteDatabase db) {
        NetDiskLog.d(TAG, "upgradeToVerNine");
        try {
            db.execSQL("DROP TRIGGER IF EXISTS " + "directories_delete");
            createDeleteDirectoryTrigger(db);
            createMoveDirectoryTrigger(db);
        } catch (Exception e) {
            NetDiskLog.e(TAG, "onUpgrade.newVersion.9:" + e.getMessage(), e);
        }
    }
}
