/*
 * Ensures the screen-ad table exists on construction. load then starts a ScreenAdTask with a
 * FileSyncTask and a LoadDoneCallback, which reach back through this loader's fields.
 * ScreenReceiver creates a fresh loader on each screen-on.
 */
package com.quatevia.lock.loader;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;

import com.quatevia.data.ScreenAdDbHelper;
import com.quatevia.task.ScreenAdTask;

/**
 * 获取广告列表
 */
public final class ListLoader {
	/**
	 * Set by load and read by FileSyncTask through getAds, so the sync must not run before this
	 * assignment.
	 */
	ScreenAdTask adTask;
	Context context;
	
	public ListLoader(Context context) {
		this.context = context;
		ScreenAdDbHelper dbHelper = new ScreenAdDbHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ScreenAdDbHelper.createTable(db);
		db.close();
	}

	public final void load() {
		adTask = new ScreenAdTask(context,
				new FileSyncTask(this), new LoadDoneCallback(this));
		new ListLoaderCompat();
		// On Honeycomb and later the task runs on the shared thread pool; earlier versions lack
		// executeOnExecutor and use execute().
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
	    {
	        adTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {    
	        	""
	        });
	    } else
	    {
	        adTask.execute();
	    }
	}

}
