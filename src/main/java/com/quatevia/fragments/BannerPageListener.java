package com.quatevia.fragments;

import android.support.v4.view.ViewPager;

/**
 * Reduces the selected pager position to a banner index.
 */
final class BannerPageListener
  implements ViewPager.OnPageChangeListener
{
  private IncomingFragment host;

  BannerPageListener(IncomingFragment incomingFragment)
  {
    this.host = incomingFragment;
  }

  @Override
  public final void onPageScrollStateChanged(int state)
  {
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  @Override
  public final void onPageSelected(int position)
  {
    // An empty banner list throws ArithmeticException here.
    IncomingFragment.setCurrentDot(this.host, position % this.host.banners.size());
  }
}
