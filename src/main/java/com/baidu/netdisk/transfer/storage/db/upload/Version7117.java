/*
 * Adds a TEXT upload_id column to upload_tasks and redefines the processing and failed views to
 * include it, leaving the finished view unchanged. A SQLiteException while adding the column is
 * logged as a warning and the views are still rebuilt.
 */
package com.baidu.netdisk.transfer.storage.db.upload;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.baidu.netdisk.db.AlterTableBuilder;
import com.baidu.netdisk.db.CreateViewBuilder;
import com.baidu.netdisk.db.DatabaseUpgradeStep;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

/**
 * upload_tasks
 * 1.新增 upload_id 字段
 */
public class Version7117 extends DatabaseUpgradeStep {
    private static final String TAG = "Version7117";

    @Override
    public void onHandle(SQLiteDatabase db) {
        AlterTableBuilder builder = new AlterTableBuilder("upload_tasks");
        try {
            builder.addColumn("upload_id", "TEXT")
                    .execute(db);
        } catch (SQLiteException e) {
            // Swallowed so the view rebuild below still runs.
            NetDiskLog.w(TAG,"升级失败",e);
        }

        // 跟随表定义结构修改同步修改视图查询映射
        String[] processingColumns = {"_id", "state",
            "offset_size", "size",
            "local_url", "rate",
            "priority", "date",
            "need_override", "upload_id"};
        new CreateViewBuilder("v_uploadload_processing_tasks")
                .inDatabase(db)
                .columns(processingColumns)
                .from(builder)
                .where("state=100 OR state=104 OR state=105").execute(db);

        // Version23's failed columns plus upload_id, again appended last.
        String[] failedColumns = {"_id",
            "extra_info_num",
            "local_url", "remote_url",
            "need_override", "type", "upload_id"};
        new CreateViewBuilder("v_upload_failed_tasks")
                .inDatabase(db)
                .columns(failedColumns)
                .from(builder)
                .where("state=106").execute(db);
    }

}
