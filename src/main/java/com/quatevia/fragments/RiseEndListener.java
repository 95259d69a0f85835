/*
 * Given to the amount view by UserInfoLoader. onEndFinish has an empty body, so the end callback
 * does nothing.
 */
package com.quatevia.fragments;

import com.quatevia.views.RiseNumberTextView;

final class RiseEndListener
  implements RiseNumberTextView.EndListener
{
  RiseEndListener(UserInfoLoader userInfoLoader)
  {
  }

  @Override
  public final void onEndFinish()
  {
  }
}
