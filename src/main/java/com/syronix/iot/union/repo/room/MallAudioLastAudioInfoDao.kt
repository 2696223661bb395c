/*
 * Writes LastAudioInfo rows and reads the first row for a child and album, once or as a stream.
 */
package com.syronix.iot.union.repo.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.galnodex.LastAudioInfo
import kotlinx.coroutines.flow.Flow

/**
 * Last played audio per child and album.
 */
@Dao
interface MallAudioLastAudioInfoDao {
    /**
     * A row whose key clashes with a stored one replaces it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMallAudioLastAudioInfo(lastAudioInfo: LastAudioInfo)

    /**
     * Room emits again whenever the table changes, and emits null while no row matches.
     */
    @Query("SELECT * FROM last_audio_info WHERE child_id = :childId AND album_id = :albumId LIMIT 1")
    fun queryMallAudioLastAudioInfoFlow(childId: Long, albumId: Int): Flow<LastAudioInfo?>

    @Query("SELECT * FROM last_audio_info WHERE child_id = :childId AND album_id = :albumId LIMIT 1")
    suspend fun queryMallAudioLastAudioInfo(childId: Long, albumId: Int): LastAudioInfo?
}
