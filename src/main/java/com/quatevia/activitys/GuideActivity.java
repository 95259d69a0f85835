/*
 * Shows four full-screen guide images in a ViewPager, with a row of four indicator dots and an
 * enter button. The dot for the current page is disabled and the others are enabled. Page swipes
 * reach setSelectedIndicator through onPageSelected, and dot taps reach it through onClick. The
 * enter button appears once the last page scrolls into view, and its click goes to
 * GuideStartMainClickListener.
 */
package com.quatevia.activitys;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quatevia.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	private ViewPager pager;
	private List pages;
	private com.quatevia.adapter.GuidePagerAdapter pagerAdapter;
	/**
	 * Each dot's tag is its index, and the disabled dot marks the current page.
	 */
	private ImageView[] indicators;
	private int currentIndex;
	private ImageView enterButton;
	private static final int[] guideImages = {
		R.drawable.startpag2, R.drawable.startpag3, R.drawable.startpag4, R.drawable.startpag5
	};

	/**
	 * @Method:initIndicators
	 * @return:void
	 * */
	private void initIndicators() {
		// The layout must hold at least four ImageView children, one per page, or the loop fails.
		LinearLayout indicatorLayout = (LinearLayout) findViewById(R.id.ll_guide);
		indicators = new ImageView[4];
		for (int i = 0; i < indicators.length; i++) {
			indicators[i] = (ImageView) indicatorLayout.getChildAt(i);
			indicators[i].setEnabled(true);
			indicators[i].setOnClickListener(this);

			// 绑定tag
			indicators[i].setTag(i);
		}
		currentIndex = 0;
		indicators[currentIndex].setEnabled(false);
	}

	/**
	 * @Method:setSelectedIndicator
	 * @Parameters:int the selected position of the indicator.
	 * @return:void
	 * */
	private void setSelectedIndicator(int position) {
		// Out-of-range positions and the current position are ignored, so repeated calls for the
		// same page are harmless.
		if (position < 0 || position > indicators.length - 1 || currentIndex == position) {
			return;
		}
		// Example: with currentIndex 0, position 2 disables dot 2, re-enables dot 0 and sets
		// currentIndex to 2.
		indicators[position].setEnabled(false);
		indicators[currentIndex].setEnabled(true);

		currentIndex = position;
	}

	@Override
	public void onClick(View v) {
		// setCurrentItem also fires onPageSelected, so whichever setSelectedIndicator call runs
		// second finds currentIndex already equal and returns.
		int i = (Integer) v.getTag();
		if (i >= 0 && i < indicators.length)
			pager.setCurrentItem(i);
		setSelectedIndicator(i);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android accepts window features only before
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guide_activity);
		pages = new ArrayList();

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		for (int i = 0; i < 4; i++) {
			ImageView iv = new ImageView(this);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setLayoutParams(params);
			// If decoding runs out of memory, the page is still added without an image, so the
			// pager keeps four pages matched to the four dots.
			try {
				iv.setImageResource(guideImages[i]);

			} catch (OutOfMemoryError e) {
			}
			pages.add(iv);
		}
		pager = (ViewPager) findViewById(R.id.guide_pager);
		pagerAdapter = new com.quatevia.adapter.GuidePagerAdapter(pages);
		pager.setAdapter(this.pagerAdapter);
		pager.setOnPageChangeListener(this);
		this.enterButton = ((ImageView) findViewById(R.id.iv_enter));
		this.enterButton.setOnClickListener(new GuideStartMainClickListener(this));
		initIndicators();
	}

	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onPageScrollStateChanged(int paramInt) {
		if (3 == paramInt) {
			// The button is never hidden again afterwards.
			this.enterButton.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
		// The position given here is the leftmost visible page, so it reaches 3 only once the last
		// page is in view.
		if (3 == paramInt1) {
			this.enterButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPageSelected(int arg0) {
		setSelectedIndicator(arg0);
	}
}
