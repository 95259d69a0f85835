/*
 * Defines the SQLite schema for ad state records through the platform open helper: a single
 * ad_state table with an auto id, a unique ad_info text column and a state counter that starts at
 * 0.
 */
package com.quatevia.utils.adstate;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Title: AdStateDbHelper<br>
 * Description: create table<br>
 */
public final class AdStateDbHelper extends SQLiteOpenHelper {
    public static String databaseName = "user_ad_state.db";

    public AdStateDbHelper(Context context) {
        this(context, databaseName, null, 1);
    }

    private AdStateDbHelper(Context context, String databaseName,
            SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // i_date defaults to the local date and time of the insert. The UNIQUE ad_info column is
        // where REPLACE and duplicate inserts collide on the same ad.
        db.execSQL("CREATE TABLE IF NOT EXISTS ad_state (_id INTEGER PRIMARY KEY,bundle_id TEXT NOT NULL, adid INTEGER NOT NULL, cid INTEGER NOT NULL, i_date TIMESTAMP NOT NULL DEFAULT (DATETIME('NOW','LOCALTIME')) NOT NULL, state INTEGER NOT NULL DEFAULT 0, ad_info TEXT NOT NULL UNIQUE)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion,
            int newVersion) {
    }
}
