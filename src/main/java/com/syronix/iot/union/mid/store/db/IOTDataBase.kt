/*
 * Room database for the phone book table, shared as one process-wide instance: getDatabase creates
 * it on first use with double-checked locking, and buildDatabase puts the file where
 * DatabasePathProvider says.
 */
package com.syronix.iot.union.mid.store.db

import android.app.Application
import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import phonebook.PhoneBookEntity
import app.iot.lib.storage.path.DatabasePathProvider

@Database(
    entities = [PhoneBookEntity::class],
    version = 1,
    exportSchema = false
)
abstract class IOTDataBase : RoomDatabase() {
    abstract fun getPhoneBookDao(): PhoneBookDao

    companion object {
        @Volatile
        private var instance: IOTDataBase? = null

        fun getDatabase(application: Application): IOTDataBase {
            // The lock-free read covers the usual case; the second null check inside synchronized
            // stops two threads that both saw null from building two databases.
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(application).also { instance = it }
            }
        }

        /**
         * Callers must pass the Application itself, because any other Context fails the cast
         * below.
         */
        fun buildDatabase(context: Context): IOTDataBase =
            Room.databaseBuilder(
                context,
                IOTDataBase::class.java,
                DatabasePathProvider.databasePath(context as Application, "phonebook.db")
            ).fallbackToDestructiveMigration() // 防止升级数据库后app崩溃
                .build()

    }
}
