/*
 * Shows two switches backed by the Option preferences, keyed lockswitch and notificationswitch,
 * and each is on when no value is stored. onCreate sets the title from a string resource, wires
 * the back button to LockScreenBackListener, and keeps the two hint text views in fields. It then
 * loads each switch's stored state before attaching its slide listener.
 */
package com.quatevia.activitys;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quatevia.R;
import com.quatevia.views.SlideSwitch;

/**
 * Lint treats the class as targeting API level 11, which silences its newer-API warnings here.
 */
@TargetApi(11)
public class LockScreenOptionActivity
  extends BaseActivity
{
  TextView lockHintView;
  TextView notificationHintView;
  private SlideSwitch lockSwitch;
  private SlideSwitch notificationSwitch;
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_lockscreen_option);
    
    TextView titleView = (TextView)findViewById(R.id.title);
    titleView.setText(getString(R.string.menu_option));
    
    ImageButton backButton = (ImageButton)findViewById(R.id.back);
    backButton.setOnClickListener(new LockScreenBackListener(this));
    
    this.lockHintView = ((TextView)findViewById(R.id.lock_switch_hint));
    this.notificationHintView = ((TextView)findViewById(R.id.notification_switch_hint));
    
    this.lockSwitch = ((SlideSwitch)findViewById(R.id.lock_switch));
    // MODE_MULTI_PROCESS is passed as the preferences mode, and the same mode is used again for
    // the second read.
    SharedPreferences preferences = getSharedPreferences("Option", MODE_MULTI_PROCESS);
    boolean isLock = preferences.getBoolean("lockswitch", true);
    // The state is applied while no slide listener is attached yet, so restoring it does not reach
    // LockScreenLockSwitchListener.
    this.lockSwitch.setState(isLock);
    this.lockSwitch.setSlideListener(new LockScreenLockSwitchListener(this));
    
    this.notificationSwitch = ((SlideSwitch)findViewById(R.id.notification_switch));
    preferences = getSharedPreferences("Option", MODE_MULTI_PROCESS);
    boolean isNotification = preferences.getBoolean("notificationswitch", true);
    // The notification switch follows the same order as the lock switch: set the stored state
    // first, then attach the listener.
    this.notificationSwitch.setState(isNotification);
    this.notificationSwitch.setSlideListener(new LockScreenNotificationSwitchListener(this));
  }
}
