/*
 * Rebuilds upload_tasks with the full column definitions by copying its rows into a
 * timestamp-named temporary table, dropping the original and renaming the copy. Any transaction
 * the caller holds is committed first, so the rebuild runs in its own transaction and is reopened
 * afterwards; an error rolls the whole rebuild back and is only logged.
 */
package com.baidu.netdisk.transfer.storage.db.upload;

import android.annotation.TargetApi;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.baidu.netdisk.db.DatabaseUpgradeStep;
import com.baidu.netdisk.db.DatabaseUtils;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;
import com.baidu.netdisk.transfer.storage.db.TransferSqlFunctions;

/**
 * 更新upload_tasks表，id主键设置为自增长，type,state,->NOT NULL
 */

public class Version18 extends DatabaseUpgradeStep {
	private static final String TAG = "Version18";

	public Version18() {

	}
	
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onHandle(SQLiteDatabase db) {
		// The millisecond suffix keeps the name from clashing with a temporary table left by an
		// earlier run.
		final String temp_table_name = "upload_tasks" + "temp" + System.currentTimeMillis();

		boolean inTransaction = db.inTransaction();
		if(inTransaction){
			db.setTransactionSuccessful();
			db.endTransaction();
		}

		db.beginTransaction();
		try{
			db.execSQL("CREATE TABLE IF NOT EXISTS "+temp_table_name+"("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "type INTEGER NOT NULL,"
					+ "local_url TEXT NOT NULL,"
					+ "remote_url TEXT NOT NULL,"
					+ "size INTEGER,"
					+ "state INTEGER NOT NULL,"
					+ "offset_size INTEGER NOT NULL DEFAULT 0,"
					+ "date  BIGINT NOT NULL DEFAULT " + new TransferSqlFunctions().getCurrentMillisecondsTimestamp() + ","
					+ "extra_info_num INTEGER NOT NULL DEFAULT 0,"
					+ "priority INTEGER NOT NULL DEFAULT 0,"
					+ "is_visible BOOLEAN NOT NULL DEFAULT 1,"
					+ "transmitter_type TEXT NOT NULL DEFAULT upload,"
					+ "rate BIGINT NOT NULL DEFAULT 0"
					+ ")");
			
			// SELECT * copies by position, so upload_tasks must have exactly these thirteen
			// columns in this order, as Version16 creates them.
			db.execSQL("INSERT INTO "+temp_table_name+" SELECT * FROM upload_tasks");
			db.execSQL("DROP TABLE upload_tasks");
			db.execSQL("ALTER TABLE "+temp_table_name+" RENAME TO upload_tasks");
			// Without this the endTransaction below rolls back, leaving the original table in
			// place.
			db.setTransactionSuccessful();	
			
		}catch(Exception e){
			NetDiskLog.e(UploadTaskDatabaseInfo.class.getSimpleName(), "18", e);
		}finally{
			try{
				db.endTransaction();
			}catch(IllegalStateException e){
				//如果没有包含事务，endTransaction会抛出这个异常
			}
		}
		
		// Restores a transaction for the caller, as in Version16.
		if(inTransaction){
			if(DatabaseUtils.usesWriteAheadLogging(db)){
				db.beginTransactionNonExclusive();
			}else{
				db.beginTransaction();
			}
		}
	}

}
