/*
 * Menu page that opens other screens. onCreateView inflates the layout and finds each row by id.
 * onActivityCreated then makes this fragment the click listener of those rows, and onClick routes
 * by the clicked view's id to the matching activity. This order is required because the rows are
 * only looked up in onCreateView, which the fragment lifecycle runs before onActivityCreated. The
 * avatar image is hidden when the "User" preferences already hold isbinding as true.
 */
package com.quatevia.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quatevia.activitys.AboutLockScreen;
import com.quatevia.activitys.BusinessCooperationActivity;
import com.quatevia.activitys.DefaultQuestionActivity;
import com.quatevia.activitys.FeedBackActivity;
import com.quatevia.activitys.FeedBackActivity1;
import com.quatevia.activitys.LockScreenOptionActivity;
import com.quatevia.activitys.MyMessageActivity;
import com.quatevia.activitys.MyUserActivity;
import com.quatevia.activitys.RankingsActivity;
import com.quatevia.utils.SdkInfo;

public final class MoreFragment extends BaseFragment
  implements View.OnClickListener
{
  /**
   * Only its visibility is changed here; no click listener is attached to it.
   */
  private ImageView avatarView;
  private RelativeLayout businessRow;
  private RelativeLayout feedbackRow;
  private RelativeLayout questionRow;
  private RelativeLayout lockScreenOptionRow;
  private RelativeLayout aboutRow;
  private RelativeLayout messageRow;
  private RelativeLayout rankingsRow;
  private RelativeLayout shareRow;
  private RelativeLayout userRow;

  @Override
  public final void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    // Every row registered here must already have been found in onCreateView, or
    // setOnClickListener is called on null.
    this.lockScreenOptionRow.setOnClickListener(this);
    this.userRow.setOnClickListener(this);
    this.shareRow.setOnClickListener(this);
    this.feedbackRow.setOnClickListener(this);
    this.businessRow.setOnClickListener(this);
    this.aboutRow.setOnClickListener(this);
    this.messageRow.setOnClickListener(this);
    this.questionRow.setOnClickListener(this);
    this.rankingsRow.setOnClickListener(this);
  }

  @Override
  public final void onClick(View paramView)
  {
    // Dispatches on the clicked row's id, the same ids looked up in onCreateView. Any id without a
    // case reaches default and starts no activity.
    switch (paramView.getId())
    {
    case 2131427593:
      startActivity(new Intent(getActivity(), LockScreenOptionActivity.class));
      break;
    case 2131427595:
      startActivity(new Intent(getActivity(), MyUserActivity.class));
      break;
    case 2131427599:
      startActivity(new Intent(getActivity(), MyMessageActivity.class));
      break;
    case 2131427604:
      startActivity(new Intent(getActivity(), RankingsActivity.class));
      break;
    case 2131427608:
      startActivity(new Intent(getActivity(), DefaultQuestionActivity.class));
      break;
    case 2131427612:
      Intent intent;
      // The SDK version picks the feedback screen: 14 or above opens FeedBackActivity1, and
      // anything lower opens FeedBackActivity.
      if (SdkInfo.sdkVersion >= 14)
        intent = new Intent(getActivity(), FeedBackActivity1.class);
      else
        intent = new Intent(getActivity(), FeedBackActivity.class);
      startActivity(intent);
      break;
    case 2131427614:
      startActivity(new Intent(getActivity(), BusinessCooperationActivity.class));
      break;
    case 2131427618:
      startActivity(new Intent(getActivity(), AboutLockScreen.class));
      break;
    default:
      break;
    }
  }

  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    this.pageName = "MorePage";
    // The rows found below are only wired to this listener later, in onActivityCreated.
    View localView = View.inflate(getActivity(), 2130903104, null);
    this.lockScreenOptionRow = ((RelativeLayout)localView.findViewById(2131427593));
    this.userRow = ((RelativeLayout)localView.findViewById(2131427595));
    this.shareRow = ((RelativeLayout)localView.findViewById(2131427610));
    this.feedbackRow = ((RelativeLayout)localView.findViewById(2131427612));
    this.businessRow = ((RelativeLayout)localView.findViewById(2131427614));
    this.aboutRow = ((RelativeLayout)localView.findViewById(2131427618));
    this.messageRow = ((RelativeLayout)localView.findViewById(2131427599));
    this.questionRow = ((RelativeLayout)localView.findViewById(2131427608));
    this.rankingsRow = ((RelativeLayout)localView.findViewById(2131427604));
    this.avatarView = ((ImageView)localView.findViewById(2131427597));
    // UserInfoLoader writes this isbinding flag. With no stored value the default is false and the
    // avatar stays visible.
    if (getActivity().getSharedPreferences("User", Context.MODE_PRIVATE).getBoolean("isbinding", false))
      this.avatarView.setVisibility(View.GONE);
    return localView;
  }
}
