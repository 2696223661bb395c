/*
 * Creates the upload task, deleted-task and album backup tables, three state-filtered views over
 * upload_tasks and a delete trigger, then copies the current account's upload tasks and album
 * backup rows from the older database file. Schema creation runs first, inside whatever
 * transaction the caller holds. That transaction is then committed and closed, because SQLite
 * refuses ATTACH inside a transaction. After copying and detaching, a new transaction is opened so
 * the caller's later endTransaction still has a match. Copy failures are only logged, so the new
 * schema stays even when no rows move.
 */
package com.baidu.netdisk.transfer.storage.db.upload;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.baidu.netdisk.account.AccountUtils;
import com.baidu.netdisk.db.DatabaseUpgradeStep;
import com.baidu.netdisk.db.DatabaseUtils;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;
import com.baidu.netdisk.transfer.storage.db.TransferSqlFunctions;

/**
 * 建立上传相关的表、视图和触发器，
 * 并把老数据库里当前账号的上传任务和相册备份数据搬运过来。
 */
public class Version16 extends DatabaseUpgradeStep {

	private static final String TAG = "Version16";
	
	/** 旧的上传数据库的文件名 */
	private static final String OLD_DB = "yidisk.db";

	/**
	 * Used only to resolve the path of the old database file.
	 */
	private final Context mContext;
	/**
	 * Supplies the SQL text for the current-time column default and for date formatting in the
	 * finished view.
	 */
	private final TransferSqlFunctions mSQLFunction;
	
	public Version16(Context context) {
		mContext = context;
		mSQLFunction = new TransferSqlFunctions();
	}
	
	/**
	 * 创建数据表
	 */
	private void createTables(SQLiteDatabase db) {
		// The date default is whatever SQL text getCurrentMillisecondsTimestamp returns, spliced
		// into the DDL; IF NOT EXISTS makes rerunning this step leave existing tables untouched.
		db.execSQL("CREATE TABLE IF NOT EXISTS upload_tasks("
						+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ "type INTEGER NOT NULL,"
						+ "local_url TEXT NOT NULL,"
						+ "remote_url TEXT NOT NULL,"
						+ "size INTEGER,"
						+ "state INTEGER NOT NULL,"
						+ "offset_size INTEGER NOT NULL DEFAULT 0,"
						+ "date  BIGINT NOT NULL DEFAULT " + mSQLFunction.getCurrentMillisecondsTimestamp() + ","
						+ "extra_info_num INTEGER NOT NULL DEFAULT 0,"
						+ "priority INTEGER NOT NULL DEFAULT 0,"
						+ "is_visible BOOLEAN NOT NULL DEFAULT 1,"
						+ "transmitter_type TEXT NOT NULL DEFAULT upload,"
						+ "rate BIGINT NOT NULL DEFAULT 0"
						+ ")");
		// No AUTOINCREMENT here: rows reuse the _id of the deleted upload task, written by the
		// uploadtask_delete trigger.
		db.execSQL("CREATE TABLE IF NOT EXISTS deleted_upload_tasks("
						+ "_id INTEGER PRIMARY KEY,"
						+ "local_url TEXT NOT NULL,"
						+ "is_delete_file BOOLEAN NOT NULL DEFAULT 0"
						+ ")");
		// With UNIQUE(local_url) and no conflict clause on the later INSERT ... SELECT, two old
		// album rows with the same path abort that whole copy, which the catch in onHandle logs.
		db.execSQL("CREATE TABLE IF NOT EXISTS album_backup("
						+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ "local_url TEXT NOT NULL,"
						+ "remote_url TEXT NOT NULL,"
						+ "size INTEGER,"
						+ "date  BIGINT NOT NULL DEFAULT " + mSQLFunction.getCurrentMillisecondsTimestamp() + ", "
						+ "UNIQUE(local_url)"
						+ ")");
	}
	
	private void createTriggers(SQLiteDatabase db) {
		// Every deleted upload_tasks row leaves its id and local path behind, with is_delete_file
		// taking its default of 0.
		db.execSQL("CREATE TRIGGER IF NOT EXISTS uploadtask_delete AFTER DELETE ON upload_tasks FOR EACH ROW "
						+ "BEGIN "
						+ "INSERT INTO deleted_upload_tasks(_id,local_url) VALUES(old._id,old.local_url); "
						+ "END;");
	}
	
