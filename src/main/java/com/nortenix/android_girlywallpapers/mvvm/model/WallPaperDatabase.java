package com.nortenix.android_girlywallpapers.mvvm.model;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

/**
 * The Room database of the liked images (table girly_wallpaper). Room builds
 * WallPaperDatabase_Impl, found by name beside this class.
 */
@Database(entities = {Image.class}, version = 1)
public abstract class WallPaperDatabase extends RoomDatabase {

    private static final String DATABASE_NAME = "wallpaper_database";

    private static volatile WallPaperDatabase INSTANCE;

    public abstract ImageDao imageDao();

    /**
     * One instance per process; the file is opened on the first query, off the main thread.
     */
    public static WallPaperDatabase getDatabase(Context context) {
        synchronized (WallPaperDatabase.class) {
            if (INSTANCE == null) {
                INSTANCE = Room.databaseBuilder(context.getApplicationContext(), WallPaperDatabase.class,
                        DATABASE_NAME).build();
            }
            return INSTANCE;
        }
    }
}
