/*
 * Creates the girly_wallpaper table through a RoomOpenHelper callback, checks an existing table
 * against Image's columns, and hands out one shared ImageDao_Impl. Room calls createOpenHelper and
 * createInvalidationTracker while it builds the database. The helper then runs createAllTables for
 * a new file, validateMigration to check the table after a migration, and onOpen to store the open
 * database and start change tracking. imageDao and clearAllTables both rely on that stored state.
 */
package com.nortenix.android_girlywallpapers.mvvm.model;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The implementation of WallPaperDatabase in the form Room's processor gives it. The table and
 * its columns must match Image and ImageDao_Impl; the identity hash changes with the schema.
 */
public class WallPaperDatabase_Impl extends WallPaperDatabase {
  /**
   * Volatile so that a dao written inside the lock in imageDao is seen by threads that read it
   * without the lock.
   */
  private volatile ImageDao _imageDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) is the schema version and must match version = 1 on WallPaperDatabase. The hash
    // string passed at the end is also written into room_master_table below, and RoomOpenHelper
    // compares the two when the file opens, so they must change together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types follow Image's fields: int and long become INTEGER NOT NULL, the two
        // Strings become nullable TEXT, and id is the primary key, so each id can be stored only
        // once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `girly_wallpaper` (`id` INTEGER NOT NULL, `thumb_url` TEXT, `url` TEXT, `likes` INTEGER NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row in room_master_table, even when this runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"ed35c581d39414ea6a45c5e775ee9d9d\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the app's table is dropped; room_master_table stays.
        _db.execSQL("DROP TABLE IF EXISTS `girly_wallpaper`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks added on the builder. getDatabase adds none, so it can be
        // null and is checked first.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored in the shared field and the invalidation tracker is set up
        // on this connection before any user callback runs.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column gives the name, type, not-null flag and key position. id is the first and
        // only key column (1); 0 marks a column that is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsGirlyWallpaper = new HashMap<String, TableInfo.Column>(5);
        _columnsGirlyWallpaper.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsGirlyWallpaper.put("thumb_url", new TableInfo.Column("thumb_url", "TEXT", false, 0));
        _columnsGirlyWallpaper.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsGirlyWallpaper.put("likes", new TableInfo.Column("likes", "INTEGER", true, 0));
        _columnsGirlyWallpaper.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGirlyWallpaper = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGirlyWallpaper = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGirlyWallpaper = new TableInfo("girly_wallpaper", _columnsGirlyWallpaper, _foreignKeysGirlyWallpaper, _indicesGirlyWallpaper);
        // Reads the table as it really is in the file; any difference in columns, types,
        // nullability, key, foreign keys or indices fails, and the message prints both versions.
        final TableInfo _existingGirlyWallpaper = TableInfo.read(_db, "girly_wallpaper");
        if (! _infoGirlyWallpaper.equals(_existingGirlyWallpaper)) {
          throw new IllegalStateException("Migration didn't properly handle girly_wallpaper(com.nortenix.android_girlywallpapers.mvvm.model.Image).\n"
                  + " Expected:\n" + _infoGirlyWallpaper + "\n"
                  + " Found:\n" + _existingGirlyWallpaper);
        }
      }
    }, "ed35c581d39414ea6a45c5e775ee9d9d");
    // The helper opens the file named on the builder, wallpaper_database, with the callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only girly_wallpaper is watched for changes.
    return new InvalidationTracker(this, "girly_wallpaper");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread. The delete runs in a transaction, and the finally block ends it
    // even when the delete fails.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `girly_wallpaper`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint writes logged changes into the file, and VACUUM then frees the space.
      // VACUUM cannot run inside a transaction, hence the check.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ImageDao imageDao() {
    // The first check skips the lock once the dao exists; the second, inside the lock, stops two
    // threads from each creating one.
    if (_imageDao != null) {
      return _imageDao;
    } else {
      synchronized(this) {
        if(_imageDao == null) {
          _imageDao = new ImageDao_Impl(this);
        }
        return _imageDao;
      }
    }
  }
}
