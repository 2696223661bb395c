/*
 * Adds fs_id (TEXT), is_dir and category (INTEGER) to upload_tasks, then redefines all three state
 * views to expose them. The column additions share one try block, and a SQLiteException is only
 * logged, so the view rebuild always follows. Each view lists every column it needs explicitly,
 * including quality and upload_id, so these lists replace, rather than extend, the ones from
 * earlier steps.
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
 * 1.新增 fs_id is_dir category 字段
 */
public class Version9110 extends DatabaseUpgradeStep {
    private static final String TAG = "Version9110";

    @Override
    public void onHandle(SQLiteDatabase db) {
        AlterTableBuilder builder = new AlterTableBuilder("upload_tasks");
        // Additions run in order; if one throws, the later ones in this block are skipped.
        try {
            builder.addColumn("fs_id", "TEXT").execute(db);
            builder.addColumn("is_dir", "INTEGER").execute(db);
            builder.addColumn("category", "INTEGER").execute(db);
        } catch (SQLiteException e) {
            NetDiskLog.w(TAG,"升级失败",e);
        }

        // 跟随表定义结构修改同步修改视图查询映射
        String[]  processingColumns = {"_id", "state",
                "offset_size", "size",
                "local_url", "rate",
                "priority", "date",
                "need_override", "quality",
                "upload_id",
                "fs_id", "is_dir",
                "category"};
        new CreateViewBuilder("v_uploadload_processing_tasks")
                .inDatabase(db)
                .columns(processingColumns)
                .from(builder)
                .where("state=100 OR state=104 OR state=105").execute(db);

        // Unlike Version23, this list has no transmitter_type, so the finished view no longer
        // exposes it.
        String[] finishedColumns = {"_id", "local_url",
                "size", "date",
                "remote_url", "fs_id",
                "is_dir", "category"};
        new CreateViewBuilder("v_upload_finished_tasks")
                .inDatabase(db)
                .columns(finishedColumns)
                .from(builder)
                .where("state=110").execute(db);

        // Failed view gains the same three new columns, after quality and upload_id.
        String[] failedColumns = {"_id",
                "extra_info_num",
                "local_url", "remote_url",
                "need_override", "type", "quality"
                ,"upload_id",
                "fs_id", "is_dir",
                "category"};
        new CreateViewBuilder("v_upload_failed_tasks")
                .inDatabase(db)
                .columns(failedColumns)
                .from(builder)
                .where("state=106").execute(db);
    }

}
