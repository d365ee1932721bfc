/*
 * Implements ImageDao over a RoomDatabase. Writes go through an insertion adapter or shared
 * prepared statements created once in the constructor, and each write runs inside a transaction.
 * Reads acquire a pooled query, walk a cursor and copy the five columns of each row into a new
 * Image. Every method releases its statement and closes its cursor in finally, so pooled objects
 * go back even when a call throws.
 */
package com.nortenix.android_girlywallpapers.mvvm.model;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class ImageDao_Impl implements ImageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfImage;

  private final SharedSQLiteStatement __preparedStmtOfDeleteImage;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ImageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter holds the INSERT OR REPLACE statement, and insert reuses it on every call.
    this.__insertionAdapterOfImage = new EntityInsertionAdapter<Image>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `girly_wallpaper`(`id`,`thumb_url`,`url`,`likes`,`time`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Image value) {
        // Bind positions 1 to 5 follow the column list in createQuery: id, thumb_url, url, likes,
        // time.
        stmt.bindLong(1, value.id);
        // Null URLs are stored as SQL NULL through bindNull; id, likes and time are numeric fields
        // and are bound directly.
        if (value.thumb_url == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.thumb_url);
        }
        if (value.url == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.url);
        }
        stmt.bindLong(4, value.likes);
        stmt.bindLong(5, value.time);
      }
    };
    this.__preparedStmtOfDeleteImage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from girly_wallpaper WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM girly_wallpaper";
        return _query;
      }
    };
  }

  @Override
  public long insert(Image image) {
    // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction in
    // finally rolls the insert back; on success the new row id is returned.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfImage.insertAndReturnId(image);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteImage(int imageId) {
    // The shared statement is acquired before the transaction and released only after it ends, so
    // the next caller can reuse the compiled DELETE.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteImage.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, imageId);
      // Returns the number of rows removed, which is 0 when no row has that id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteImage.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is ignored, and the whole table is emptied in one transaction.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Image[] getImages() {
    final String _sql = "SELECT * from girly_wallpaper ORDER BY time DESC";
    // The second argument is the number of bind parameters, which is 0 because this query has
    // none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name; getColumnIndexOrThrow throws before any row
      // is read if the table lacks a column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfThumbUrl = _cursor.getColumnIndexOrThrow("thumb_url");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfLikes = _cursor.getColumnIndexOrThrow("likes");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      // The array is sized from the row count up front and filled by a running index, so an empty
      // table yields an empty array, not null.
      final Image[] _result = new Image[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final Image _item;
        _item = new Image();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.thumb_url = _cursor.getString(_cursorIndexOfThumbUrl);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.likes = _cursor.getInt(_cursorIndexOfLikes);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      // release returns the query object to its pool, after the cursor that used it is closed.
      _statement.release();
    }
  }

  @Override
  public List<Image> getImagesList() {
    final String _sql = "SELECT * from girly_wallpaper ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfThumbUrl = _cursor.getColumnIndexOrThrow("thumb_url");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfLikes = _cursor.getColumnIndexOrThrow("likes");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      // Same row mapping as getImages, collected into a list presized to the row count.
      final List<Image> _result = new ArrayList<Image>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Image _item;
        _item = new Image();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.thumb_url = _cursor.getString(_cursorIndexOfThumbUrl);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.likes = _cursor.getInt(_cursorIndexOfLikes);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Image query(int imageId) {
    final String _sql = "SELECT * from girly_wallpaper WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound as a long at parameter 1, the single ? in the query.
    _statement.bindLong(_argIndex, imageId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfThumbUrl = _cursor.getColumnIndexOrThrow("thumb_url");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfLikes = _cursor.getColumnIndexOrThrow("likes");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final Image _result;
      // Only the first matching row is read; with no match the method returns null, so callers
      // must check for it.
      if(_cursor.moveToFirst()) {
        _result = new Image();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.thumb_url = _cursor.getString(_cursorIndexOfThumbUrl);
        _result.url = _cursor.getString(_cursorIndexOfUrl);
        _result.likes = _cursor.getInt(_cursorIndexOfLikes);
        _result.time = _cursor.getLong(_cursorIndexOfTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
