/*
 * Opens banner.db at version 1 with BANNER_TABLE, whose rows CommonUtil.getBanners reads back
 * ordered by _id.
 */
package com.quatevia.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The banners that set/banner.do last gave, kept for the income tab.
 */
public final class BannerDbHelper extends SQLiteOpenHelper
{
    public BannerDbHelper(Context context)
    {
        super(context, "banner.db", null, 1);
    }

    public static void createTable(SQLiteDatabase db)
    {
        // IF NOT EXISTS lets this public method run on a database that already has the table
        // without failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS BANNER_TABLE (_id INTEGER PRIMARY KEY, BANNER_ViewIndex INTEGER, BANNER_IMAGE TEXT, BANNER_URL TEXT)");
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        createTable(db);
    }

    /**
     * The database version passed is 1, and no schema change is handled.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }
}
