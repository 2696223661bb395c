package com.syronix.iot.union.upload.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syronix.iot.union.upload.data.SyncStatus;
import com.syronix.iot.union.upload.data.UploadSource;
import com.syronix.iot.union.upload.data.UploadStatus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.upload.converters.UploadStatusConverter;
import app.upload.converters.UriConverter;

/**
 * Room implementation of UploadDao over upload_tasks; the status is stored by name (UploadStatusConverter),
 * the uri as text (UriConverter), the other enums by name.
 */
public final class UploadDao_Impl implements UploadDao {
  private static final String COLUMNS = "`id`,`uri`,`fileName`,`filePath`,`totalSize`,`chunkSize`,`enqueueTime`,`lastModified`,`chunkIndex`,`status`,`syncStatus`,`syncError`,`uploadedSize`,`retryCount`,`queuePosition`,`uploadId`,`cosKey`,`url`,`lastError`,`speed`,`uploadSource`,`expireMonth`,`autoDelete`,`aiplMode`,`baiduFsId`,`uploadShowTotalSize`";
  private final RoomDatabase __db;
  private final UploadStatusConverter __status = new UploadStatusConverter();
  private final UriConverter __uri = new UriConverter();
  private final EntityInsertionAdapter<UploadTask> __insert;
  private final EntityDeletionOrUpdateAdapter<UploadTask> __update;

