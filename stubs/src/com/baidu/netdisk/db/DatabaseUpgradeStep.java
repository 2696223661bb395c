// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.db;

import android.database.sqlite.SQLiteDatabase;

public abstract class DatabaseUpgradeStep implements IVersion {
    @Override
    public void handle(SQLiteDatabase db) { onHandle(db); }

    public abstract void onHandle(SQLiteDatabase db);
}
