/*
 * Runnable given to each ScreenAdDownloadTask; it stores nothing and running it does nothing.
 */
package com.quatevia.lock.loader;

final class SyncDoneCallback implements Runnable
{

    SyncDoneCallback(FileSyncTask task)
    {
    }

    public final void run()
    {
    }
}
