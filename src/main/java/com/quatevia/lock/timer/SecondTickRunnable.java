/*
 * Advances the ticker's Time by one second and notifies listeners according to the ticker's state.
 * It then reposts itself on the ticker's handler for the next whole second of uptime, so once run
 * it repeats until its callbacks are removed.
 */
package com.quatevia.lock.timer;

import android.os.SystemClock;

import java.util.Iterator;

/*
 * 秒的计时
 */
final class SecondTickRunnable
    implements Runnable
{

    private TimeTicker timer;

    SecondTickRunnable(TimeTicker timer)
    {
        this.timer = timer;
    }

    public final void run()
    {
        timer.time.set(timer.time.toMillis(true) + 1000L);
        Iterator iterator;
        switch(timer.state)
        {
        default:
            break;

        case 0:
            for(Iterator iterator2 = timer.listeners.iterator(); iterator2.hasNext(); ((TickListener)iterator2.next()).onSecondTick());
            break;

        case 1:
            for(iterator = timer.listeners.iterator(); iterator.hasNext(); ((TickListener)iterator.next()).onMinuteTick());
            break;

        }
        long l = SystemClock.uptimeMillis();
        // Rounds up to the next full second: uptime 12345 gives 13000, and exactly 13000 gives
        // 14000, so the post is never for the current instant.
        l = 1000L - l % 1000L + l;
        // Requires handler and tickRunnable to be set, which TimeTicker.start does in state 0
        // before the first run.
        timer.handler.postAtTime(timer.tickRunnable, l);
    }
}
