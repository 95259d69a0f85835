/*
 * Keeps a Time and a list of TickListener objects, which MinuteTickReceiver and SecondTickRunnable
 * update and notify through package-visible fields. start registers a receiver for the system
 * time-tick broadcast, so listeners get onMinuteTick once a minute; stop unregisters it. stop
 * relies on the context stored by start.
 */
package com.quatevia.lock.timer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.format.Time;

import java.util.ArrayList;
import java.util.List;

/**
 * 锁屏获得分，秒的计时策略
 *
 */
public final class TimeTicker {
	private Context context;
	private IntentFilter filter;
	private BroadcastReceiver minuteReceiver;
	Handler handler;
	List listeners = new ArrayList();
	Time time;
	Runnable tickRunnable;
	/**
	 * 0 selects per-second ticks on a handler and 1 selects per-minute ticks from the broadcast;
	 * the tick sources read it on every tick.
	 */
	int state;
	
	public TimeTicker() {
		state = 0;
	}

	public final void stop() {
		if(minuteReceiver != null){  
			context.unregisterReceiver(minuteReceiver);  
        }
        // handler is created only in state 0, so in minute mode this step is skipped.
        if(handler != null)  
        	handler.removeCallbacks(tickRunnable);  
	}

	public final void start(Context paramContext, int paramInt) {
		context = paramContext;
		// 固定使用分钟计时，paramInt 不起作用
		state = 1;
		// Seeded from the current time once; after that the tick sources only add fixed steps to
		// it.
		time = new Time();
        time.setToNow();
        switch(state)
        {
        case 0:
        	handler = new Handler();
			tickRunnable = new SecondTickRunnable(this);
			// Runs the first tick at once; it then reposts itself for the following seconds.
			tickRunnable.run();  
        	break;
        case 1:
			IntentFilter intentfilter = new IntentFilter();
			minuteReceiver = new MinuteTickReceiver(this);
			filter = intentfilter;
			intentfilter.addAction("android.intent.action.TIME_TICK");
			// handler is still null here, so the receiver runs on the main thread.
			context.registerReceiver(minuteReceiver, intentfilter, null, handler);
        	break;
        }
	}

	public final void addListener(TickListener tickListener) {
		// Listeners are notified in the order they were added; adding the same one twice makes it
		// receive each tick twice.
		listeners.add(tickListener);
	}
}
