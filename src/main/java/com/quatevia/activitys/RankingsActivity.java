/*
 * Shows four ranking fragments in a ViewPager fed by RankingsPagerAdapter, which reads the
 * fragments list directly. Tabs and pages share one index. A tab click moves the pager to that
 * index, and each page change recolors every tab so that only the one at the selected index is
 * white.
 */
package com.quatevia.activitys;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.quatevia.R;
import com.quatevia.fragments.AllRankingFragment;
import com.quatevia.fragments.DayRankingFragment;
import com.quatevia.fragments.MonthRankingFragment;
import com.quatevia.fragments.WeekRankingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Day, week, month and all-time rankings in a ViewPager under four text tabs; the selected tab is
 * white, the others light gray.
 */
public class RankingsActivity extends FragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

	ViewPager viewPager;
	/**
	 * Filled in onCreate before the adapter is set. Its order is the page order and must line up
	 * with the tabs array.
	 */
	List fragments = new ArrayList();
	private TextView[] tabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ranking);
		((TextView) findViewById(R.id.topbar_title)).setText(getString(R.string.rankinglist));
		findViewById(R.id.topbar_back).setOnClickListener(new FinishClickListener(this));

		fragments.add(new DayRankingFragment());
		fragments.add(new WeekRankingFragment());
		fragments.add(new MonthRankingFragment());
		fragments.add(new AllRankingFragment());

		// Tab i belongs to page i of fragments; for example, tab_third selects
		// MonthRankingFragment at index 2.
		tabs = new TextView[] { (TextView) findViewById(R.id.tab_first), (TextView) findViewById(R.id.tab_second),
				(TextView) findViewById(R.id.tab_third), (TextView) findViewById(R.id.tab_fourth) };
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}

		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(new RankingsPagerAdapter(this, getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(this);
		// Called by hand so the first tab is highlighted from the start, before any page change
		// happens.
		onPageSelected(0);
	}

	@Override
	public void onClick(View v) {
		// Compares by identity, so only the clicked tab matches. The recoloring then follows
		// through onPageSelected when the page actually changes.
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i] == v) {
				viewPager.setCurrentItem(i);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTextColor(getResources().getColor(i == position ? R.color.white : R.color.light_gray));
		}
	}
}
