/*
 * Schema step that adds the TEXT columns local_path and file_true_md5 to cachefilelist; Version4
 * copies both into its rebuilt table.
 */
package com.baidu.netdisk.cloudfile.storage.db;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.netdisk.db.DatabaseUpgradeStep;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

/**
 * 为文件列表添加local_path和file_true_md5字段.<br/>
 */
public class Version3 extends DatabaseUpgradeStep {

    private static final String TAG = "Version3";

    @Override
    public void onHandle(SQLiteDatabase db) {
        // 为文件列表添加local_path和file_true_md5字段
        NetDiskLog.d(TAG, "upgradeToVerThree");
        try {
            // Both ALTERs share one try block, so if the first throws, for example because the
            // column already exists, the second is skipped and the error is only logged.
            db.execSQL("ALTER TABLE " + "cachefilelist"
                    + " ADD COLUMN " + "local_path"
                    + " TEXT");

            db.execSQL("ALTER TABLE " + "cachefilelist"
                    + " ADD COLUMN " + "file_true_md5"
                    + " TEXT");
        } catch (Exception e) {
            NetDiskLog.e(TAG, "onUpgrade.newVersion.3:" + e.toString(), e);
        }
    }
}
