/*
 * Highlights the tab for the selected page of ExchangeRecordsActivity and ignores scroll events.
 */
package com.quatevia.activitys;

import android.support.v4.view.ViewPager;

import com.quatevia.R;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	private ExchangeRecordsActivity activity;

	TabPageChangeListener(ExchangeRecordsActivity activity) {
		this.activity = activity;
	}

	public final void onPageScrollStateChanged(int state) {
	}

	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Every tab is reset to light_gray first, so at most one tab ends up white. Example: selecting
	 * page 2 leaves tabThird white and the rest gray. A position outside 0 to 3 leaves all four
	 * gray.
	 */
	public final void onPageSelected(int position) {
		this.activity.tabSecond.setTextColor(this.activity.getResources().getColor(R.color.light_gray));
		this.activity.tabThird.setTextColor(this.activity.getResources().getColor(R.color.light_gray));
		this.activity.tabFourth.setTextColor(this.activity.getResources().getColor(R.color.light_gray));
		this.activity.tabFirst.setTextColor(this.activity.getResources().getColor(R.color.light_gray));
		switch (position) {
		case 0:
			this.activity.tabFirst.setTextColor(this.activity.getResources().getColor(R.color.white));
			break;
		case 1:
			this.activity.tabSecond.setTextColor(this.activity.getResources().getColor(R.color.white));
			break;
		case 2:
			this.activity.tabThird.setTextColor(this.activity.getResources().getColor(R.color.white));
			break;
		case 3:
			this.activity.tabFourth.setTextColor(this.activity.getResources().getColor(R.color.white));
			break;
		}
	}
}
