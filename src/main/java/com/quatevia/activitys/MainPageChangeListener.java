package com.quatevia.activitys;

import android.support.v4.view.ViewPager;

/**
 * Keeps the tab icons in step with the selected page: all tabs get their plain icon, then the
 * selected one gets its highlighted icon.
 */
final class MainPageChangeListener implements ViewPager.OnPageChangeListener {

	private MainActivity activity;

	MainPageChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onPageScrollStateChanged(int state) {
	}

	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public final void onPageSelected(int position) {
		// Resets all tabs first, so exactly one tab is highlighted afterwards.
		MainActivity.resetTabIcons(this.activity);
		// A position above 3 leaves every tab plain.
		switch (position) {
		case 0:
			this.activity.firstTab.setBackgroundResource(this.activity.tabIconIds[0]);
			break;
		case 1:
			this.activity.secondTab.setBackgroundResource(this.activity.tabIconIds[1]);
			break;
		case 2:
			this.activity.thirdTab.setBackgroundResource(this.activity.tabIconIds[2]);
			break;
		case 3:
			this.activity.fourthTab.setBackgroundResource(this.activity.tabIconIds[3]);
			break;
		}
		// Updated for every position, including positions without a matching tab case.
		this.activity.tabIndex = position;
	}
}
