/*
 * Room data access for the girly_wallpaper table: insert or replace a liked image, delete one row
 * or all rows, and read rows newest first by time or one row by id.
 */
package com.nortenix.android_girlywallpapers.mvvm.model;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface ImageDao {

    /**
     * On a conflict the old row is replaced, so inserting an image already stored refreshes its
     * fields, such as time; the returned long is the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(Image image);

    @Query("DELETE from girly_wallpaper WHERE id = :imageId")
    int deleteImage(int imageId);

    @Query("DELETE FROM girly_wallpaper")
    void deleteAll();

    @Query("SELECT * from girly_wallpaper ORDER BY time DESC")
    Image[] getImages();

    @Query("SELECT * from girly_wallpaper ORDER BY time DESC")
    List<Image> getImagesList();

    @Query("SELECT * from girly_wallpaper WHERE id = :imageId")
    Image query(int imageId);
}
