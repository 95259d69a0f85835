/*
 * Each run reschedules the host's retryTask on retryHandler three seconds later. It then sends
 * host.pageIndex as an empty message to loadHandler.
 */
package com.quatevia.fragments;

final class DelayedPollTask
  implements Runnable
{
  private IncomingFragment host;

  DelayedPollTask(IncomingFragment incomingFragment)
  {
    this.host = incomingFragment;
  }

  @Override
  public final void run()
  {
    this.host.retryHandler.postDelayed(this.host.retryTask, 3000L);
    this.host.loadHandler.sendEmptyMessage(this.host.pageIndex);
  }
}
