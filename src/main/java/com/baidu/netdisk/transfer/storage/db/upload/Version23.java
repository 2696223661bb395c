/*
 * Adds a nullable need_override BOOLEAN column to upload_tasks, then redefines the processing,
 * finished and failed views with wider column lists. The alter builder is passed as the source of
 * each view, and the views keep the state filters of Version16 (100/104/105, 110, 106). The where
 * clauses here carry no is_visible=1 condition.
 */
package com.baidu.netdisk.transfer.storage.db.upload;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.netdisk.db.AlterTableBuilder;
import com.baidu.netdisk.db.CreateViewBuilder;
import com.baidu.netdisk.db.DatabaseUpgradeStep;

/**
 * version 23
 * 1.新增need_override字段。
 * 2.重建v_uploadload_processing_tasks、v_upload_finished_tasks、v_upload_failed_tasks视图。
 */
public class Version23 extends DatabaseUpgradeStep {
    private static final String TAG = "Version23";

    @Override
    public void onHandle(SQLiteDatabase db) {
		// execute returns the builder itself, so the same object can serve as the view source
		// below.
		AlterTableBuilder builder = new AlterTableBuilder("upload_tasks")
				.addColumn("need_override", "BOOLEAN").execute(db);
		
		// Column order here sets the view's column order; priority, date and need_override are new
		// compared with Version16.
		String[] processingColumns = {"_id", 
				"state", 
				"offset_size",
	            "size",
	            "local_url",
	            "rate", 
	            "priority",
	            "date",
	            "need_override"};
        new CreateViewBuilder("v_uploadload_processing_tasks").inDatabase(db).columns(processingColumns)
        		.from(builder)
        		.where("state=100 OR state=104 OR state=105").execute(db);
        
        // Exposes raw date plus transmitter_type, not the formateDate expression used in
        // Version16.
        String[] finishedColumns = {"_id", "local_url", 
	            "size", "date",
	            "transmitter_type", "remote_url"};
        new CreateViewBuilder("v_upload_finished_tasks").inDatabase(db)
        		.columns(finishedColumns)
        		.from(builder).where("state=110").execute(db);
		
       // Failed view now also carries need_override so a retry can read it.
       String[] failedColumns = {"_id", "extra_info_num", 
            "local_url", "remote_url", 
            "need_override", "type"};
       new CreateViewBuilder("v_upload_failed_tasks").inDatabase(db)
       		.columns(failedColumns)
       		.from(builder).where("state=106").execute(db);
    }

}
