package com.quatevia.fragments;

import android.os.Handler;
import android.os.Message;

/**
 * The message code is used directly as the pager position to show.
 */
final class PageSwitchHandler extends Handler
{
  private IncomingFragment host;

  PageSwitchHandler(IncomingFragment incomingFragment)
  {
    this.host = incomingFragment;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    this.host.bannerPager.setCurrentItem(msg.what);
    super.handleMessage(msg);
  }
}
