/*
 * Reads and writes rows of the last_audio_info table. Each row holds a playback position and
 * duration keyed by child and album ids. One insertion adapter, built in the constructor, upserts
 * rows inside a transaction. Two lookups share the same SQL and row mapping. One returns a single
 * result to a suspending caller through a Continuation. The other returns a Flow that re-runs the
 * query whenever the table is invalidated. All work goes through the RoomDatabase passed in, which
 * is shared by every method.
 */
package app.share.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.galnodex.LastAudioInfo;
import com.syronix.iot.union.repo.room.MallAudioLastAudioInfoDao;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings("unchecked")
public final class LastAudioInfoDaoImpl implements MallAudioLastAudioInfoDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<LastAudioInfo> __insertionAdapterOfMallAudioLastAudioInfo;

    /**
     * The adapter is created once and reused for every insert. Its bind order must follow the
     * column list in the SQL.
     */
    public LastAudioInfoDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMallAudioLastAudioInfo = new EntityInsertionAdapter<LastAudioInfo>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE overwrites an existing row that conflicts on a unique key
                // instead of failing.
                return "INSERT OR REPLACE INTO `last_audio_info` (`child_id`,`album_id`,`audio_id`,`current_position`,`duration`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LastAudioInfo value) {
                // Parameter positions are 1-based and follow the column order in createQuery.
                stmt.bindLong(1, value.getChildId());
                stmt.bindLong(2, value.getAlbumId());
                stmt.bindLong(3, value.getAudioId());
                stmt.bindLong(4, value.getCurrentPosition());
                stmt.bindLong(5, value.getDuration());
            }
        };
    }

    /**
     * Suspends the caller while Room runs the insert off the calling thread.
     */
    @Override
    public Object insertMallAudioLastAudioInfo(final LastAudioInfo info, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // If insert throws, setTransactionSuccessful is skipped and endTransaction in the
                // finally block rolls the write back.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfMallAudioLastAudioInfo.insert(info);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Returns null when no row matches the child and album pair. The int albumId is widened to
     * long for binding.
     */
    @Override
    public Object queryMallAudioLastAudioInfo(long childId, int albumId, Continuation<? super LastAudioInfo> continuation) {
        final String _sql = "SELECT * FROM last_audio_info WHERE child_id = ? AND album_id = ? LIMIT 1";
        // The statement is taken from Room's pool with 2 argument slots and must be released after
        // its single use.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, childId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, albumId);
        // The signal ties the query to coroutine cancellation through CoroutinesRoom.execute.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LastAudioInfo>() {
            @Override
            public LastAudioInfo call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indexes are looked up by name, and an IllegalArgumentException is
                    // thrown if the result lacks a column.
                    final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
                    final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
                    final int _cursorIndexOfAudioId = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_id");
                    final int _cursorIndexOfCurrentPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "current_position");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final LastAudioInfo _result;
                    // LIMIT 1 gives at most one row. moveToFirst returns false on an empty cursor,
                    // which yields null.
                    if(_cursor.moveToFirst()) {
                        final long _tmpChildId;
                        _tmpChildId = _cursor.getLong(_cursorIndexOfChildId);
                        final int _tmpAlbumId;
                        _tmpAlbumId = _cursor.getInt(_cursorIndexOfAlbumId);
                        final int _tmpAudioId;
                        _tmpAudioId = _cursor.getInt(_cursorIndexOfAudioId);
                        final long _tmpCurrentPosition;
                        _tmpCurrentPosition = _cursor.getLong(_cursorIndexOfCurrentPosition);
                        final long _tmpDuration;
                        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                        _result = new LastAudioInfo(_tmpChildId,_tmpAlbumId,_tmpAudioId,_tmpCurrentPosition,_tmpDuration);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closing and releasing in finally frees the cursor and returns the pooled
                    // statement even if reading throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns a Flow whose call is re-run each time last_audio_info changes. The same bound
     * statement is reused for every run.
     */
    @Override
    public Flow<LastAudioInfo> queryMallAudioLastAudioInfoFlow(long childId, int albumId) {
        final String _sql = "SELECT * FROM last_audio_info WHERE child_id = ? AND album_id = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, childId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, albumId);
        // The table-name array tells Room which table's invalidation triggers a new emission.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"last_audio_info"}, new Callable<LastAudioInfo>() {
            @Override
            public void finalize() {
                // Because the statement is reused across emissions, it is released only when the
                // callable is finalized, not after each run.
                _statement.release();
            }

            @Override
            public LastAudioInfo call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
                    final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
                    final int _cursorIndexOfAudioId = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_id");
                    final int _cursorIndexOfCurrentPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "current_position");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final LastAudioInfo _result;
                    if(_cursor.moveToFirst()) {
                        final long _tmpChildId;
                        _tmpChildId = _cursor.getLong(_cursorIndexOfChildId);
                        final int _tmpAlbumId;
                        _tmpAlbumId = _cursor.getInt(_cursorIndexOfAlbumId);
                        final int _tmpAudioId;
                        _tmpAudioId = _cursor.getInt(_cursorIndexOfAudioId);
                        final long _tmpCurrentPosition;
                        _tmpCurrentPosition = _cursor.getLong(_cursorIndexOfCurrentPosition);
                        final long _tmpDuration;
                        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                        _result = new LastAudioInfo(_tmpChildId,_tmpAlbumId,_tmpAudioId,_tmpCurrentPosition,_tmpDuration);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed per run; the statement stays bound for the next
                    // emission.
                    _cursor.close();
                }
            }
        });
    }

    /**
     * This DAO uses no type converters, so the list is empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
