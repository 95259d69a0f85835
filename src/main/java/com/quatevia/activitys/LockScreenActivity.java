/*
 * Builds a portrait lock screen that shows over the keyguard. onCreate reads a first-run flag to
 * show or hide a guide overlay, sets the window flags, and fills the clock, date and weather views
 * from saved preferences. It then hands the vertical pager to an ad adapter. A TimeTicker is
 * started in onCreate, gets a LockScreenClockTickListener, and is stopped in onDestroy. If the
 * adapter reports no ads after its first refresh, the ad layout is hidden and a separate time
 * layout, with a LockScreenView built on it, is shown instead.
 */
package com.quatevia.activitys;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatevia.R;
import com.quatevia.lock.button.LockSliderButton;
import com.quatevia.lock.screen_pager.view.VerticalViewPager;
import com.quatevia.lock.timer.TimeTicker;
import com.quatevia.adapter.LockAdPagerAdapter;
import com.quatevia.lock.screen.LockScreenView;
import com.quatevia.utils.ImageLoaderUtil;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LockScreenActivity
  extends BaseActivity
{
  private LockAdPagerAdapter adPagerAdapter;
  private VerticalViewPager screenPager;
  private TimeTicker timeTicker;
  RelativeLayout mainLayout;
  ImageView guideImage;
  int guideStep = 0;
  private TextView timeView;
  private TextView dateView;
  private TextView cityView;
  private TextView weatherView;
  private TextView temperatureView;
  private ImageView weatherIconView;
  
  Integer[] imageResIds = { R.drawable.ad_background_1, 
    R.drawable.lockadbackground };
  
  /**
   * Decodes a raw resource at 2 bytes per pixel (RGB_565, no alpha), so an opaque background takes
   * half the memory of ARGB_8888. The stream is closed once decoded.
   */
  public static Bitmap decodeRawBitmap(Context context, int resId)
  {
    BitmapFactory.Options opt = new BitmapFactory.Options();
    opt.inPreferredConfig = Bitmap.Config.RGB_565;
    opt.inPurgeable = true;
    opt.inInputShareable = true;
    
    InputStream is = context.getResources().openRawResource(resId);
    Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
    // A failure while closing is ignored, and the decoded bitmap is still returned; BitmapFactory
    // gives null when the stream cannot be decoded.
    try {
      is.close();
    } catch (IOException e) {
    }
    return bitmap;
  }
  
  public final void updateTime()
  {
    // Formatting uses the default locale and a 24-hour pattern, so it gives values like 09:05 or
    // 21:30.
    SimpleDateFormat t = new SimpleDateFormat("HH:mm", Locale.getDefault());
    String time = t.format(new Date());
    this.timeView.setText(time);
    
    // Each pattern reads the clock separately. The yyyy.MM.dd date is followed directly by the
    // locale's short weekday name, with no space between them.
    String sTitleName = DateFormat.format("yyyy.MM.dd", System.currentTimeMillis()).toString();
    String sTitleWeek = DateFormat.format("EEE", System.currentTimeMillis()).toString();
    this.dateView.setText(sTitleName + sTitleWeek);
  }
  
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
  }
  
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    pageName = "start";
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//固定为竖屏
    setContentView(R.layout.activity_lockscreen);
    
    SharedPreferences sharedPreferences = getSharedPreferences("first_pref", MODE_PRIVATE);
    // A missing key defaults to true, so the guide shows on a fresh install; nothing in onCreate
    // writes the flag back.
    boolean isFirstIn = sharedPreferences.getBoolean("isFirstIn_lockscreen", true);
    if (isFirstIn)
    {
      // The guide container gets a touch listener and the guide image gets a click listener, and
      // both listeners hold this activity.
      findViewById(R.id.lock_guide_view).setOnTouchListener(new LockScreenTouchBlocker(this));
      
      this.guideImage = ((ImageView)findViewById(2131427423));
      this.guideImage.setOnClickListener(new LockScreenNextClickListener(this));
    }
    else
    {
      findViewById(R.id.lock_guide_view).setVisibility(View.GONE);
    }
    // These flags let the window show above the keyguard, keep the device able to lock while it is
    // on screen, and dismiss a non-secure keyguard.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    getWindow().setFormat(PixelFormat.TRANSPARENT);
    
    this.screenPager = ((VerticalViewPager)findViewById(R.id.vpager));
    
    // The ticker starts here, but its listener is attached only after the views are bound, so
    // ticks before that point reach no listener.
    this.timeTicker = new TimeTicker();
    this.timeTicker.start(this, 1);
    
    this.mainLayout = ((RelativeLayout)findViewById(R.id.keyguard));
    this.timeView = ((TextView)findViewById(R.id.time_tv));
    this.dateView = ((TextView)findViewById(R.id.date_tv));
    this.cityView = ((TextView)findViewById(R.id.city));
    this.weatherView = ((TextView)findViewById(R.id.weather));
    this.temperatureView = ((TextView)findViewById(R.id.temperature));
    this.weatherIconView = ((ImageView)findViewById(R.id.weather_icon));
    
    // updateTime needs timeView and dateView, so it must come after the findViewById calls above
    // or it would throw on a null view.
    updateTime();
    // Each weather value has a built-in default, so city, weather and temperature always show some
    // text even before any forecast is stored.
    SharedPreferences sp = getSharedPreferences("tianqi", MODE_PRIVATE);
    String city = sp.getString("city", "北京");
    String weather = sp.getString("weather", "多云转晴");
    String temperature = sp.getString("temperature", "20°~30°");
    
    this.cityView.setText(city);
    this.weatherView.setText(weather);
    this.temperatureView.setText(temperature);
    
    // The icon URI comes from the same preferences and is passed to the shared loader with its
    // default display options.
    String imageUri = sp.getString("day_weather_pic", "");
    ImageLoaderUtil.getLoader(this).displayImage(imageUri, this.weatherIconView, ImageLoaderUtil.defaultOptions, null);
    
    this.timeTicker.addListener(new LockScreenClockTickListener(this));
    LockSliderButton slider = (LockSliderButton)findViewById(R.id.main_slider);
    
    // The adapter receives the pager and the slider button, and refresh is called before
    // getAdCount is checked.
    this.adPagerAdapter = new LockAdPagerAdapter(this, this.screenPager, slider);
    this.screenPager.setAdapter(this.adPagerAdapter);
    this.adPagerAdapter.refresh();
    // When there are zero ads, the LockScreenView is only constructed with the time layout and
    // ticker; it is not kept in a field.
    if (this.adPagerAdapter.getAdCount() == 0)
    {
      RelativeLayout adLayout = (RelativeLayout)findViewById(R.id.exit);
      RelativeLayout timeLayout = (RelativeLayout)findViewById(2131427699);
      new LockScreenView(this, timeLayout, this.timeTicker);
      timeLayout.setVisibility(View.VISIBLE);
      adLayout.setVisibility(View.GONE);
    }
    // The main container is made visible last, once either the ad layout or the time layout has
    // been chosen.
    RelativeLayout lockLayout = (RelativeLayout)findViewById(R.id.keyguard_main_con);
    lockLayout.setVisibility(View.VISIBLE);
  }
  
  public void onDestroy()
  {
    super.onDestroy();
    // timeTicker is only assigned partway through onCreate, so it can still be null here.
    if (this.timeTicker != null) {
      this.timeTicker.stop();
    }
  }
}
