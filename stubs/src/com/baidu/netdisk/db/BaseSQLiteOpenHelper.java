// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Upgrades step by step through the versions its upgrader knows. */
public abstract class BaseSQLiteOpenHelper extends SQLiteOpenHelper {
    public BaseSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public abstract IUpgradable getUpgrader();

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        IUpgradable upgrader = getUpgrader();
        if (upgrader == null) return;
        for (int v = oldVersion + 1; v <= newVersion; v++) {
            IVersion step = upgrader.upgrade(v);
            if (step != null) step.handle(db);
        }
    }
}
