/*
 * Pages a fixed list of prebuilt views for a ViewPager. instantiateItem adds the view at the given
 * position to the container and returns that same view as the page key, so isViewFromObject can
 * compare by identity. destroyItem removes the view again. State saving and the update hooks do
 * nothing.
 */
package com.quatevia.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class GuidePagerAdapter extends PagerAdapter{
	
	private List pages;

	public GuidePagerAdapter(List pages) {
		this.pages = pages;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView((View)pages.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return pages!=null?pages.size():0;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager)container).addView((View)pages.get(position),0);
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
}
