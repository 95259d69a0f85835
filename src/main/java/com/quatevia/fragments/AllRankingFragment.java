/*
 * Shows the all-time ranking list. onCreateView inflates the shared ranking layout, finds the list
 * and empty views, and builds a query from the device id. It then starts a TopListTask with
 * AllRankingLoadTask and AllRankingErrorTask as its two callbacks. Both callbacks read the
 * package-private fields below through the host, including loader, so every field is assigned
 * before execute() is called.
 */
package com.quatevia.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quatevia.adapter.RankingAdapter;
import com.quatevia.task.TopListTask;
import com.quatevia.utils.DeviceInfo;

import java.util.ArrayList;

public final class AllRankingFragment extends BaseFragment
{
  /**
   * This initial list is never shown: AllRankingLoadTask replaces it with the loader's list before
   * any adapter exists.
   */
  ArrayList rankings = new ArrayList();
  RankingAdapter adapter;
  TopListTask loader;
  ListView listView;
  LinearLayout emptyView;

  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    this.pageName = "MorePage";
    View localView = View.inflate(getActivity(), 2130903105, null);
    this.listView = ((ListView)localView.findViewById(2131427359));
    this.emptyView = ((LinearLayout)localView.findViewById(2131427336));
    FragmentActivity localFragmentActivity = getActivity();
    StringBuffer localStringBuffer = new StringBuffer();
    // The result is, for example, imei=<device uuid>&type=all. Only the type value differs from
    // the day, week and month fragments.
    localStringBuffer.append("imei=").append(DeviceInfo.getDeviceUuid(getActivity())).append("&type=all");
    String str = localStringBuffer.toString();
    AllRankingLoadTask localAllRankingLoadTask = new AllRankingLoadTask(this);
    AllRankingErrorTask localAllRankingErrorTask = new AllRankingErrorTask(this);
    this.loader = new TopListTask(localFragmentActivity, str, localAllRankingLoadTask, localAllRankingErrorTask);
    this.loader.execute();
    return localView;
  }
}
