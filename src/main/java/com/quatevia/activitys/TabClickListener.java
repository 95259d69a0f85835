/*
 * Maps a tap on one of ExchangeRecordsActivity's four tabs to the pager page at the same position,
 * from first at 0 to fourth at 3; other view ids are ignored. The resulting page change reaches
 * TabPageChangeListener, which recolours the tabs.
 */
package com.quatevia.activitys;

import android.view.View;

import com.quatevia.R;

final class TabClickListener implements View.OnClickListener {

	private ExchangeRecordsActivity activity;

	TabClickListener(ExchangeRecordsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_first:
			this.activity.viewPager.setCurrentItem(0);
			break;
		case R.id.tab_second:
			this.activity.viewPager.setCurrentItem(1);
			break;
		case R.id.tab_third:
			this.activity.viewPager.setCurrentItem(2);
			break;
		case R.id.tab_fourth:
			this.activity.viewPager.setCurrentItem(3);
			break;
		}
		
	}
}
