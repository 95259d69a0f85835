/*
 * Hosts the app's main four-page pager. onCreate starts a banner load, runs a SetMoneyTask and
 * starts LockScreenService. It then builds the four fragments in a fixed order, binds four tab
 * buttons to one shared click listener with one page-change listener, and opens the page named by
 * the tab extra. The binding badge is hidden once the User preferences mark the account as bound,
 * checked in onCreate and onResume, and selectPage also reads the flag on page changes. Back needs
 * two presses: the first sets the static exitPending flag and messages exitHandler after two
 * seconds; the second starts the home activity.
 */
package com.quatevia.activitys;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.quatevia.R;
import com.quatevia.lock.LockScreenService;
import com.quatevia.lock.loader.BannerListLoader;
import com.quatevia.fragments.PageSelectListener;
import com.quatevia.fragments.ApprenticeFragment;
import com.quatevia.fragments.ExchangeFragment;
import com.quatevia.fragments.IncomingFragment;
import com.quatevia.fragments.MoreFragment;
import com.quatevia.task.SetMoneyTask;
import com.quatevia.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint({"HandlerLeak", "ClickableViewAccessibility"})
public class MainActivity
  extends FragmentActivity
  implements PageSelectListener
{
  SetMoneyTask loadTask;
  ViewPager contentPager;
  private PagerAdapter pagerAdapter;
  ImageButton firstTab;
  ImageButton secondTab;
  ImageButton thirdTab;
  ImageButton fourthTab;
  private ImageView bindingBadge;
  HashMap fragmentMap;
  ImageView guideImage;
  List fragments = new ArrayList();
  
  int tabIndex = 0;
  
  Integer[] tabIconIds = { R.drawable.first, R.drawable.second, 
    R.drawable.third, R.drawable.fourth };
  
  private View.OnClickListener tabClickListener = new MainTabClickListener(this);
  
  private ViewPager.OnPageChangeListener pageChangeListener = new MainPageChangeListener(this);
  
  // Because this is static, the pending-exit state is shared by all instances and survives a
  // recreated activity.
  static boolean exitPending = false;
  private Handler exitHandler = new MainExitResetHandler(this);
  
  static void clearExitPending(boolean pending)
  {
    exitPending = false;
  }
  
  // Each of the four tabs gets its own fixed background resource, set directly rather than through
  // tabIconIds.
  static void resetTabIcons(MainActivity activity)
  {
    activity.firstTab.setBackgroundResource(2130837623);
    activity.fourthTab.setBackgroundResource(2130837661);
    activity.thirdTab.setBackgroundResource(2130837583);
    activity.secondTab.setBackgroundResource(2130837512);
  }
  
  // The binding badge is hidden on page 1 and shown on every other page while the account is
  // not bound.
  public final void selectPage(int index)
  {
    if (index == 1)
    {
      // On page 1 the badge is hidden without reading the preference at all.
      if (this.bindingBadge != null) {
        this.bindingBadge.setVisibility(View.GONE);
      }
    }
    else if (this.bindingBadge != null && !getSharedPreferences("User", MODE_PRIVATE).getBoolean("isbinding", false)) {
      this.bindingBadge.setVisibility(View.VISIBLE);
    }
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    // The banner load is triggered before setContentView and depends only on this activity.
    new BannerListLoader(this).load();
    
    setContentView(R.layout.activity_main);
    
    this.loadTask = new SetMoneyTask(this, "", new MainSaveMoneyRunnable(this), new MainNoopRunnable(this));
    this.loadTask.execute();
    
    // Calling startService again on a running service does not create a second instance; Android
    // only delivers another onStartCommand.
    startService(new Intent(this, LockScreenService.class));
    
    DisplayMetrics metrics = new DisplayMetrics();
    getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    
    IncomingFragment incomingFragment = new IncomingFragment();
    ApprenticeFragment apprenticeFragment = new ApprenticeFragment();
    ExchangeFragment exchangeFragment = new ExchangeFragment();
    MoreFragment moreFragment = new MoreFragment();

    // Adding order sets page order: 0 incoming, 1 apprentice, 2 exchange, 3 more, which is why tab
    // index 1 maps to the apprentice fragment below.
    this.fragments.add(incomingFragment);
    this.fragments.add(apprenticeFragment);
    this.fragments.add(exchangeFragment);
    this.fragments.add(moreFragment);
    
    this.firstTab = ((ImageButton)findViewById(R.id.first));
    this.secondTab = ((ImageButton)findViewById(R.id.second));
    this.thirdTab = ((ImageButton)findViewById(R.id.third));
    this.fourthTab = ((ImageButton)findViewById(R.id.fourth));
    this.bindingBadge = ((ImageView)findViewById(R.id.binding_bubble));

    SharedPreferences preferences = getSharedPreferences("User", MODE_PRIVATE);
    boolean isBinding = preferences.getBoolean("isbinding", false);
    // Only the bound case changes the badge here; otherwise it keeps whatever visibility the
    // layout gives it.
    if (isBinding) {
      this.bindingBadge.setVisibility(View.GONE);
    }
    this.firstTab.setOnClickListener(this.tabClickListener);
    this.secondTab.setOnClickListener(this.tabClickListener);
    this.thirdTab.setOnClickListener(this.tabClickListener);
    this.fourthTab.setOnClickListener(this.tabClickListener);

    this.contentPager = ((ViewPager)findViewById(R.id.contentPager));
    
    this.pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
    this.contentPager.setAdapter(this.pagerAdapter);
    // With four pages, an offscreen limit of 4 keeps every page's fragment alive once it is
    // created, so switching tabs does not rebuild them.
    this.contentPager.setOffscreenPageLimit(4);
    this.contentPager.setOnPageChangeListener(this.pageChangeListener);
    
    // The tab extra defaults to 0. Only whether tab_index is present matters, not its value. For
    // example, tab=1 with any tab_index opens the share dialog before the pager moves, while tab=1
    // alone just shows page 1.
    int index = getIntent().getIntExtra("tab", 0);
    String tabIndexExtra = getIntent().getStringExtra("tab_index");
    if ((index == 1) && (tabIndexExtra != null)) {
      apprenticeFragment.openShareDialog(this);
    }
    // ViewPager clamps an out-of-range index to the adapter's first or last page.
    this.contentPager.setCurrentItem(index);
    
    SharedPreferences sharedPreferences = getSharedPreferences("first_pref", MODE_PRIVATE);
    boolean isFirstIn = sharedPreferences.getBoolean("isFirstIn_main", true);
    if (isFirstIn)
    {
      findViewById(R.id.main_guide_view).setOnTouchListener(
        new MainTouchBlockListener(this));
      
      this.guideImage = ((ImageView)findViewById(2131427423));
      this.guideImage.setOnClickListener(new MainGuideClickListener(this));
    }
    else
    {
      findViewById(R.id.main_guide_view).setVisibility(View.GONE);
    }
  }
  
  protected void onDestroy()
  {
    super.onDestroy();
    Logger.log("main_destroy");
  }
  
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      // A second press counts only while exitPending is still true, that is, before anything
      // clears the flag again.
      if (!exitPending)
      {
        exitPending = true;
        Toast.makeText(getApplicationContext(), getString(R.string.do_exit_action), Toast.LENGTH_SHORT)
          .show();
        this.exitHandler.sendEmptyMessageDelayed(0, 2000L);
      }
      else
      {
        // This resolves the activity that handles a HOME intent and starts it by explicit
        // component, which leaves the app without finishing this activity.
        ResolveInfo home = getPackageManager().resolveActivity(
          new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME"), 0);
        
        ActivityInfo info = home.activityInfo;
        
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setComponent(new ComponentName(info.packageName, info.name));
        startActivity(intent);
      }
      // Back returns false in both branches and never reaches super.onKeyDown, so the default back
      // handling does not start from here.
      return false;
    }
    return super.onKeyDown(keyCode, event);
  }
  
  protected void onRestoreInstanceState(Bundle savedInstanceState)
  {
    // Any exception thrown while restoring saved state is swallowed, and the activity carries on
    // with whatever was restored.
    try
    {
      super.onRestoreInstanceState(savedInstanceState);
    }
    catch (Exception e) {}
  }
  
  public void onResume()
  {
    super.onResume();
    SharedPreferences preferences = getSharedPreferences("User", MODE_PRIVATE);
    boolean isBinding = preferences.getBoolean("isbinding", false);
    // This is checked on every resume so the badge hides after binding done on another screen; it
    // is never shown again from here.
    if (isBinding) {
      this.bindingBadge.setVisibility(View.GONE);
    }
  }
}
