/*
 * A search-box menu listener whose constructor ignores its activity and whose click handler does
 * nothing.
 */
package com.quatevia.activitys;

import com.quatevia.views.box.SearchBox;

final class FeedBackMenuListener
  implements SearchBox.MenuListener
{
  FeedBackMenuListener(FeedBackActivity1 activity) {}
  
  public final void onMenuClick() {}
}
