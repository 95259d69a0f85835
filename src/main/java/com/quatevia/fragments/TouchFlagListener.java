/*
 * On any touch of the view it is attached to, it sets the host's skipNextScroll flag. It returns
 * false, so the touch is not consumed and still reaches the view's own handling.
 */
package com.quatevia.fragments;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

final class TouchFlagListener
  implements View.OnTouchListener
{
  private IncomingFragment host;

  TouchFlagListener(IncomingFragment incomingFragment)
  {
    this.host = incomingFragment;
  }

  @Override
  @SuppressLint({"ClickableViewAccessibility"})
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    this.host.skipNextScroll = true;
    return false;
  }
}
