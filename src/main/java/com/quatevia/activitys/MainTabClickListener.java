package com.quatevia.activitys;

import android.view.View;

import com.quatevia.R;

/**
 * Maps each tab button to its page of the main pager; ids not listed are ignored.
 */
final class MainTabClickListener implements View.OnClickListener {

	private MainActivity activity;

	MainTabClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		switch (v.getId()) {
		// Setting the page fires MainPageChangeListener, which updates the icons and tabIndex.
		// These indices must follow the order of the fragments list.
		case R.id.first:
			this.activity.contentPager.setCurrentItem(0);
			break;
		case R.id.second:
			this.activity.contentPager.setCurrentItem(1);
			break;
		case R.id.third:
			this.activity.contentPager.setCurrentItem(2);
			break;
		case R.id.fourth:
			this.activity.contentPager.setCurrentItem(3);
			break;
		}
	}
}
