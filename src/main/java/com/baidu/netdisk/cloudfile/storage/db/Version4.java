/*
 * Rebuilds cachefilelist to add a UNIQUE(server_path) constraint, which SQLite's ALTER TABLE
 * cannot add to an existing table. onHandle creates cachefilelisttemp with the new layout, copies
 * the rows, drops the old table and renames the copy. Only then does it create the indexes and the
 * directories_delete trigger, because indexes and triggers belong to their table and the old ones
 * go away with the dropped table. The whole sequence sits in one try block, so any failure is
 * logged and every later step is skipped.
 */
package com.baidu.netdisk.cloudfile.storage.db;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.netdisk.db.DatabaseUpgradeStep;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

/**
 * 创建文件夹删除触发器.<br/>
 * 对cachefilelist表建索引.<br/>
 * 将cachefilelist表的server_path添加唯一约束.<br/>
 */
public class Version4 extends DatabaseUpgradeStep {

    private static final String TAG = "Version4";

    private void createCacheFileListTable(SQLiteDatabase db, String tableName) {
        // Same columns as the existing table, including the Version3 columns. isdir, state,
        // file_category and file_property default to 0, 0, -1 and -1 when no value is supplied.
        db.execSQL(
                "CREATE TABLE "
                + tableName + " ("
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
                + "local_path" + " TEXT,"
                + "file_true_md5" + " TEXT,"
                + "UNIQUE("
                + "server_path"
                + ")"
                + " ON CONFLICT REPLACE"
                + ")");
    }

    /**
     * Plain CREATE INDEX, so none of these names may already exist; it runs just after the rename,
     * when the rebuilt table has only the index SQLite builds for its UNIQUE constraint.
     */
    private void createIndexes(SQLiteDatabase db) {
        db.execSQL("CREATE INDEX " + "PARENT_PATH"
                + " ON " + "cachefilelist"
                + "(" + "parent_path" + ")");
        db.execSQL("CREATE INDEX " + "FILE_ID"
                + " ON " + "cachefilelist"
                + "(" + "fid" + ")");
        db.execSQL("CREATE INDEX " + "FILE_SERVER_PATH"
                + " ON " + "cachefilelist"
                + "(" + "server_path" + ")");
        db.execSQL("CREATE INDEX " + "FILE_NAME"
                + " ON " + "cachefilelist"
                + "(" + "file_name" + ")");
        db.execSQL("CREATE INDEX " + "FILE_SERVER_MTIME"
                + " ON " + "cachefilelist"
                + "(" + "server_mtime"
                + ")");
    }

    /**
     * After a directory row is deleted, this removes every row whose parent_path equals its
     * server_path or starts with it plus '/', which covers all depths. Example: deleting /a removes /a/b and /a/b/c,
     * but not /ab/x.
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

    @Override
    public void onHandle(SQLiteDatabase db) {
        NetDiskLog.d(TAG, "upgradeToVerFour");
        try {
            // The name cachefilelisttemp must be free, because this CREATE TABLE has no IF NOT
            // EXISTS.
            createCacheFileListTable(db, "cachefilelisttemp");

            // 将原来的表数据插入到新表
            db.execSQL("INSERT INTO cachefilelisttemp"
                    + "(" + "fid" + ","
                    + "server_path" + ","
                    + "file_name" + ","
                    + "isdir" + ","
                    + "file_category" + ","
                    + "file_property" + ","
                    + "parent_path" + ","
                    + "blocklist" + ","
                    + "file_md5" + ","
                    + "s3_handle" + ","
                    + "file_size" + ","
                    + "server_ctime" + ","
                    + "server_mtime" + ","
                    + "client_ctime" + ","
                    + "client_mtime" + ","
                    + "local_path" + ","
                    + "file_true_md5" + ")"
                    + " SELECT " + "fid"
                    + "," + "server_path"
                    + "," + "file_name"
                    + "," + "isdir"
                    + "," + "file_category"
                    + "," + "file_property"
                    + "," + "parent_path"
                    + "," + "blocklist"
                    + "," + "file_md5"
                    + "," + "s3_handle"
                    + "," + "file_size"
                    + "," + "server_ctime"
                    + "," + "server_mtime"
                    + "," + "client_ctime"
                    + "," + "client_mtime"
                    + "," + "local_path"
                    + "," + "file_true_md5"
                    + " FROM " + "cachefilelist");

            // 删除原来的表
            db.execSQL("DROP TABLE " + "cachefilelist");

            // 将新表重命名为原来的表名，使用新的表结构
            db.execSQL("ALTER TABLE "
                    + "cachefilelisttemp" + " RENAME TO " + "cachefilelist");

            createIndexes(db);
            createDeleteDirectoryTrigger(db);

        } catch (Exception e) {
            // Errors are only logged, so onHandle returns normally even if cachefilelisttemp was
            // created but the copy, drop or rename failed.
            NetDiskLog.e(TAG, "onUpgrade.newVersion.4:" + e.getMessage(), e);
        }
    }
}
