/*
 * Brings the banner image cache directory in line with the banner list held by the loader's
 * BannerTask. First it deletes each cached file whose name matches no banner's picture name. Then,
 * for each banner whose picture file is absent, it starts a BannerDownloadTask with the 1-based
 * item position and the list size. Because run reads loader.bannerTask, it must run only after
 * BannerListLoader.load has assigned that task.
 */
package com.quatevia.lock.loader;

import android.os.AsyncTask;
import android.os.Build;

import com.quatevia.data.BannerItem;
import com.quatevia.data.CommonUtil;
import com.quatevia.task.BannerDownloadTask;
import com.quatevia.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

final class BannerFileSyncTask
    implements Runnable
{

    private BannerListLoader loader;
    /**
     * Reset for each banner and set when a cached file name equals that banner's picture name.
     */
    private boolean found;
    private File cacheDir;

    BannerFileSyncTask(BannerListLoader bannerListLoader)
    {
        loader = bannerListLoader;
        found = false;
        // Resolved once at construction; run lists this directory in both the clean-up pass and
        // the download pass.
        cacheDir = CommonUtil.getBannerCacheDir(bannerListLoader.context);
    }

    public final void run()
    {
        ArrayList arrayList = loader.bannerTask.getBanners();
        // A null list skips both passes and leaves the cache untouched.
        if(arrayList != null)
        {
            Logger.log("show1", "size:" + arrayList.size());
            File afile[] = cacheDir.listFiles();
            int j = afile.length;
            boolean needRemove;
            for(int i = 0; i < j; i++)
            {
                File localFile = afile[i];
                needRemove = false;
                // needRemove ends true unless some banner's picture name matches this file, in
                // which case the loop breaks with false. An empty list leaves it false, so no file
                // is deleted.
                for(Iterator iterator = arrayList.iterator(); iterator.hasNext();)
                {
                    String mImageUrl = ((BannerItem)iterator.next()).getImage();
                    // A banner with no image address matches no file.
                    if(mImageUrl == null)
                    {
                        needRemove = true;
                        continue;
                    }
                    int k = mImageUrl.lastIndexOf("/");
                    // The picture name is the part after the last slash: "a/b/c.png" gives
                    // "c.png". With no slash, lastIndexOf gives -1 and the whole string is used.
                    String pictureName = mImageUrl.substring(k + 1);
                    if(localFile.getName().equals(pictureName))
                    {
                        needRemove = false;
                        break;
                    }
                    needRemove = true;
                }
                if(needRemove)
                    localFile.delete();
            }

            int k1 = arrayList.size();
            int i1 = 0;
            Iterator iterator1 = arrayList.iterator();
            while(iterator1.hasNext()) 
            {
                BannerItem bannerItem = (BannerItem)iterator1.next();
                String mImageUrl = bannerItem.getImage();
                // pos keeps the list size taken before the loop. k1 is borrowed below for the
                // slash index and set back to pos in both branches.
                int pos = k1;
                i1++;
                found = false;
                if(mImageUrl != null)
                {
                    if(mImageUrl.contains(";"))
                        mImageUrl.replaceAll(";", "");
                } else
                {
                    // A banner without an image address ends the whole run, so later banners in
                    // the list are not downloaded.
                    return;
                }
                k1 = mImageUrl.lastIndexOf("/");
                String pictureName = bannerItem.getImage().substring(k1 + 1);
                if(cacheDir.exists())
                {
                    File afilel[] = cacheDir.listFiles();
                    int l1 = afilel.length;
                    for(int j2 = 0; j2 < l1; j2++)
                    {
                        File localFile1 = afilel[j2];
                        if(localFile1.getName().equals(pictureName))
                        {
                        	found = true;
                        }
                    }
                }
                if(!found)
                {
                    // Example: with three banners, the second one is downloaded with position 2
                    // and total 3.
                    BannerDownloadTask downloadTask2 = new BannerDownloadTask(loader.context, bannerItem.getImage(), pictureName, i1, pos, new BannerSyncDoneCallback(this));
                    new BannerListLoaderCompat();
                    // executeOnExecutor exists only from Honeycomb on, where the thread pool lets
                    // several downloads run at once; older versions use execute().
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                        downloadTask2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
                    else
                    	downloadTask2.execute();
                    	k1 = pos;
                } else
                {
                	k1 = pos;
                }
            }
        }
    }
}
