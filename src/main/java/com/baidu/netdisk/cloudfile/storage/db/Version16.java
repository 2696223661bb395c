/*
 * Drops the DIR_CATEGORY and FILE_PROPERTY indexes for version 16; IF EXISTS tolerates a missing
 * index, and any exception is logged and swallowed, which skips the second drop if the first
 * throws.
 */
package com.baidu.netdisk.cloudfile.storage.db;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.netdisk.db.DatabaseUpgradeStep;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

public class Version16 extends DatabaseUpgradeStep {

    private static final String TAG = "Version16";

    @Override
    public void onHandle(SQLiteDatabase db) {
        NetDiskLog.d(TAG, "upgradeToVer 16");
        try {
            // 删除索引
            db.execSQL("DROP INDEX IF EXISTS DIR_CATEGORY");
            db.execSQL("DROP INDEX IF EXISTS FILE_PROPERTY");
        } catch (Exception e) {
            NetDiskLog.e(TAG, "upgradeToVer 16", e);
        }
    }

}
