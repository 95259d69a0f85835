/*
 * Runnable given to ScreenAdTask; it stores nothing and its run has an empty body.
 */
package com.quatevia.lock.loader;

final class LoadDoneCallback
    implements Runnable
{

    LoadDoneCallback(ListLoader loader)
    {
    }

    public final void run()
    {
    }
}
