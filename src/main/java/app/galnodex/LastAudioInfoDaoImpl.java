/*
 * Room DAO implementation over one RoomDatabase. The constructor builds an insertion adapter whose
 * INSERT OR REPLACE statement binds the entity's five fields by position. insert2 runs that
 * adapter inside a transaction through CoroutinesRoom. findLastAudioInfo returns a Flow that
 * re-runs its query when last_audio_info changes and emits the matching row or null.
 */
package app.galnodex;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LastAudioInfoDaoImpl implements LastAudioInfoDao {

    // Used for transactions, for queries and for watching table changes for the Flow.
    public final RoomDatabase __db;

    // Built once in the constructor and used by every insert2 call.
    public final EntityInsertionAdapter<LastAudioInfo> __insertionAdapterOfLastAudioInfo;

    public LastAudioInfoDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLastAudioInfo = new EntityInsertionAdapter<LastAudioInfo>(__db) {
            @Override
            public String createQuery() {
                // Column order here fixes bind indexes 1 to 5 below. With OR REPLACE, a row with
                // the same child_id and album_id is replaced.
                return "INSERT OR REPLACE INTO `last_audio_info` (`child_id`,`album_id`,`audio_id`,`current_position`,`duration`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LastAudioInfo value) {
                stmt.bindLong(1, value.getChildId());
                // albumId and audioId are ints widened to long because bindLong is the only
                // integer binder.
                stmt.bindLong(2, (long) value.getAlbumId());
                stmt.bindLong(3, (long) value.getAudioId());
                stmt.bindLong(4, value.getCurrentPosition());
                stmt.bindLong(5, value.getDuration());
            }
        };
    }

    // No type converters are needed because every column is a primitive number.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insert2(LastAudioInfo galnoDex, Continuation<? super Unit> $completion) {
        // Passing true marks the work as transactional for CoroutinesRoom, and the caller suspends
        // on $completion until the callable returns.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                LastAudioInfoDaoImpl.this.__db.beginTransaction();
                try {
                    LastAudioInfoDaoImpl.this.__insertionAdapterOfLastAudioInfo.insert(galnoDex);
                    // Reached only when insert did not throw. endTransaction in finally then
                    // commits; on an exception it rolls back instead.
                    LastAudioInfoDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LastAudioInfoDaoImpl.this.__db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Flow<LastAudioInfo> findLastAudioInfo(long childId, int albumId) {
        // Acquired with two argument slots for the two placeholders: child id at index 1, album id
        // at index 2.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM last_audio_info WHERE child_id = ? AND album_id = ? LIMIT 1", 2);
        _statement.bindLong(1, childId);
        _statement.bindLong(2, (long) albumId);

        // false means the query runs outside a transaction. The table array is what the Flow
        // watches, so any write to last_audio_info, insert2 included, triggers a new emission.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"last_audio_info"}, new Callable<LastAudioInfo>() {
            @Override
            public LastAudioInfo call() throws Exception {
                // Stays null when no row matches, so the Flow emits null for a pair never saved.
                LastAudioInfo result = null;
                Cursor _cursor = DBUtil.query(LastAudioInfoDaoImpl.this.__db, _statement, false, null);
                try {
                    // Columns are found by name and a missing one throws, so the read does not
                    // depend on the column order of SELECT *.
                    int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
                    int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
                    int _cursorIndexOfAudioId = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_id");
                    int _cursorIndexOfCurrentPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "current_position");
                    int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");

                    long _result_childId;
                    int _result_albumId;
                    int _result_audioId;
                    long _result_currentPosition;
                    long _result_duration;
                    // The key plus LIMIT 1 yields at most one row; an empty cursor skips this
                    // block.
                    if (_cursor.moveToFirst()) {
                        _result_childId = _cursor.getLong(_cursorIndexOfChildId);
                        _result_albumId = _cursor.getInt(_cursorIndexOfAlbumId);
                        _result_audioId = _cursor.getInt(_cursorIndexOfAudioId);
                        _result_currentPosition = _cursor.getLong(_cursorIndexOfCurrentPosition);
                        _result_duration = _cursor.getLong(_cursorIndexOfDuration);
                        result = new LastAudioInfo(_result_childId, _result_albumId, _result_audioId, _result_currentPosition, _result_duration);
                    }

                    return result;
                } finally {
                    // Closed in finally so the cursor is released even if a getter throws.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The statement is reused by every re-query of the Flow, so it goes back to the
                // pool only when this callable is finalized.
                _statement.release();
            }
        });
    }

}