  public UploadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insert = new EntityInsertionAdapter<UploadTask>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `upload_tasks` (" + COLUMNS + ") VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UploadTask value) {
        bindTask(stmt, value);
      }
    };
    this.__update = new EntityDeletionOrUpdateAdapter<UploadTask>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `upload_tasks` SET " + COLUMNS.replace("`,", "` = ?,") + " = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UploadTask value) {
        bindTask(stmt, value);
        stmt.bindLong(27, value.getId());
      }
    };
  }

  private void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) stmt.bindNull(index); else stmt.bindString(index, value);
  }

  private void bindTask(SupportSQLiteStatement stmt, UploadTask value) {
    stmt.bindLong(1, value.getId());
    bindString(stmt, 2, __uri.uriToString(value.getUri()));
    bindString(stmt, 3, value.getFileName());
    bindString(stmt, 4, value.getFilePath());
    stmt.bindLong(5, value.getTotalSize());
    stmt.bindLong(6, value.getChunkSize());
    stmt.bindLong(7, value.getEnqueueTime());
    stmt.bindLong(8, value.getLastModified());
    stmt.bindLong(9, value.getChunkIndex());
    bindString(stmt, 10, __status.statusToString(value.getStatus()));
    bindString(stmt, 11, value.getSyncStatus().name());
    bindString(stmt, 12, value.getSyncError());
    stmt.bindLong(13, value.getUploadedSize());
    stmt.bindLong(14, value.getRetryCount());
    stmt.bindLong(15, value.getQueuePosition());
    bindString(stmt, 16, value.getUploadId());
    bindString(stmt, 17, value.getCosKey());
    bindString(stmt, 18, value.getUrl());
    bindString(stmt, 19, value.getLastError());
    stmt.bindLong(20, value.getSpeed());
    bindString(stmt, 21, value.getUploadSource() == null ? null : value.getUploadSource().name());
    if (value.getExpireMonth() == null) stmt.bindNull(22); else stmt.bindLong(22, value.getExpireMonth());
    stmt.bindLong(23, value.getAutoDelete() ? 1 : 0);
    stmt.bindLong(24, value.getAiplMode());
    bindString(stmt, 25, value.getBaiduFsId());
    if (value.getUploadShowTotalSize() == null) stmt.bindNull(26); else stmt.bindLong(26, value.getUploadShowTotalSize());
  }

  private UploadTask readTask(Cursor c) {
    return new UploadTask(c.getLong(0), __uri.stringToUri(c.getString(1)), c.getString(2), c.getString(3), c.getLong(4),
        c.getLong(5), c.getLong(6), c.getLong(7), c.getInt(8), __status.stringToStatus(c.getString(9)),
        SyncStatus.valueOf(c.getString(10)), c.getString(11), c.getLong(12), c.getInt(13), c.getInt(14), c.getString(15),
        c.getString(16), c.getString(17), c.getString(18), c.getLong(19), c.isNull(20) ? null : UploadSource.valueOf(c.getString(20)),
        c.isNull(21) ? null : c.getInt(21), c.getInt(22) != 0, c.getInt(23), c.getString(24), c.isNull(25) ? null : c.getLong(25));
  }

  /** The SQL with "(:list)" given one placeholder per item. */
  private static String in(String sql, int count) {
    return sql.replace("(?)", "(" + String.join(",", Collections.nCopies(count, "?")) + ")");
  }

  private List<UploadTask> select(String sql, Object... args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    for (int i = 0; i < args.length; i++) {
      if (args[i] instanceof Long) _statement.bindLong(i + 1, (Long) args[i]); else _statement.bindString(i + 1, (String) args[i]);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<UploadTask> _result = new ArrayList<UploadTask>(_cursor.getCount());
      while (_cursor.moveToNext()) _result.add(readTask(_cursor));
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private long count(String sql, Object... args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    for (int i = 0; i < args.length; i++) _statement.bindString(i + 1, (String) args[i]);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? _cursor.getLong(0) : 0L;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private int write(String sql, Object... args) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
    for (int i = 0; i < args.length; i++) {
      if (args[i] instanceof Number) _stmt.bindLong(i + 1, ((Number) args[i]).longValue()); else _stmt.bindString(i + 1, (String) args[i]);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      try {
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }

  @Override
  public long insert(UploadTask task) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insert.insertAndReturnId(task);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(List<UploadTask> tasks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insert.insertAndReturnIdsList(tasks);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(UploadTask task) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = __update.handle(task);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<UploadTask> selectAllTasks() {
    return select("SELECT * FROM upload_tasks ORDER BY enqueueTime ASC");
  }

  @Override
  public List<UploadTask> selectTasksByStatus(List<? extends UploadStatus> statuses) {
    List<Object> names = new ArrayList<Object>();
    for (UploadStatus s : statuses) names.add(__status.statusToString(s));
    return select(in("SELECT * FROM upload_tasks WHERE status IN (?)", names.size()), names.toArray());
  }

  @Override
  public long getCountByUploadStatus(UploadStatus status) {
    return count("SELECT COUNT(*) FROM upload_tasks WHERE status = ?", __status.statusToString(status));
  }

  @Override
  public long getCountByStatus(UploadStatus status) {
    return getCountByUploadStatus(status);
  }

  @Override
  public UploadTask getTaskById(long taskId) {
    List<UploadTask> found = select("SELECT * FROM upload_tasks WHERE id = ?", taskId);
    return found.isEmpty() ? null : found.get(0);
  }

  @Override
  public List<UploadTask> getTasks(List<Long> taskIds) {
    return select(in("SELECT * FROM upload_tasks WHERE id IN (?)", taskIds.size()), taskIds.toArray());
  }

  @Override
  public int updateStatus(long taskId, UploadStatus status) {
    return write("UPDATE upload_tasks SET status = ? WHERE id = ?", __status.statusToString(status), taskId);
  }

  @Override
  public void deleteById(long taskId) {
    write("DELETE FROM upload_tasks WHERE id = ?", taskId);
  }

  @Override
  public int updateQueuePosition(long taskId, int queuePosition) {
    return write("UPDATE upload_tasks SET queuePosition = ? WHERE id = ?", queuePosition, taskId);
  }

  @Override
  public int batchUpdateStatus(List<Long> taskIds, UploadStatus status) {
    List<Object> args = new ArrayList<Object>();
    args.add(__status.statusToString(status));
    args.addAll(taskIds);
    return write(in("UPDATE upload_tasks SET status = ? WHERE id IN (?)", taskIds.size()), args.toArray());
  }

  @Override
  public int deleteByIds(List<Long> taskIds) {
    return write(in("DELETE FROM upload_tasks WHERE id IN (?)", taskIds.size()), taskIds.toArray());
  }
}
