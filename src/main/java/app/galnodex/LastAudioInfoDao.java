/*
 * Room DAO for last_audio_info with two operations. The first is a suspending REPLACE insert, seen
 * from Java as a method taking a Continuation. The second is a Flow lookup of the row for one
 * child and album pair.
 */
package app.galnodex;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@Dao
public interface LastAudioInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public Object insert2(LastAudioInfo galnoDex, Continuation<? super Unit> $completion);

    @Query("SELECT * FROM last_audio_info WHERE child_id = :childId AND album_id = :albumId LIMIT 1")
    public Flow<LastAudioInfo> findLastAudioInfo(long childId, int albumId);

}