	/**
	 * Every view shows only rows with is_visible=1 and splits them by state code; the finished
	 * view returns date through formateDate rather than the raw column.
	 */
	private void createViews(SQLiteDatabase db) {
		// 获取全部的上传中任务
		db.execSQL("CREATE VIEW IF NOT EXISTS v_uploadload_processing_tasks AS SELECT "
				+ "_id,state,offset_size,size,local_url,rate FROM upload_tasks "
				+ "WHERE is_visible=1 "
				+ "AND (state=100 OR state=104 OR state=105)");
		// 获取全部的上传完成任务
		db.execSQL("CREATE VIEW IF NOT EXISTS v_upload_finished_tasks AS SELECT "
				+ "_id,local_url,size," + mSQLFunction.formateDate("date") + " AS date,remote_url FROM upload_tasks "
				+ "WHERE is_visible=1 "
				+ "AND state=110");
		// 获取全部的上传失败任务
		db.execSQL("CREATE VIEW IF NOT EXISTS v_upload_failed_tasks AS SELECT "
				+ "_id,extra_info_num,local_url,remote_url,type FROM upload_tasks "
				+ "WHERE is_visible=1 "
				+ "AND state=106");
	}
	
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onHandle(SQLiteDatabase db) {
		NetDiskLog.d(TAG, "Version16 onHandle");
		
		createTables(db);
		NetDiskLog.d(TAG, "createTables finish");
		
		createViews(db);
		NetDiskLog.d(TAG, "createViews finish");
		
		createTriggers(db);
		NetDiskLog.d(TAG, "createTriggers finish");
		
		// Remembered so the transaction can be reopened at the end only when the caller had one.
		boolean inTransaction = db.inTransaction();
		if(inTransaction){
			// Marking success before ending commits the tables, views and trigger created above
			// instead of rolling them back.
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		
		/** 搬动上传任务数据的SQL语句 */
		final String curr_uk = AccountUtils.getInstance().getUid();
		// Copies only task types 0, 2 and 3, keeps the old _id values, and moves old data1 into
		// transmitter_type. The WHERE on the account column drops tasks with no matching account
		// row, so the LEFT JOIN acts like an inner join.
		final String MOVE_UPLOAD_TASK_DATA = "INSERT INTO upload_tasks(_id,type,local_url,remote_url,size,state,date,offset_size,extra_info_num,transmitter_type) SELECT "
						+ "oldDB.taskinfo._id,type,"
						+ "local_url,"
						+ "remote_url,"
						+ "size,"
						+ "state,"
						+ "date,"
						+ "offset_size,"
						+ "extra_info_num,data1"
						+ " FROM oldDB.taskinfo"
						+ " LEFT JOIN oldDB.account"
						+ " ON oldDB.taskinfo.account_id=oldDB.account._id"
						+ " WHERE oldDB.account.account=?"
						+ " AND (oldDB.taskinfo.type=0"
						+ " OR oldDB.taskinfo.type=2"
						+ " OR oldDB.taskinfo.type=3"
						+ " )";
        /** 设置相册的备份文件列表SQL语句 */
        final String MOVE_ALBUM_BACKUP_DATA = "INSERT INTO album_backup(local_url,"
				+ "remote_url,size,date) SELECT "
                + "local_url,remote_url,size,"
                + "date FROM oldDB.albuminfo"
                + " LEFT JOIN oldDB.account"
                + " ON oldDB.albuminfo.account_id"
                + "=oldDB.account._id"
                + " WHERE oldDB.account.account=?";

		String old_db_path = mContext.getDatabasePath(OLD_DB).getAbsolutePath();
		boolean attached = false;
		try{
			// When the old file is absent nothing is attached, the copy statements below fail on
			// the unknown oldDB schema, and the catch just logs it.
			if(mContext.getDatabasePath(OLD_DB).exists()){
				db.execSQL("ATTACH DATABASE ? AS oldDB", new String[]{old_db_path});
				attached = true;
			}
			NetDiskLog.d(TAG, "ATTACH_OLD_DB finish");

			// Each copy runs outside any transaction; if the task copy throws, the album copy is
			// skipped.
			db.execSQL(MOVE_UPLOAD_TASK_DATA, new Object[]{curr_uk});
			NetDiskLog.d(TAG, "MOVE_UPLOAD_TASK_DATA finish");

            db.execSQL(MOVE_ALBUM_BACKUP_DATA, new Object[]{curr_uk});
            NetDiskLog.d(TAG, "ADD_DELETED_UPLOAD_TASK finish");
		}catch(SQLException e){
			NetDiskLog.e(TAG, "上传任务数据迁移失败", e);
		}finally{
			// Detach only what was attached, so a missing old file does not cause a second error.
			if(attached){
				try{
					db.execSQL("DETACH DATABASE oldDB");
					NetDiskLog.d(TAG, "DETACH_OLD_DB finish");
				}catch(SQLException e){
					NetDiskLog.e(TAG, "上传任务数据迁移失败", e);
				}
			}
		}
		
		// Reopens a transaction so the caller's endTransaction has a matching begin; under
		// write-ahead logging the non-exclusive form is used.
		if(inTransaction){
			if(DatabaseUtils.usesWriteAheadLogging(db)){
				db.beginTransactionNonExclusive();
			}else{
				db.beginTransaction();
			}
		}
	}

}
