/*
 * Schema step that adds is_my_shared_root_directory to cachefilelist and creates
 * baby_type_information and travel_type_information, each with a unique fid. onHandle runs the
 * three steps in that order with no try/catch, so an exception in one skips the rest and leaves
 * onHandle.
 */
package com.baidu.netdisk.cloudfile.storage.db;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.baidu.netdisk.db.AlterTableBuilder;
import com.baidu.netdisk.db.DatabaseUpgradeStep;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

/**
 * 更新数据库<br/>
 * cachefilelist表增加我分享的根目录字段<br/>
 * 增加宝贝类型<br/>
 * 增加旅行类型<br/>
 */

public class Version800 extends DatabaseUpgradeStep {

    private static final String TAG = "Version800";

    private void alterCloudFileTable(@NonNull SQLiteDatabase db) {
        // SQLite has no boolean storage class; a BOOLEAN column gets numeric affinity, and true
        // and false are usually stored as 1 and 0.
        new AlterTableBuilder("cachefilelist")
                // 添加我分享的根目录字段
                .addColumn("is_my_shared_root_directory", "BOOLEAN")
                .execute(db);
    }

    private void createBabyTypeTable(SQLiteDatabase db) {
        // fid and baby_birthday are BIGINT, which SQLite treats as integer affinity, while c_time
        // and m_time are TEXT. A second row with the same fid replaces the first. Plain CREATE
        // TABLE throws if the table already exists.
        String babyTypeTableStr = "CREATE TABLE " + "baby_type_information" + " ("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "fid" + " BIGINT not null,"
                + "c_time" + " TEXT,"
                + "m_time" + " TEXT,"
                + "baby_name" + " TEXT not null,"
                + "baby_gender" + " INTEGER not null,"
                + "cover_image_fid" + " TEXT,"
                + "baby_birthday" + " BIGINT not null,"
                + "baby_relationship" + " TEXT not null,"
                + "UNIQUE("
                + "fid"
                + ")"
                + " ON CONFLICT REPLACE"
                + ")";
        NetDiskLog.d(TAG, babyTypeTableStr);
        db.execSQL(babyTypeTableStr);
    }

    private void createTravelTypeTable(SQLiteDatabase db) {
        // Same key rule as the baby table: fid is unique with ON CONFLICT REPLACE, and fid is the
        // only required column.
        String babyTypeTableStr = "CREATE TABLE " + "travel_type_information" + " ("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "fid" + " BIGINT not null,"
                + "c_time" + " TEXT,"
                + "m_time" + " TEXT,"
                + "cover_image_fid" + " TEXT,"
                + "UNIQUE("
                + "fid"
                + ")"
                + " ON CONFLICT REPLACE"
                + ")";
        NetDiskLog.d(TAG, babyTypeTableStr);
        db.execSQL(babyTypeTableStr);
    }

    @Override
    public void onHandle(SQLiteDatabase db) {
        // 更新云端文件表
        alterCloudFileTable(db);
        // 创建宝贝类型表
        createBabyTypeTable(db);
        // 创建旅行类型
        createTravelTypeTable(db);
    }
}
