/*
 * Schema step that adds two task-tracking tables and replaces the directory move trigger on
 * cachefilelist. onHandle creates filemanager_tasks and file_manager_failed_list, then drops and
 * recreates directories_move so that descendant paths follow a renamed directory. No statement
 * here is wrapped in try/catch, so an SQL failure propagates out of onHandle and the later
 * statements do not run.
 */
package com.baidu.netdisk.cloudfile.storage.db;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.netdisk.db.DatabaseUpgradeStep;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

/**
 * 创建任务表filemanager_tasks.<br/>
 * 创建任务失败的文件表file_manager_failed_list.<br/>
 * 增加移动目录触发器.<br/>
 */
public class Version22 extends DatabaseUpgradeStep {

    private static final String TAG = "Version22";

    /**
     * 创建filemanager_tasks表
     */
    private void createFileManagerTaskTable(SQLiteDatabase db) {
        // One row per task_id: ON CONFLICT REPLACE makes an insert with an existing task_id delete
        // the old row and insert the new one, so the row gets a new _id instead of failing.
        String sql = "CREATE TABLE IF NOT EXISTS "
                + "filemanager_tasks"
                + "(" + "_id"
                + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "task_id" + " INTEGER,"
                + "task_opera" + " INTEGER,"
                + "task_error" + " INTEGER,"
                + "task_status" + " TEXT,"
                + "total" + " INTEGER,"
                + "progress" + " INTEGER,"
                + "UNIQUE("
                + "task_id" + ") ON CONFLICT REPLACE"
                + ")";
        NetDiskLog.d(TAG, "createFileManagerTaskTable:" + sql);
        db.execSQL(sql);
    }

    /**
     * 创建file_manager_failed_list表
     */
    private void createFileManagerFailedFilesTable(SQLiteDatabase db) {
        // BIG INTEGER is not a distinct SQLite type; its name contains INT, so the column gets
        // integer affinity. Storing task 5 with a from_file_path already recorded for task 5
        // replaces that row, while the same path under task 6 is a separate row.
        String sql = "CREATE TABLE IF NOT EXISTS "
                + "file_manager_failed_list"
                + "("
                + "_id"
                + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "task_id" + " INTEGER,"
                + "from_file_path" + " TEXT,"
                + "from_file_size" + " INTEGER,"
                + "from_file_ctime" + " BIG INTEGER,"
                + "from_file_isdir" + " INTEGER,"
                + "to_file_path" + " TEXT,"
                + "to_file_size" + " INTEGER,"
                + "to_file_ctime" + " BIG INTEGER,"
                + "to_file_isdir" + " INTEGER,"
                + "failed_type" + " INTEGER,"
                // 任务id和源文件路径组合唯一
                + "UNIQUE("
                + "task_id" + ","
                + "from_file_path" + ")"
                + " ON CONFLICT REPLACE"
                + ")";
        NetDiskLog.d(TAG, "createFileManagerTaskTable:" + sql);
        db.execSQL(sql);
    }


    /**
     * 移动目录时文件 文件夹的路径变化触发器：server_path,parent_path
     */
    private void createMoveDirectoryTrigger(SQLiteDatabase db){
        // Fires after any update of cachefilelist but acts only when the old row is a directory
        // whose server_path changed. Rows whose parent_path is the old path or lies under it get
        // the prefix swapped. For /a renamed to /b, length('/a')+1 = 3, so server_path /a/x/y
        // keeps '/x/y' and becomes /b/x/y, and a direct child's parent_path /a keeps '' and
        // becomes /b.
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
                + "AND (" + "parent_path" + "=old." + "server_path" + " "
                + "OR " + "parent_path" + " LIKE "
                + "old." + "server_path" + "||'/%'); "
                + "END;");
    }

    @Override
    public void onHandle(SQLiteDatabase db) {
        NetDiskLog.d(TAG, "upgradeToVer 22");

        createFileManagerTaskTable(db);
        createFileManagerFailedFilesTable(db);

        // This CREATE TRIGGER has no IF NOT EXISTS, so the directories_move trigger created by
        // Version9 must be dropped first or the create would fail.
        db.execSQL("DROP TRIGGER IF EXISTS " + "directories_move");
        createMoveDirectoryTrigger(db);

    }
}
