/*
 * Moves the host's banner pager to the page whose index arrives in the message's what field.
 * Senders therefore pass a page number rather than a message code.
 */
package com.quatevia.fragments;

import android.os.Handler;
import android.os.Message;

final class PageSwitchHandler extends Handler
{
  private IncomingFragment host;

  PageSwitchHandler(IncomingFragment incomingFragment)
  {
    this.host = incomingFragment;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    this.host.bannerPager.setCurrentItem(paramMessage.what);
    super.handleMessage(paramMessage);
  }
}
