/*
 * Receives the per-minute time-tick broadcast that TimeTicker registers. It advances the ticker's
 * shared Time by one minute and notifies every listener according to the ticker's state.
 */
package com.quatevia.lock.timer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;

/*
 * 分的计时
 */
final class MinuteTickReceiver extends BroadcastReceiver
{

    private TimeTicker timer;

    MinuteTickReceiver(TimeTicker timer)
    {
        this.timer = timer;
    }

    public final void onReceive(Context context, Intent intent)
    {

        // The time is advanced rather than reread, so 10:15:00 becomes 10:16:00. toMillis(true)
        // ignores the daylight-saving flag.
        timer.time.set(timer.time.toMillis(true) + 60000L);
        Iterator iterator;
        // State 1, the state start sets, calls onMinuteTick; state 0 calls onSecondTick; any other
        // value notifies no one.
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
    }
}
