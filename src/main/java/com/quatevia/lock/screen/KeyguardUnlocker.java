/*
 * Serves as the slide button's listener. A completed slide in either direction turns off the
 * system keyguard, runs a ListLoader load and closes the lock screen activity, while press changes
 * are ignored.
 */
package com.quatevia.lock.screen;

import android.app.KeyguardManager;
import android.content.Context;

import com.quatevia.activitys.LockScreenActivity;
import com.quatevia.lock.button.SlideListener;
import com.quatevia.lock.loader.ListLoader;

final class KeyguardUnlocker implements SlideListener {
	
	private KeyguardManager keyguardManager;
	private KeyguardManager.KeyguardLock keyguardLock;
	final LockScreenView view;
	KeyguardUnlocker(LockScreenView view) {
		this.view = view;
		this.keyguardManager = null;
		this.keyguardLock = null;
		new StartHandler(this);
	}
	
	/**
	 * The keyguard manager and lock are fetched once and reused on later calls. The final cast
	 * requires the view's context to be a LockScreenActivity.
	 */
	private void unlock() {
		if (this.keyguardManager == null) {
			this.keyguardManager = (KeyguardManager) this.view.context.getSystemService(Context.KEYGUARD_SERVICE);
		}
		if (this.keyguardLock == null) {
			this.keyguardLock = this.keyguardManager.newKeyguardLock("keyguard");
		}
		this.keyguardLock.disableKeyguard();
		new ListLoader(this.view.context).load();
		((LockScreenActivity) this.view.context).finish();
	}
	
	@Override
	public void onRightSlideComplete() {
		this.unlock();
	}

	@Override
	public void onLeftSlideComplete() {
		this.unlock();
	}

	@Override
	public void onPressChanged(boolean isPressed) {
		
	}
}
