/*
 * Reconciles the ad image cache directory with the ad list from the loader's ScreenAdTask. Each
 * download started gets a SyncDoneCallback together with the ad's 1-based position and the list
 * size. It must run after ListLoader.load has assigned adTask.
 */
package com.quatevia.lock.loader;

import android.os.AsyncTask;
import android.os.Build;

import com.quatevia.data.CommonUtil;
import com.quatevia.data.ScreenAd;
import com.quatevia.task.ScreenAdDownloadTask;
import com.quatevia.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 同步本地缓存的广告图片：删除列表中已没有的文件，下载缺少的文件
 */
final class FileSyncTask implements Runnable {
	private ListLoader loader;
	private boolean found;
	private File cacheDir;

	FileSyncTask(ListLoader loader) {
		this.loader = loader;
		found = false;
		cacheDir = CommonUtil.getCacheDir(loader.context);
	}

	public final void run() {
		ArrayList arrayList = loader.adTask.getAds();
		if (arrayList != null) {
			Logger.log("show", "size:" + arrayList.size());
			File afile[] = cacheDir.listFiles();
			int j = afile.length;
			boolean needRemove;
			for (int i = 0; i < j; i++) {
				File localFile = afile[i];
				needRemove = false;
				// A file survives only if some ad's picture name equals its name. An empty ad list
				// leaves needRemove false and keeps every file.
				for (Iterator iterator = arrayList.iterator(); iterator.hasNext();) {
					String mImageUrl = ((ScreenAd) iterator.next()).getImage();
					// An ad with no image address matches no file.
					if (mImageUrl == null) {
						needRemove = true;
						continue;
					}
					int k = mImageUrl.lastIndexOf("/");
					String pictureName = mImageUrl.substring(k + 1);
					if (localFile.getName().equals(pictureName)) {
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
			while (iterator1.hasNext()) {
				ScreenAd ad = (ScreenAd) iterator1.next();
				String mImageUrl = ad.getImage();
				// k1 is reused for the slash index and reset to pos in both branches, so pos
				// always holds the list size.
				int pos = k1;
				i1++;
				found = false;
				if (mImageUrl != null) {
					if (mImageUrl.contains(";"))
						mImageUrl.replaceAll(";", "");
				} else {
					// An ad with no image address stops the run, so the ads after it are neither
					// checked nor downloaded.
					return;
				}
				k1 = mImageUrl.lastIndexOf("/");
				// The name is everything after the last slash: "x/y/ad1.jpg" becomes "ad1.jpg".
				String pictureName = ad.getImage().substring(k1 + 1);
				if (cacheDir.exists()) {
					File afilel[] = cacheDir.listFiles();
					int l1 = afilel.length;
					for (int j2 = 0; j2 < l1; j2++) {
						File localFile1 = afilel[j2];
						if (localFile1.getName().equals(pictureName))
							found = true;
					}

				}
				if (!found) {
					// Example: with four ads, a missing third picture is requested with position 3
					// and total 4.
					ScreenAdDownloadTask downloadTask = new ScreenAdDownloadTask(
							loader.context, ad.getImage(), pictureName,
							i1, pos, new SyncDoneCallback(this));
					new ListLoaderCompat();
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
						downloadTask.executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR, new String[] {
									""
								});
					else
						downloadTask.execute();
					k1 = pos;
				} else {
					k1 = pos;
				}
			}
		}
	}
}
