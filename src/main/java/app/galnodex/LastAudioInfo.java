/*
 * Immutable Room entity holding, for each child and album, the last audio played with its position
 * and duration. The composite key (child_id, album_id) allows one row per pair. As a result, the
 * DAO's REPLACE insert overwrites the earlier record for that pair instead of adding another.
 */
package app.galnodex;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

@Entity(tableName = "last_audio_info", primaryKeys = {"child_id", "album_id"})
public final class LastAudioInfo {

    @ColumnInfo(name = "child_id")
    public final long childId;

    @ColumnInfo(name = "album_id")
    public final int albumId;

    @ColumnInfo(name = "audio_id")
    public final int audioId;

    /**
     * 当前播放位置
     */
    @ColumnInfo(name = "current_position")
    public final long currentPosition;

    @ColumnInfo(name = "duration")
    public final long duration;

    // No range checks are made, so a position larger than the duration or a negative value is
    // stored as given.
    public LastAudioInfo(long childId, int albumId, int audioId, long currentPosition, long duration) {
        this.childId = childId;
        this.albumId = albumId;
        this.audioId = audioId;
        this.currentPosition = currentPosition;
        this.duration = duration;
    }

    public final long getChildId() {
        return this.childId;
    }

    public final int getAlbumId() {
        return this.albumId;
    }

    public final int getAudioId() {
        return this.audioId;
    }

    public final long getCurrentPosition() {
        return this.currentPosition;
    }

    public final long getDuration() {
        return this.duration;
    }

    @Override
    public boolean equals(Object o) {
        // Compares all five fields, so two records for the same child and album with different
        // positions are not equal.
        return this == o || o instanceof LastAudioInfo && this.childId == ((LastAudioInfo) o).childId && this.albumId == ((LastAudioInfo) o).albumId && this.audioId == ((LastAudioInfo) o).audioId && this.currentPosition == ((LastAudioInfo) o).currentPosition && this.duration == ((LastAudioInfo) o).duration;
    }

    @Override
    public int hashCode() {
        // Chains the five field hashes with multiplier 31, using the same fields as equals, so
        // equal records hash alike; int overflow simply wraps.
        return (((((Long.hashCode(this.childId) * 31 + this.albumId) * 31 + this.audioId) * 31 + Long.hashCode(this.currentPosition)) * 31 + Long.hashCode(this.duration)));
    }

    @Override
    public String toString() {
        return "MallAudioLastAudioInfo(childId=" + this.childId + ", albumId=" + this.albumId + ", audioId=" + this.audioId + ", currentPosition=" + this.currentPosition + ", duration=" + this.duration + ")";
    }

}
