/*
 * Applies the user info that the host's refreshTask has fetched to the UI and to preferences. It
 * dismisses any progress dialog, fills the name, level and income views, and starts the amount
 * view. It may also load the avatar, reports the user id when the host is not logged in, and
 * stores profile fields in the "User" preferences. It also sets the isbinding flag that
 * MoreFragment reads and tells the host's callback to select page 1 or 2.
 */
package com.quatevia.fragments;

import android.content.Context;

import com.quatevia.utils.ImageLoaderUtil;
import com.quatevia.utils.Logger;

final class UserInfoLoader
  implements Runnable
{
  private IncomingFragment host;

  UserInfoLoader(IncomingFragment incomingFragment)
  {
    this.host = incomingFragment;
  }

  @Override
  public final void run()
  {
    if (this.host.progressManager != null)
      this.host.progressManager.dissMiss();
    this.host.userInfo = this.host.refreshTask.getInfo();
    // An empty map leaves every view and preference untouched. A non-empty map must hold every key
    // read below, since each value is turned into a string with toString().
    if (!this.host.userInfo.isEmpty())
    {
      this.host.nicknameView.setText(this.host.userInfo.get("nickname").toString());
      // The grade gets an LV prefix; for example, grade 3 shows as "LV3".
      this.host.gradeView.setText("LV" + this.host.userInfo.get("grade").toString());
      this.host.totalIncomeView.setText(this.host.userInfo.get("total_account").toString());
      this.host.todayIncomeView.setText(this.host.userInfo.get("day_account").toString());
      String account = this.host.userInfo.get("account").toString();
      // Shrink the text for long amounts
      if (account.length() >= 7)
      {
        Logger.log("length", account + ":" + account.length());
        // For example, "1234.56" has 7 characters and switches to size 40, while "123.45" keeps
        // the layout's size.
        this.host.amountView.setTextSize(40.0F);
      }
      // The account string must parse as a float, or parseFloat throws NumberFormatException
      // before the view is started.
      this.host.amountView.withNumber(Float.parseFloat(account));
      this.host.amountView.setDuration(1000L);
      this.host.amountView.start();
      this.host.amountView.setOnEnd(new RiseEndListener(this));
      // The head URL is saved as imagephotopath and displayed only when the host has avatarPending
      // set.
      if (this.host.avatarPending)
      {
        this.host.getActivity().getSharedPreferences("User", Context.MODE_PRIVATE).edit().putString("imagephotopath", this.host.userInfo.get("headurl").toString()).commit();
        ImageLoaderUtil.getLoader(this.host.getActivity()).displayImage(this.host.userInfo.get("headurl").toString(), this.host.avatarView, ImageLoaderUtil.displayOptions, null);
      }
      String userId = this.host.userInfo.get("id").toString();
      // postUserInfo receives the id only while host.loggedIn is false.
      if (!this.host.loggedIn)
        this.host.postUserInfo(userId);
      // These fields are written in a single commit to the same "User" preferences file that
      // MoreFragment reads.
      this.host.getActivity().getSharedPreferences("User", Context.MODE_PRIVATE).edit().putString("userid", userId).putString("nickname", this.host.userInfo.get("nickname").toString()).putString("status", this.host.userInfo.get("status").toString()).putString("phone", this.host.userInfo.get("phone").toString()).putString("grade", this.host.userInfo.get("grade").toString()).putString("total_account", this.host.userInfo.get("total_account").toString()).putString("read_num", this.host.userInfo.get("read_num").toString()).commit();
      // A non-null, non-empty phone marks the account as bound and selects page 1. A missing or
      // empty phone clears the flag and selects page 2.
      if ((this.host.userInfo.get("phone") != null) && (!this.host.userInfo.get("phone").equals("")))
      {
        this.host.getActivity().getSharedPreferences("User", Context.MODE_PRIVATE).edit().putBoolean("isbinding", true).commit();
        this.host.callback.selectPage(1);
      }
      else
      {
        this.host.getActivity().getSharedPreferences("User", Context.MODE_PRIVATE).edit().putBoolean("isbinding", false).commit();
        this.host.callback.selectPage(2);
      }
      // openid and wxname are stored last, after the callback has already selected a page.
      this.host.getActivity().getSharedPreferences("User", Context.MODE_PRIVATE).edit().putString("openid", this.host.userInfo.get("openid").toString()).putString("wxname", this.host.userInfo.get("wxname").toString()).commit();
    }
  }
}
