/*
 * Callback interface that TimeTicker's tick sources call on each second or minute tick.
 */
package com.quatevia.lock.timer;

/*
 * 秒，分的计时监听
 */
public interface TickListener {
	void onSecondTick();
    void onMinuteTick();
}
