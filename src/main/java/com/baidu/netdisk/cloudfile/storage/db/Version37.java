/*
 * Schema step that adds the file_is_collection column to cachefilelist and then indexes it; the
 * column must exist before the index that names it is created.
 */
package com.baidu.netdisk.cloudfile.storage.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import androidx.annotation.NonNull;

import com.baidu.netdisk.db.AlterTableBuilder;
import com.baidu.netdisk.db.DatabaseUpgradeStep;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

/**
 * 为cachefilelist表添加file_is_collection字段及其索引
 */
public class Version37 extends DatabaseUpgradeStep {

    private static final String TAG = "Version37";

    private void alterCloudFileTable(@NonNull SQLiteDatabase db) {
        // 添加 file_is_collection 字段
        new AlterTableBuilder("cachefilelist")
                // 添加文件是否是收藏字段
                .addColumn("file_is_collection", "BOOLEAN")
                .execute(db);
    }

    private void createCollectionIndex(SQLiteDatabase db) {
        try {
            // Only SQLiteException is caught, and it is logged as a warning so a failed index does
            // not stop the step; exceptions from alterCloudFileTable are not caught in this class.
            db.execSQL("CREATE INDEX IF NOT EXISTS " + "FILE_IS_COLLECTION"
                    + " ON " + "cachefilelist" + "(" + "file_is_collection" + ")");
        } catch (SQLiteException e) {
            NetDiskLog.w(TAG, e.getMessage(), e);
        }
    }

    @Override
    public void onHandle(SQLiteDatabase db) {
        alterCloudFileTable(db);
        createCollectionIndex(db);
    }
}
