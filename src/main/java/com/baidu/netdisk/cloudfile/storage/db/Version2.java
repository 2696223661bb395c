/*
 * Runs the version 2 upgrade: clears old cache data through CacheFileListManager, then drops the
 * cachefilelist table.
 */
package com.baidu.netdisk.cloudfile.storage.db;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.netdisk.cloudfile.storage.cache.CacheFileListManager;
import com.baidu.netdisk.db.DatabaseUpgradeStep;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

/**
 * 升级到数据库版本2：清理旧数据并删除cachefilelist表
 *
 */
public class Version2 extends DatabaseUpgradeStep {

    private static final String TAG = "Version2";

    @Override
    public void onHandle(SQLiteDatabase db) {
        NetDiskLog.d(TAG, "upgradeToVerTwo");
        // Both steps share one try, so a failure while clearing skips the drop; the exception is
        // only logged, and the upgrade continues.
        try {
            // 清理旧数据
            CacheFileListManager.clear();
            // 删去老的缓存标记表
            db.execSQL("DROP TABLE IF EXISTS cachefilelist");
        } catch (Exception e) {
            NetDiskLog.e(TAG, "onUpgrade.newVersion.2:" + e.toString(), e);
        }
    }

}
