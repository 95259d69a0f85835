/*
 * Keeps a table with one row per bundle and ad id pair and moves rows through it. A click inserts
 * a state-0 row or refreshes its date. An active report stamps the date and increments state. sync
 * deletes the rows with state above 0 and writes a supplied list in their place. Cleanup and query
 * methods pick rows by state and age. Each synchronized data method gets its own connection from
 * openDatabase and closes it before returning. The ad_info column holds the bundle#adid key that
 * every lookup and update matches on.
 */
package com.quatevia.utils.adstate;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.quatevia.data.CommonUtil;
import com.quatevia.utils.HashUtil;
import com.quatevia.utils.Logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class AdStateStore {

    /**
     * A single shared store, created on the first getInstance call with the context given then;
     * contexts passed later are ignored.
     */
    private static AdStateStore instance = null;
    private AdStateDbHelper     helper   = null;
    private static String       TAG      =
                                                 AdStateStore.class
                                                         .getCanonicalName();
    /**
     * Kept for SharedPreferences access: the fallback for the sync timestamp and the state_max
     * threshold read by queryUnActive.
     */
    private Context             context;

    private AdStateStore(Context context) {
        this.helper = new AdStateDbHelper(context);
        this.context = context;
    }

    public static AdStateStore getInstance(Context context) {

        if (instance == null) {
            instance = new AdStateStore(context);
        }

        return instance;
    }

    /**
     * Builds the ad_info key: bundle "com.example.app" and ad 7 give "com.example.app#7", and a
     * null bundle becomes the text "null".
     */
    private static String buildKey(Object bundleId, Object adId) {
        return bundleId + "#" + adId;
    }

    /**
     * method name: sync<br>
     * description：delete active records and insert the given ones. <br>
     * 
     * @param syncData
     */
    public final synchronized void sync(Object syncData) {

        // The argument must be a HashMap whose "sync_name" entry is a list of record maps. Any
        // other type throws here, outside the try, and the exception reaches the caller.
        HashMap<String, Object> dataMap =
                (HashMap<String, Object>) syncData;

        if (dataMap == null || dataMap.size() == 0) {
            return;
        }

        SQLiteDatabase db = null;
        try {
            ArrayList<HashMap<String, Object>> dst =
                    (ArrayList<HashMap<String, Object>>) dataMap
                            .get("sync_name");

            // A missing "sync_name" entry makes dst null and throws here, and the catch logs it.
            // An empty list returns before anything is deleted.
            if (dst.size() == 0) {
                return;
            }

            // Rows with state above 0 are deleted first, in their own connection and transaction.
            // The new records are written only if that delete succeeded.
            boolean result = deleteActive();

            db = openDatabase();
            if (result) {
                db.beginTransaction();
                for (HashMap<String, Object> doc : dst) {
                    // Missing or empty fields default to "" for bundleid, 0 for adid, cid and
                    // state, and the current date for i_date. ad_info is derived from the first
                    // two fields, so a record with neither gets the key "#0".
                    Object[] params = new Object[6];
                    params[0] =
                            CommonUtil.isEmpty(doc
                                    .get("bundleid")) ? ""
                                    : doc.get("bundleid");
                    params[1] =
                            CommonUtil.isEmpty(doc
                                    .get("adid")) ? 0 : doc
                                    .get("adid");
                    params[2] =
                            CommonUtil.isEmpty(doc
                                    .get("cid")) ? 0 : doc.get("cid");
                    params[3] =
                            CommonUtil.isEmpty(doc
                                    .get("i_date")) ? CommonUtil
                                    .getCurrentDate() : doc.get("i_date");
                    params[4] =
                            CommonUtil.isEmpty(doc
                                    .get("state")) ? 0 : doc.get("state");
                    params[5] = buildKey(params[0], params[1]);

                    // values are bound as arguments, not written into the statement
                    String sql_replace =
                            String.format(Locale.getDefault(),
                                    "REPLACE INTO %s (%s,%s,%s,%s,%s,%s) "
                                            + "VALUES(?,?,?,?,?,?)",
                                    "ad_state", "bundle_id", "adid",
                                    "cid", "i_date", "state", "ad_info");
                    // REPLACE removes any existing row with the same ad_info before inserting. Two
                    // records with the same bundle and ad id therefore leave only the later one,
                    // and a surviving state-0 row for that key is overwritten.
                    db.execSQL(sql_replace, params);
                }
                // After the records are queued, the current time is saved as the last sync time.
                // It goes to a file under the data directory when one is set, otherwise under
                // "time" in the "yql" preferences.
                if (!CommonUtil.isEmpty(CommonUtil.getDataDir())) {
                    String time = CommonUtil.getCurrentTime();
                    String filePath =
                            CommonUtil.getDataDir() + HashUtil.hash("time");
                    File file;
                    try {
                        file = new File(filePath);
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        // FileWriter truncates the file, so it holds only the most recent time.
                        FileWriter fileWriter = new FileWriter(file);
                        fileWriter.write(time);
                        fileWriter.flush();
                        fileWriter.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    context.getSharedPreferences("yql", Context.MODE_PRIVATE).edit()
                            .putString("time", CommonUtil.getCurrentTime())
                            .commit();
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(TAG, "sync has an exception cause by:"
                    + e.getMessage());
        } finally {
            // db is still null when the method returned or threw before openDatabase, so there is
            // no transaction to end and no connection to close.
            try {
                if (db == null) {
                    return;
                }
                // Ending the transaction commits the REPLACE statements only if
                // setTransactionSuccessful was reached; otherwise they are rolled back.
                db.endTransaction();
            } catch (Exception e) {
                Logger.error(TAG, "sync has an exception cause by:"
                        + e.getMessage());
            }
            if (db.isOpen()) {
                db.close();
            }
        }
    }

    /**
     * Prefers a database file at .SysYQL/cache/user_ad_state.db under the storage root. It creates
     * the directories, the file and the table itself, because the open helper's onCreate does not
     * run for that file. With no storage root, or on any exception along the way, it falls back to
     * the helper's database. The caller closes the returned database after each use.
     */
    private synchronized SQLiteDatabase openDatabase() {

        SQLiteDatabase db;
        String storesPath = null;
        try {
            if (CommonUtil.getStorageRoot() != null) {
                storesPath =
                        CommonUtil.getStorageRoot() + "/.SysYQL/cache/";
                File fileStore = new File(storesPath);
                if (!fileStore.exists()) {
                    fileStore.mkdirs();
                }
            }
            // storesPath stays null when getStorageRoot returns null, and that selects the helper
            // branch.
            if (CommonUtil.isEmpty(storesPath)) {
                db =
                        helper.getWritableDatabase();
            } else {
                String databasePath =
                        storesPath
                                + AdStateDbHelper.databaseName;
                File fileDataBase = new File(databasePath);
                if (!fileDataBase.exists()) {
                    fileDataBase.createNewFile();
                }
                db =
                        SQLiteDatabase.openOrCreateDatabase(
                                fileDataBase, null);
                // 创建表
                db.execSQL("CREATE TABLE IF NOT EXISTS ad_state (_id INTEGER PRIMARY KEY,bundle_id TEXT NOT NULL, adid INTEGER NOT NULL, cid INTEGER NOT NULL, i_date TIMESTAMP NOT NULL DEFAULT (DATETIME('NOW','LOCALTIME')) NOT NULL, state INTEGER NOT NULL DEFAULT 0, ad_info TEXT NOT NULL UNIQUE)");
            }
        } catch (Exception e) {
            db =
                    helper.getWritableDatabase();
        }
        return db;
    }

    /**
     * method name: queryUnActive<br>
     * description：returns the ad_info keys of the records matching the state and date conditions. <br>
     */
    public final synchronized ArrayList<String> queryUnActive() {

        SQLiteDatabase db = this.openDatabase();
        ArrayList<String> aid = new ArrayList<String>();
        String sql;
        Cursor cursor = null;

        SharedPreferences sp =
                context.getSharedPreferences("User", Context.MODE_PRIVATE);
        // Rows whose state equals this threshold ("12" unless stored otherwise) are excluded from
        // the first condition. The text is spliced into the SQL, so it must be a valid SQL value.
        String flag = sp.getString("state_max", "12");

        try {
            // AND binds tighter than OR, so the filter is (state <> threshold AND i_date before
            // today AND state > 0) OR (state = 0 AND i_date less than one day ago). For example, a
            // state-3 row dated yesterday and a state-0 row clicked five hours ago (0.21 days)
            // both match.
            sql =
                    String.format(
                            Locale.getDefault(),
                            "SELECT %s FROM %s WHERE %s <>"
                                    + flag + " AND "
                                    + "(%s < DATE('NOW') AND %s>0) OR "
                                    + "(JULIANDAY('NOW','LOCALTIME') - JULIANDAY(%s)<1 AND %s=0)",
                            "ad_info",
                            "ad_state",
                            "state", "i_date",
                            "state", "i_date",
                            "state");
            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                aid.add(cursor.getString(0));
            }

            // If the query throws, the catch logs it and the rows read up to that point are still
            // returned.
            cursor.close();
        } catch (Exception e) {
            Logger.error(TAG,
                    "queryUnActive has an exception cause by:"
                            + e.getMessage());
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return aid;
    }

    /**
     * method name: doClick<br>
     * description：点击某个广告,插入广告. <br>
     * 
     * @param bundleId
     *            包名
     * @param adId
     *            广告id
     * @param cId
     */
    public final synchronized void click(String bundleId, int adId,
            int cId) {

        // A click refreshes i_date on a pending row (state 0) for the key. With no pending row it
        // inserts a new one with state 0 and the default local timestamp. The lookup and the write
        // share one transaction.
        SQLiteDatabase db = this.openDatabase();
        try {
            db.beginTransaction();
            String key = buildKey(bundleId, adId);
            String sqlQuery = null;
            String sql = null;
            sqlQuery =
                    String.format("SELECT %s FROM %s WHERE %s=? AND %s=0",
                            "_id",
                            "ad_state",
                            "ad_info",
                            "state");

            // Only rows with state 0 match. A key whose row already has state above 0 falls
            // through to the insert, where the UNIQUE ad_info constraint throws; the catch logs it
            // and the transaction rolls back.
            Cursor cursor = db.rawQuery(sqlQuery, new String[] {key});

            // 日期更新
            if (cursor.moveToFirst()) {
                // Only i_date changes and state stays 0. The date and the row id are written into
                // the statement as quoted literals rather than bound.
                sql =
                        String.format("UPDATE %s SET %s='%s' WHERE %s='%s'",
                                "ad_state",
                                "i_date",
                                CommonUtil.getCurrentDate(),
                                "_id",
                                cursor.getInt(0));
                cursor.close();
                db.execSQL(sql);
            } else {
                cursor.close();
                // 直接插入
                sql =
                        String.format(
                                Locale.getDefault(),
                                "INSERT INTO %s (%s,%s,%s,%s) VALUES (?,?,?,?)",
                                "ad_state",
                                "ad_info",
                                "adid",
                                "bundle_id", "cid");
                db.execSQL(sql, new Object[] {key, adId, bundleId, cId});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(TAG,
                    "click has an exception cause by:"
                            + e.getMessage());
        } finally {
            try {
                if (db == null) {
                    return;
                }
                // Commits when setTransactionSuccessful ran and rolls back otherwise. An exception
                // from ending the transaction is logged, and the connection is still closed below.
                db.endTransaction();
            } catch (Exception e) {
                Logger.error(TAG,
                        "click has an exception cause by:"
                                + e.getMessage());
            }

            if (db.isOpen()) {
                db.close();
            }
        }
    }

    /**
     * method name: updateStateByActive<br>
     * description：活跃状态下, i_date日期变更; state 状态+1 <br>
     * 
     * @param bundleId
     *            包名
     * @param adId
     *            广告id
     */
    public final synchronized void updateStateByActive(
            String bundleId, int adId) {
        // Marks the ad active again: i_date becomes the current date and state goes up by one, so
        // 2 becomes 3. A key with no row changes nothing and raises no error.
        SQLiteDatabase db = this.openDatabase();
        try {
            db.beginTransaction();

            String key = buildKey(bundleId, adId);
            // SQLite evaluates state=state+1 per matching row, so each call counts up from the
            // stored value.
            String sql =
                    String.format(Locale.getDefault(),
                            "UPDATE %s SET %s='%s', %s=%s+1 WHERE %s=?",
                            "ad_state",
                            "i_date",
                            CommonUtil.getCurrentDate(), "state",
                            "state", "ad_info");
            db.execSQL(sql, new Object[] {key});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(TAG,
                    "updateStateByActive cause by:"
                            + e.getMessage());
        } finally {
            try {
                if (db == null) {
                    return;
                }
                db.endTransaction();
            } catch (Exception e) {
                Logger.error(TAG,
                        "updateStateByActive cause by:"
                                + e.getMessage());
            }
            if (db.isOpen()) {
                db.close();
            }
        }
    }

    /**
     * Deletes every row with state above 0 and returns true only when that delete committed. Any
     * failure is logged and yields false.
     */
    private synchronized boolean deleteActive() {
        // 删除活跃的记录
        SQLiteDatabase db = this.openDatabase();
        try {
            db.beginTransaction();
            // Locale.US keeps the 0 in ASCII digits. The subquery text is then embedded in the
            // DELETE as the id list.
            String select =
                    String.format(Locale.US, "SELECT %s FROM %s WHERE %s>%d",
                            "_id",
                            "ad_state",
                            "state", 0);

            String sql =
                    String.format(Locale.getDefault(), "DELETE FROM %s WHERE %s in (%s)",
                            "ad_state",
                            "_id", select);
            db.execSQL(sql);
            db.setTransactionSuccessful();
            // The true result is returned after finally has ended the transaction and closed the
            // connection. finally returns false instead only when db is null.
            return true;
        } catch (Exception e) {
            Logger.error(TAG,
                    "deleteActive has an exception cause by:"
                            + e.getMessage());
        } finally {
            try {
                if (db == null) {
                    return false;
                }
                db.endTransaction();
            } catch (Exception e) {
                Logger.error(TAG,
                        "deleteActive has an exception cause by:"
                                + e.getMessage());
            }
            if (db.isOpen()) {
                db.close();
            }
        }
        return false;
    }

    /**
     * Deletes state-0 rows whose i_date is more than one day before the local time now. A click at
     * 09:00 yesterday is removed once it is past 09:00 today, and rows with state above 0 are
     * kept.
     */
    public final synchronized void deleteByDeprecated() {
        // 删除过期 超过 1 天的
        SQLiteDatabase db = this.openDatabase();
        try {
            db.beginTransaction();
            String whereClause =
                    "JULIANDAY('NOW','LOCALTIME') - JULIANDAY(i_date) > 1 AND state=0";
            db.delete("ad_state",
                    whereClause, null);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(TAG, "deleteByDeprecated cause by:"
                    + e.getMessage());
        } finally {
            try {
                if (db == null) {
                    return;
                }
                db.endTransaction();
            } catch (Exception e) {
                Log.e(TAG, "deleteByDeprecated cause by:"
                        + e.getMessage());
            }

            if (db.isOpen()) {
                db.close();
            }
        }
    }
}
