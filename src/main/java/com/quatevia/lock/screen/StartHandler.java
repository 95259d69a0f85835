/*
 * A Handler that, on any message, starts StartActivity from the unlocker's lock screen context;
 * the message content is ignored.
 */
package com.quatevia.lock.screen;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.quatevia.activitys.StartActivity;

final class StartHandler extends Handler {
	private KeyguardUnlocker unlocker;

	/**
	 * The implicit no-argument Handler constructor binds this handler to the Looper of the thread
	 * that creates it.
	 */
	StartHandler(KeyguardUnlocker unlocker) {
		this.unlocker = unlocker;
	}

	@Override
	public final void handleMessage(Message msg) {
		Intent startIntent = new Intent(unlocker.view.context,
				StartActivity.class);
		unlocker.view.context.startActivity(startIntent);
	}
}
