/*
 * Creates the banner table when constructed. load then starts a BannerTask with a
 * BannerFileSyncTask and a BannerLoadDoneCallback, both of which refer back to this loader through
 * its package-visible fields.
 */
package com.quatevia.lock.loader;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;

import com.quatevia.data.BannerDbHelper;
import com.quatevia.task.BannerTask;

//获取广告列表
public final class BannerListLoader
{

    /**
     * Assigned only by load, so it is null before the first load; BannerFileSyncTask reads its
     * banner list.
     */
    BannerTask bannerTask;
    Context context;

    public BannerListLoader(Context context)
    {
        this.context = context;
        BannerDbHelper dbHelper = new BannerDbHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        BannerDbHelper.createTable(db);
        // The database is opened only to ensure the table exists and is closed right away.
        db.close();
    }

    public final void load()
    {
       
        bannerTask = new BannerTask(context, "", new BannerFileSyncTask(this), new BannerLoadDoneCallback(this));
        new BannerListLoaderCompat();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        	
            bannerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {
                ""
            });
        else
       
            bannerTask.execute();
    }

}
