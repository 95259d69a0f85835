/*
 * Opens a SQLite database file named screenad.db at version 1 and, on first creation, makes one
 * table holding an integer primary key and eight text columns named after the ad fields.
 */
package com.quatevia.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The lock-screen ads that the ad list request gave last, kept for the lock screen.
 */
public final class ScreenAdDbHelper extends SQLiteOpenHelper
{
    public ScreenAdDbHelper(Context context)
    {
        super(context, "screenad.db", null, 1);
    }

    /**
     * Static and guarded by IF NOT EXISTS, so it can run on a database that already has the table
     * without failing.
     */
    public static void createTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS SCREEN_AD_TABLE (_id INTEGER PRIMARY KEY, AD_ID TEXT, AD_CID TEXT, AD_APPNAME TEXT, AD_IMAGE TEXT, AD_TYPE TEXT, AD_RIGHT TEXT, AD_MONEY TEXT, AD_URL TEXT)");
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }
}
