/*
 * Reacts when the all-time ranking load fails. It shows one toast when the loader's message is
 * "neterror" and another for any other non-empty message. An empty message gets no toast, but the
 * empty view is shown in every case.
 */
package com.quatevia.fragments;

import android.view.View;
import android.widget.Toast;

final class AllRankingErrorTask
  implements Runnable
{
  private AllRankingFragment host;

  AllRankingErrorTask(AllRankingFragment allRankingFragment)
  {
    this.host = allRankingFragment;
  }

  @Override
  public final void run()
  {
    if (this.host.loader.getMessage().equals("neterror"))
      Toast.makeText(this.host.getActivity(), "当前无网络连接", Toast.LENGTH_SHORT).show();
    else if (!this.host.loader.getMessage().equals(""))
      Toast.makeText(this.host.getActivity(), "服务器连接超时", Toast.LENGTH_SHORT).show();
    this.host.emptyView.setVisibility(View.VISIBLE);
  }
}
