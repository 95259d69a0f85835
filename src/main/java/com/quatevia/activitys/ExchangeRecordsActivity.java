/*
 * Shows exchange records as four swipeable fragment pages under four text tabs. onCreate fills the
 * shared fragments list. TabFragmentAdapter reads that list for both the page count and the pages.
 * TabClickListener turns a tab tap into a page change, and TabPageChangeListener recolours the
 * tabs when a page is selected. The list must be filled before the adapter is set, because the
 * pager asks for its count at that point, and the "tab" intent extra picks the starting page.
 */
package com.quatevia.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.quatevia.R;
import com.quatevia.fragments.QQRecordFragment;
import com.quatevia.fragments.AlipayRecordFragment;
import com.quatevia.fragments.PhoneRecordFragment;
import com.quatevia.fragments.WeChatRecordFragment;

import java.util.ArrayList;
import java.util.List;

public class ExchangeRecordsActivity extends FragmentActivity {
	
	ViewPager viewPager;
	/**
	 * Page order is the order of the add calls below: 0 QQ, 1 WeChat, 2 Alipay, 3 Phone.
	 * TabClickListener's tab ids map onto these same indices.
	 */
	List fragments = new ArrayList();
	private PagerAdapter pagerAdapter;
	TextView tabSecond;
	TextView tabThird;
	TextView tabFourth;
	TextView tabFirst;

	private View.OnClickListener tabClickListener = new TabClickListener(this);

	private ViewPager.OnPageChangeListener pageChangeListener = new TabPageChangeListener(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.records_exchange);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		((TextView) findViewById(R.id.topbar_title)).setText(getString(R.string.str_exchange_records));

		findViewById(R.id.topbar_back).setOnClickListener(new FinishClickListener(this));
		
		final WeChatRecordFragment weChatFragment = new WeChatRecordFragment();
		final AlipayRecordFragment alipayFragment = new AlipayRecordFragment();
		final PhoneRecordFragment phoneFragment = new PhoneRecordFragment();
		final QQRecordFragment qqFragment = new QQRecordFragment();
		
		fragments.add(qqFragment);
		fragments.add(weChatFragment);
		fragments.add(alipayFragment);
		fragments.add(phoneFragment);
		
		tabSecond = (TextView) findViewById(R.id.tab_second);
		tabThird = (TextView) findViewById(R.id.tab_third);
		tabFourth = (TextView) findViewById(R.id.tab_fourth);
		tabFirst = (TextView) findViewById(R.id.tab_first);

		tabSecond.setOnClickListener(tabClickListener);
		tabThird.setOnClickListener(tabClickListener);
		tabFourth.setOnClickListener(tabClickListener);
		tabFirst.setOnClickListener(tabClickListener);

		viewPager = (ViewPager) findViewById(R.id.pager);

		pagerAdapter = new TabFragmentAdapter(this, this.getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		
		// Keeps one page on each side of the current one attached, so a swipe to a neighbouring
		// tab finds its fragment view already built.
		viewPager.setOffscreenPageLimit(1);
		
		viewPager.setOnPageChangeListener(pageChangeListener);
		
		Intent intent = getIntent();
		int tab = intent.getIntExtra("tab", 0);
		// A missing extra gives 0, the first page. ViewPager clamps out-of-range values, so a tab
		// of 7 shows page 3. The page-change listener is already attached, so a change of page
		// here goes through TabPageChangeListener.
		viewPager.setCurrentItem(tab);
		
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// failures while restoring the saved state are ignored
		try {
			super.onRestoreInstanceState(savedInstanceState);
		} catch (Exception e) {
		}
	}
}
