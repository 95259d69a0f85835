/*
 * Opens the SQLite file zy.db at version 1 and adds helpers to run raw SQL, recreate a table,
 * delete or query rows, and run a batch of statements. Write helpers report an SQLException
 * through their return code instead of throwing it. Since onCreate builds no schema, tables must
 * first be made through execute, replaceTable or executeBatch.
 */
package com.zy.phone.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

public final class DatabaseHelper extends SQLiteOpenHelper {
	public DatabaseHelper(Context context) {
		super(context, "zy.db", null, 1);
	}

	/**
	 * Returns 1 on success and 0 if the statement throws.
	 */
	public final int execute(String sql) {
		int rc = 0;
		try {
			SQLiteDatabase db = getWritableDatabase();
			db.execSQL(sql);
			rc = 1;
		} catch (SQLException e) {
			// do nothing
		}
		return rc;
	}

	/**
	 * Returns 1 or -1. The drop is not in a transaction, so it stays in effect even if the second
	 * statement fails.
	 */
	public final int replaceTable(String tableName, String sql) {
		int rc = -1;
		try {
			SQLiteDatabase db = getWritableDatabase();
			String dropTable = "DROP TABLE IF EXISTS " + tableName;
			db.execSQL(dropTable);
			db.execSQL(sql);
			rc = 1;
		} catch (SQLException e) {
			// do nothing
		}
		return rc;
	}

	/**
	 * Returns the count of deleted rows, or -1 on an SQLException.
	 */
	public final int deleteRows(String table, String condition,
			String[] queryArgs) {
		int cnt = -1;
		try {
			SQLiteDatabase db = getWritableDatabase();
			cnt = db.delete(table, condition, queryArgs);
		} catch (SQLException e) {
			// do nothing
		}
		return cnt;
	}

	/**
	 * The cursor comes back open, and the caller must close it.
	 */
	public final Cursor queryRows(String table, String[] columns,
			String condition, String[] queryArgs) {
		SQLiteDatabase db = getReadableDatabase();
		return db.query(table, columns, condition, queryArgs, null, null, null);
	}

	/**
	 * Runs every statement in one transaction: any failure rolls back the whole list and 0 is
	 * returned, else 1. A null list commits an empty transaction.
	 */
	public final int executeBatch(List<String> sqlList) {
		int rc = 0;
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			if (sqlList != null) {
				for (int i = 0; i < sqlList.size(); i++) {
					db.execSQL(sqlList.get(i));
				}
			}
			db.setTransactionSuccessful();
			rc = 1;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return rc;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// do nothing
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// do nothing
	}
}
