package com.quatevia.activitys;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Serves the main pages straight from the activity's fragments list, so the list must be filled
 * before the adapter is set.
 */
final class MainPagerAdapter extends FragmentPagerAdapter {

	private MainActivity activity;

	MainPagerAdapter(MainActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	public final int getCount() {
		// The count follows the list size. If the list changes later, the adapter must be told
		// with notifyDataSetChanged.
		return this.activity.fragments.size();
	}

	public final Fragment getItem(int i) {
		// FragmentPagerAdapter asks for each position once and then keeps the fragment in the
		// manager.
		return (Fragment) this.activity.fragments.get(i);
	}
}
