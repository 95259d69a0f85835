/*
 * Runnable handed to BannerTask; its constructor keeps nothing and its run does nothing.
 */
package com.quatevia.lock.loader;

final class BannerLoadDoneCallback
    implements Runnable
{

    BannerLoadDoneCallback(BannerListLoader loader)
    {
    }

    public final void run()
    {
    }
}
