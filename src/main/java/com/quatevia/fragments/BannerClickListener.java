/*
 * Click handler for one banner page. It opens DetailWebView with the URL of the banner at this
 * page's raw position modulo the banner count, and starts it for result with request code 1002.
 * For example, page 7 with 3 banners opens banner 1.
 */
package com.quatevia.fragments;

import android.content.Intent;
import android.view.View;

import com.quatevia.activitys.DetailWebView;
import com.quatevia.data.BannerItem;

final class BannerClickListener
  implements View.OnClickListener
{
  private final int position;
  private BannerPagerAdapter adapter;

  BannerClickListener(BannerPagerAdapter bannerPagerAdapter, int paramInt)
  {
    this.adapter = bannerPagerAdapter;
    this.position = paramInt;
  }

  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.adapter.host.getActivity(), DetailWebView.class);
    localIntent.putExtra("screen_detailurl", ((BannerItem)this.adapter.host.banners.get(this.position % this.adapter.host.banners.size())).getUrl());
    this.adapter.host.startActivityForResult(localIntent, 1002);
  }
}
