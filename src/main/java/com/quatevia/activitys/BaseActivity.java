package com.quatevia.activitys;

import android.app.Activity;
import android.os.Bundle;

import com.analytics.tracking.PageTracker;
import com.quatevia.manager.ActivityRegistry;

/**
 * Keeps each screen in the activity registry while it lives, and tracks the page on resume when
 * pageName is set.
 */
public class BaseActivity extends Activity {

	protected String pageName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered after super.onCreate, so every screen must call through to be in the
		// registry.
		ActivityRegistry.stack.addActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Screens that leave pageName null are never tracked.
		if (pageName != null)
			PageTracker.trackPage(pageName);
	}

	@Override
	protected void onDestroy() {
		// Removed before super.onDestroy, so the registry drops the screen before it is torn down.
		ActivityRegistry.stack.removeActivity(this);
		super.onDestroy();
	}
}
