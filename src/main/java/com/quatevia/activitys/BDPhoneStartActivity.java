/*
 * Reuses the binding form for the first run and overrides all four result factories, so the
 * outcome of each step goes to the first-run runnables. onCreate reads the isFirstIn flag from
 * first_pref, which defaults to true, and builds its own 60 s timer beside the parent's.
 */
package com.quatevia.activitys;

import android.os.Bundle;

/**
 * Phone binding on the first run: the same screen, going on to the guide once bound.
 */
public class BDPhoneStartActivity extends BDPhoneActivity {

	boolean firstLaunch;
	BDPhoneStartCountdownTimer countdownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		firstLaunch = getSharedPreferences("first_pref", MODE_PRIVATE).getBoolean("isFirstIn", true);
		countdownTimer = new BDPhoneStartCountdownTimer(this, 60000L, 1000L);
	}

	@Override
	Runnable codeSentTask() {
		return new BDPhoneStartCodeSentToastTask(this);
	}

	@Override
	Runnable codeErrorTask() {
		return new BDPhoneStartCodeErrorTask(this);
	}

	@Override
	Runnable bindTask() {
		return new BDPhoneStartBindTask(this);
	}

	@Override
	Runnable bindErrorTask() {
		return new BDPhoneStartBindErrorTask(this);
	}
}
