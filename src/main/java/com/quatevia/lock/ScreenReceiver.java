/*
 * Reacts to boot, screen and phone-state broadcasts. A boot broadcast starts LockScreenService. A
 * screen-on broadcast reloads the ad list and, when the phone is idle and the "lockswitch"
 * preference allows it, opens LockScreenActivity in a new task. The inCall flag lives on the
 * receiver instance, so its value carries from one broadcast to the next.
 */
package com.quatevia.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.quatevia.activitys.LockScreenActivity;
import com.quatevia.lock.loader.ListLoader;

//屏幕状态监听
public class ScreenReceiver extends android.content.BroadcastReceiver {
	private TelephonyManager telephonyManager=null;
	/**
	 * Set true on screen-on with an idle phone and cleared when the phone state turns idle; the
	 * lock screen is shown only while it is true.
	 */
	private boolean inCall = false;
	public void onReceive(Context paramContext, Intent paramIntent){
		if (paramIntent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
			// 开机自启动服务
			paramContext.startService(new Intent(paramContext, LockScreenService.class));
		} else {
			if (telephonyManager == null) {
				telephonyManager = (TelephonyManager) paramContext.getSystemService(Context.TELEPHONY_SERVICE);
			}
			if (!paramIntent.getAction().equals("android.intent.action.SCREEN_OFF")) {
				if (paramIntent.getAction().equals("android.intent.action.SCREEN_ON")) {
					new ListLoader(paramContext).load();
					// For example, a screen-on during a ringing or active call leaves the flag
					// false, and no lock screen appears.
					int callState = this.telephonyManager.getCallState();
					if (callState != TelephonyManager.CALL_STATE_IDLE) {
						inCall = false;
					} else {
						inCall = true;
					}
				} else if (paramIntent.getAction().equals("android.intent.action.PHONE_STATE")) {
					// A non-idle state leaves the flag as it was. So a ringing call that follows a
					// screen-on with an idle phone still reaches the launch below.
					int j = telephonyManager.getCallState();
					if (j == TelephonyManager.CALL_STATE_IDLE) {
						inCall = false;
					}
				} else {
					return;
				}
			} else {
				return;
			}
			if (inCall) {
				// 显示锁屏界面
				SharedPreferences option = paramContext.getSharedPreferences("Option", Context.MODE_MULTI_PROCESS);
				// Defaults to true, so the lock screen shows until the preference is written as
				// false.
				boolean ifLock = option.getBoolean("lockswitch", true);
				if (ifLock) {
					Log.i("receive","--------------------------recive");
					Intent i = new Intent(paramContext, LockScreenActivity.class); 
					// NEW_TASK is required to start an activity from a receiver's context.
					// SINGLE_TOP delivers the intent to a lock screen that is already on top
					// instead of stacking a second one.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					i.addCategory(Intent.CATEGORY_LAUNCHER);
					paramContext.startActivity(i);
				} else {
					return;
				}
			} else {
				return;
			}
		}
	}
}
