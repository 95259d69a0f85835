package com.quatevia.lock.loader;

/**
 * Download completion callback; run is empty.
 */
final class SecondSyncDoneCallback
    implements Runnable
{

    SecondSyncDoneCallback(SecondFileSyncTask secondfilesynctask)
    {
    }

    public final void run()
    {
    }
}
