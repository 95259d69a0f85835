/*
 * Runnable given to each BannerDownloadTask; it holds no state and its run does nothing.
 */
package com.quatevia.lock.loader;

final class BannerSyncDoneCallback
    implements Runnable
{

    BannerSyncDoneCallback(BannerFileSyncTask task)
    {
    }

    public final void run()
    {
    }
}
