/*
 * Any message, whatever its what value, makes the host run onBecomeVisible on this handler's
 * thread.
 */
package com.quatevia.fragments;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler
{
  private IncomingFragment host;

  RefreshHandler(IncomingFragment incomingFragment)
  {
    this.host = incomingFragment;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    this.host.onBecomeVisible();
    super.handleMessage(paramMessage);
  }
}
