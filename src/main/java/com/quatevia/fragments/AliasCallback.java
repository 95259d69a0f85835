/*
 * Handles the result of a push alias request. Only on result code 6002 does it post message 1001,
 * carrying the same alias, to the host's userHandler one minute later so the alias is set again.
 */
package com.quatevia.fragments;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

final class AliasCallback
  implements TagAliasCallback
{
  private IncomingFragment host;

  AliasCallback(IncomingFragment incomingFragment)
  {
    this.host = incomingFragment;
  }

  @Override
  public final void gotResult(int paramInt, String paramString, Set paramSet)
  {
    switch (paramInt)
    {
    case 6002:
      // Retry setting the alias after a minute
      this.host.userHandler.sendMessageDelayed(this.host.userHandler.obtainMessage(1001, paramString), 60000L);
      break;
    default:
      break;
    }
  }
}
