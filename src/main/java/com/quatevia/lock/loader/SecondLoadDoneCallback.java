package com.quatevia.lock.loader;

/**
 * List load completion callback; run is empty.
 */
final class SecondLoadDoneCallback
    implements Runnable
{

    SecondLoadDoneCallback(SecondListLoader secondlistloader)
    {
    }

    public final void run()
    {
    }
}
