/*
 * Keeps the banner indicator in step with the pager. Each selected raw page index is mapped onto
 * the banner list and passed to IncomingFragment.setCurrentDot; for example, page 10 with 4
 * banners gives dot 2.
 */
package com.quatevia.fragments;

import android.support.v4.view.ViewPager;

final class BannerPageListener
  implements ViewPager.OnPageChangeListener
{
  private IncomingFragment host;

  BannerPageListener(IncomingFragment incomingFragment)
  {
    this.host = incomingFragment;
  }

  @Override
  public final void onPageScrollStateChanged(int paramInt)
  {
  }

  @Override
  public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
  }

  @Override
  public final void onPageSelected(int paramInt)
  {
    int i = paramInt % this.host.banners.size();
    IncomingFragment.setCurrentDot(this.host, i);
  }
}
