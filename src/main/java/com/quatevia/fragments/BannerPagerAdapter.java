/*
 * Pager adapter for the looping banner on IncomingFragment. It reports an almost unlimited page
 * count and maps each raw position onto the host's bannerViews by position modulo banners.size(),
 * so the same few ImageViews back every page. It records the last instantiated position in
 * host.pageIndex and gives each view a BannerClickListener for that position. destroyItem has an
 * empty body, so views are never removed from the pager here.
 */
package com.quatevia.fragments;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

final class BannerPagerAdapter extends PagerAdapter
{
  IncomingFragment host;

  BannerPagerAdapter(IncomingFragment incomingFragment)
  {
    this.host = incomingFragment;
  }

  @Override
  public final void destroyItem(View paramView, int paramInt, Object paramObject)
  {
  }

  @Override
  public final void finishUpdate(View paramView)
  {
  }

  // Practically endless so the banner can loop
  @Override
  public final int getCount()
  {
    return 2147483647;
  }

  @Override
  public final int getItemPosition(Object paramObject)
  {
    return super.getItemPosition(paramObject);
  }

  @Override
  public final Object instantiateItem(View paramView, int paramInt)
  {
    // DelayedPollTask later sends this value as an empty message to host.loadHandler.
    this.host.pageIndex = paramInt;
    // Views are reused, so the chosen view may already be a child of the pager. addView then
    // throws, and the exception is ignored so the existing view is returned as it is.
    try
    {
      ((ViewPager)paramView).addView((View)this.host.bannerViews.get(paramInt % this.host.banners.size()), 0);
    }
    catch (Exception localException)
    {
    }
    ((ImageView)this.host.bannerViews.get(paramInt % this.host.banners.size())).setOnClickListener(new BannerClickListener(this, paramInt));
    // The view itself is the key object, which isViewFromObject compares by identity.
    return this.host.bannerViews.get(paramInt % this.host.banners.size());
  }

  @Override
  public final boolean isViewFromObject(View paramView, Object paramObject)
  {
    return paramView == paramObject;
  }

  @Override
  public final void restoreState(Parcelable paramParcelable, ClassLoader paramClassLoader)
  {
  }

  @Override
  public final Parcelable saveState()
  {
    return null;
  }

  @Override
  public final void startUpdate(View paramView)
  {
  }
}
