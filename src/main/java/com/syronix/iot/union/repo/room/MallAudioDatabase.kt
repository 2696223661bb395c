/*
 * Room database with the LastAudioInfo table at schema version 1 and schema export turned off,
 * exposing one DAO.
 */
package com.syronix.iot.union.repo.room

import androidx.room.Database
import androidx.room.RoomDatabase
import app.galnodex.LastAudioInfo

@Database(entities = [LastAudioInfo::class], version = 1, exportSchema = false)
abstract class MallAudioDatabase : RoomDatabase() {
    abstract fun mallAudioLastAudioInfoDao(): MallAudioLastAudioInfoDao
}
