/*
 * Gives the ViewPager the fragments built in RankingsActivity, by count and by index, while
 * FragmentPagerAdapter manages their lifecycle.
 */
package com.quatevia.activitys;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Serves the ranking pages straight from the activity's fragments list.
 */
final class RankingsPagerAdapter extends FragmentPagerAdapter {

	private RankingsActivity activity;

	RankingsPagerAdapter(RankingsActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	public final int getCount() {
		return this.activity.fragments.size();
	}

	public final Fragment getItem(int i) {
		// The list is raw, so each element is cast. The pager asks only for positions from 0 to
		// getCount() minus 1.
		return (Fragment) this.activity.fragments.get(i);
	}
}
