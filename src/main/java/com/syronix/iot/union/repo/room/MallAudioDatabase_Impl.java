/*
 * Implements the MallAudioDatabase Room database, which holds one table, last_audio_info, keyed by
 * child_id and album_id together. createOpenHelper sets up a RoomOpenHelper delegate at version 1
 * that creates the table, checks the on-disk schema against the expected columns, and passes
 * lifecycle events on to any registered callbacks. onOpen also stores the database and starts the
 * invalidation tracker, which watches only this table. mallAudioLastAudioInfoDao lazily builds one
 * LastAudioInfoDaoImpl per database instance. clearAllTables empties the table off the main
 * thread.
 */
package com.syronix.iot.union.repo.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.share.db.LastAudioInfoDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MallAudioDatabase_Impl extends MallAudioDatabase {
  /**
   * Volatile so that the unlocked read in mallAudioLastAudioInfoDao sees a fully built DAO once
   * another thread has published it.
   */
  public volatile MallAudioLastAudioInfoDao _mallAudioLastAudioInfoDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The first hash string is the same one written into room_master_table in createAllTables, so
    // the two must change together whenever the schema changes.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The composite primary key allows one row per (child_id, album_id) pair, and every column
        // is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `last_audio_info` (`child_id` INTEGER NOT NULL, `album_id` INTEGER NOT NULL, `audio_id` INTEGER NOT NULL, `current_position` INTEGER NOT NULL, `duration` INTEGER NOT NULL, PRIMARY KEY(`child_id`, `album_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 and INSERT OR REPLACE keep exactly one row here even if this runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c54e245873623df7308b56d8a087d63d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `last_audio_info`");
        // Callbacks hear of the destructive migration only after the table is already gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored before the tracker and the callbacks run, so both can rely on it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsLastAudioInfo = new HashMap<String, TableInfo.Column>(5);
        // The fourth argument is the column's position in the primary key: child_id 1 and album_id
        // 2 match PRIMARY KEY(`child_id`, `album_id`), while 0 marks the other three columns as
        // outside the key.
        _columnsLastAudioInfo.put("child_id", new TableInfo.Column("child_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastAudioInfo.put("album_id", new TableInfo.Column("album_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastAudioInfo.put("audio_id", new TableInfo.Column("audio_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastAudioInfo.put("current_position", new TableInfo.Column("current_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLastAudioInfo.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLastAudioInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLastAudioInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLastAudioInfo = new TableInfo("last_audio_info", _columnsLastAudioInfo, _foreignKeysLastAudioInfo, _indicesLastAudioInfo);
        // Reads the live table's schema; if any column, foreign key or index differs, validation
        // fails and the message shows both the expected and the found schema.
        final TableInfo _existingLastAudioInfo = TableInfo.read(_db, "last_audio_info");
        if (! _infoLastAudioInfo.equals(_existingLastAudioInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "last_audio_info(com.syronix.iot.union.repo.room.MallAudioLastAudioInfo).\n"
                  + " Expected:\n" + _infoLastAudioInfo + "\n"
                  + " Found:\n" + _existingLastAudioInfo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c54e245873623df7308b56d8a087d63d", "48ea2bfcbcefe6fc7971ef023fe7c079");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the configured factory, built with the context, the name and the
    // callback above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @NonNull
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so the tracker reports changes only for
    // last_audio_info.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "last_audio_info");
  }

  @Override
  public void clearAllTables() {
    // Refuses the main thread, because the delete, checkpoint and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `last_audio_info`");
      super.setTransactionSuccessful();
    } finally {
      // The transaction ends even if the DELETE throws; the WAL checkpoint and VACUUM then run
      // only outside any enclosing transaction, since SQLite cannot VACUUM inside one.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // There are no auto-migrations, so the list is empty.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO's required type converters are taken from LastAudioInfoDaoImpl.
    _typeConvertersMap.put(MallAudioLastAudioInfoDao.class, LastAudioInfoDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public MallAudioLastAudioInfoDao mallAudioLastAudioInfoDao() {
    // Double-checked locking: the fast path skips the lock, and the re-check inside it means two
    // racing threads still end up sharing a single instance.
    if (_mallAudioLastAudioInfoDao != null) {
      return _mallAudioLastAudioInfoDao;
    } else {
      synchronized(this) {
        if(_mallAudioLastAudioInfoDao == null) {
          _mallAudioLastAudioInfoDao = new LastAudioInfoDaoImpl(this);
        }
        return _mallAudioLastAudioInfoDao;
      }
    }
  }
}
