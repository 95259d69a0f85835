package com.quatevia.lock.loader;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;

import com.quatevia.data.BannerDbHelper;
import com.quatevia.task.BannerTask;

//获取广告列表
public final class SecondListLoader
{

    BannerTask listLoader;
    Context context;

    public SecondListLoader(Context context)
    {
        this.context = context;
        // Creates the banner table if needed before BannerTask runs; the database is closed right
        // after.
        BannerDbHelper bannerdbhelper = new BannerDbHelper(context);
        SQLiteDatabase sqlitedatabase = bannerdbhelper.getWritableDatabase();
        BannerDbHelper.createTable(sqlitedatabase);
        sqlitedatabase.close();
    }

    public final void load()
    {
       
        // The empty string is passed through to BannerTask as is.
        listLoader = new BannerTask(context, "", new SecondFileSyncTask(this), new SecondLoadDoneCallback(this));
        new SecondListLoaderCompat();
        // On API 11 and later the task runs on the shared thread pool, not the serial executor.
        if(Build.VERSION.SDK_INT >= 11)
        	
            listLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {
                ""
            });
        else
       
            listLoader.execute();
    }

}
