/*
 * Room row holding the last audio and playback position of a child within an album; the composite
 * key keeps one row per child_id and album_id pair.
 */
package app.iot.union.client.remote.db

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(primaryKeys = ["child_id", "album_id"], tableName = "last_audio_info")
data class MallAudioLastAudioInfo(
    @ColumnInfo(name = "child_id")
    val childId: Long,
    @ColumnInfo(name = "album_id")
    val albumId: Int,
    @ColumnInfo(name = "audio_id")
    val audioId: Int,
    @ColumnInfo(name = "current_position")
    val currentPosition: Long,
    @ColumnInfo(name = "duration")
    val duration: Long
)
