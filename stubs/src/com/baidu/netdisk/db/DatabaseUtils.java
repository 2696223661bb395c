// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.db;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseUtils {
    public static boolean usesWriteAheadLogging(SQLiteDatabase db) { return db != null && db.isWriteAheadLoggingEnabled(); }
}
