/*
 * Runs after the daily ranking load. It stores the loader's list on the host and reveals the empty
 * view when the list is null or empty. In either case it still creates a RankingAdapter over that
 * list and sets it on the list view.
 */
package com.quatevia.fragments;

import android.view.View;

import com.quatevia.adapter.RankingAdapter;

final class DayRankingLoadTask
  implements Runnable
{
  private DayRankingFragment host;

  DayRankingLoadTask(DayRankingFragment dayRankingFragment)
  {
    this.host = dayRankingFragment;
  }

  @Override
  public final void run()
  {
    this.host.rankings = this.host.loader.getList();
    if ((this.host.rankings == null) || (this.host.rankings.size() == 0))
      this.host.emptyView.setVisibility(View.VISIBLE);
    this.host.adapter = new RankingAdapter(this.host.getActivity(), this.host.rankings);
    this.host.listView.setAdapter(this.host.adapter);
  }
}
