/*
 * Handles message 1001 by passing the alias in the message's obj to
 * JPushInterface.setAliasAndTags, with no tags and the host's aliasCallback. With AliasCallback
 * this forms a loop, since a 6002 result posts 1001 again a minute later.
 */
package com.quatevia.fragments;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

final class AliasHandler extends Handler
{
  private IncomingFragment host;

  AliasHandler(IncomingFragment incomingFragment)
  {
    this.host = incomingFragment;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    switch (paramMessage.what)
    {
    case 1001:
      JPushInterface.setAliasAndTags(this.host.getActivity().getApplicationContext(), (String)paramMessage.obj, null, this.host.aliasCallback);
      break;
    default:
      break;
    }
  }
}
