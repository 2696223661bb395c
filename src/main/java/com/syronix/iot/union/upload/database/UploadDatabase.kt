/*
 * Provides one process-wide Room database holding the upload_tasks table, built on the first
 * getInstance call and reused afterwards. Status and Uri fields are stored through the two
 * registered converters. Schema upgrades run through two migrations, 1 to 3 and then 3 to 5, which
 * add columns with defaults so existing rows stay valid.
 */
package com.syronix.iot.union.upload.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.common.log.Logger2
import app.upload.converters.UploadStatusConverter
import app.upload.converters.UriConverter

/**
 * Raising version needs a matching migration added below, or Room cannot open an older database
 * file.
 */
@Database(
    entities = [UploadTask::class],
    version = 5,
    exportSchema = false
)
@TypeConverters(
    UploadStatusConverter::class,
    UriConverter::class,
)
abstract class UploadDatabase : RoomDatabase() {
    abstract fun uploadDao(): UploadDao

    companion object {
        @Volatile
        private var INSTANCE: UploadDatabase? = null

        fun getInstance(context: Context): UploadDatabase {
            return INSTANCE ?: synchronized(this) {
                // 加锁后再次检查，避免重复创建
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    UploadDatabase::class.java,
                    "upload_database"
                ).addMigrations(
                    object : Migration(1, 3) {
                        // A version 1 file runs this step to reach 3, then the 3 to 5 step, to
                        // reach version 5.
                        override fun migrate(database: SupportSQLiteDatabase) {

                            // 增加字段
                            database.execSQL("ALTER TABLE upload_tasks ADD COLUMN expireMonth INTEGER DEFAULT NULL")

                            //  增加自动删除标识 默认不自动删除
                            database.execSQL("ALTER TABLE upload_tasks ADD COLUMN autoDelete INTEGER NOT NULL DEFAULT 0")

                            //  增加 aiplMode 字段
                            database.execSQL("ALTER TABLE upload_tasks ADD COLUMN aiplMode INTEGER NOT NULL DEFAULT 0")

                        }
                    }
                ).addMigrations(
                    object : Migration(3, 5) {
                        override fun migrate(database: SupportSQLiteDatabase) {
                            Logger2.log("data base migrate from 3 to 5")

                            //  增加百度云fsId
                            database.execSQL("ALTER TABLE upload_tasks ADD COLUMN baiduFsId TEXT DEFAULT NULL")

                            // Nullable with default NULL, so rows that existed before this
                            // migration read back with no value.
                            database.execSQL("ALTER TABLE upload_tasks ADD COLUMN uploadShowTotalSize INTEGER DEFAULT NULL")
                        }
                    }
                ).build().also { INSTANCE = it }
            }
        }
    }
}
