/*
 * Runs a lucky-wheel draw screen. onCreate fills a scrolling credits view with 50 randomly
 * generated prize lines and runs LotteryTickerTask on a Timer every 100 ms. It then starts a
 * LuckyNumTask whose parameters carry the device id. The three static show*Dialog helpers build
 * prizeDialog from an inflated view, make the start button clickable again and clear isLocked,
 * which otherwise makes the back key do nothing. finish and onDestroy cancel the timer, and finish
 * also drops pending handler messages.
 */
package com.quatevia.activitys;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevia.R;
import com.quatevia.views.CreditsRollView;
import com.quatevia.views.MyLuckyPan;
import com.quatevia.task.LuckyNumTask;
import com.quatevia.utils.DeviceInfo;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint({"HandlerLeak"})
public class LotteryActivity
  extends BaseActivity
{
  // Only the credits generator in onCreate reads these labels, by index 0 to 6.
  private String[] prizeLabels = { "0.01元", "两次抽奖机会", "0.05元", "0.1元", "1元", 
    "10元", "0.5元" };
  ImageView startButton;
  MyLuckyPan luckyPan;
  TextView prizeText;
  CreditsRollView creditsView;
  
  Dialog prizeDialog;
  int prizeIndex;
  // The timer is created with the instance, so onDestroy can cancel it without a null check.
  private Timer scrollTimer = new Timer();
  private TimerTask scrollTask;
  
  // stage is static, so every instance shares one value and it outlives any single activity.
  static int stage = 1;
  
  LuckyNumTask loadTask;
  
  int spinState = 0;
  
  Handler scrollHandler = new LotteryScrollHandler(this);
  
  private Handler panStopHandler = new LotteryPanStopHandler(this);
  // While this is true, onBackPressed does nothing; each dialog helper sets it back to false.
  boolean isLocked = false;
  
  final String buildImeiParams()
  {
    // This produces a string of the form imei=<id>, with the id appended exactly as DeviceInfo
    // returns it.
    StringBuffer sb = new StringBuffer();
    String imei = DeviceInfo.getDeviceUuid(this);
    sb.append("imei=").append(imei);
    return sb.toString();
  }
  
  // shows the dialog with the cash amount for the pan position in prizeIndex
  static void showMoneyDialog(LotteryActivity activity)
  {
    View view = View.inflate(activity, 2130903088, null);
    TextView amountView = (TextView)view.findViewById(2131427489);
    // For positions 2 and 6, and any index outside the listed cases, the amount text stays as the
    // inflated layout supplies it.
    switch (activity.prizeIndex)
    {
    case 0: 
      amountView.setText("10元");
      break;
    case 1: 
      amountView.setText("0.01元");
      break;
    case 3: 
      amountView.setText("0.1元");
      break;
    case 4: 
      amountView.setText("0.5元");
      break;
    case 5: 
      amountView.setText("0.05元");
      break;
    case 7: 
      amountView.setText("1元");
      break;
    default: 
      break;
    }
    // Each call assigns a new Dialog, so the field only ever points at the latest one.
    activity.prizeDialog = new Dialog(activity);
    activity.startButton.setClickable(true);
    activity.isLocked = false;
    view.findViewById(2131427490).setOnClickListener(new LotteryMoneyDialogListener(activity));
    // requestWindowFeature must run before setContentView, so the no-title feature is set first.
    activity.prizeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    activity.prizeDialog.setContentView(view);
    activity.prizeDialog.setCancelable(true);
    // Back can cancel the dialog, but a touch outside it cannot.
    activity.prizeDialog.setCanceledOnTouchOutside(false);
    activity.prizeDialog.show();
  }
  
  // Same dialog steps as showMoneyDialog but without an amount; here the button is re-enabled
  // before the dialog is created.
  static void showResultDialog(LotteryActivity activity)
  {
    View view = View.inflate(activity, 2130903090, null);
    activity.startButton.setClickable(true);
    activity.isLocked = false;
    view.findViewById(2131427490).setOnClickListener(new LotteryResultDialogListener(activity));
    activity.prizeDialog = new Dialog(activity);
    activity.prizeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    activity.prizeDialog.setContentView(view);
    activity.prizeDialog.setCancelable(true);
    activity.prizeDialog.setCanceledOnTouchOutside(false);
    activity.prizeDialog.show();
  }
  
  static void showChoiceDialog(LotteryActivity activity)
  {
    View view = View.inflate(activity, 2130903089, null);
    activity.prizeDialog = new Dialog(activity);
    activity.startButton.setClickable(true);
    activity.isLocked = false;
    // The two buttons in this layout get separate listeners, LotteryChoiceTasksListener and
    // LotteryChoiceApprenticeListener.
    view.findViewById(2131427492).setOnClickListener(new LotteryChoiceTasksListener(activity));
    view.findViewById(2131427491).setOnClickListener(new LotteryChoiceApprenticeListener(activity));
    activity.prizeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    activity.prizeDialog.setContentView(view);
    activity.prizeDialog.setCancelable(true);
    activity.prizeDialog.setCanceledOnTouchOutside(false);
    activity.prizeDialog.show();
  }
  
  public void finish()
  {
    super.finish();
    // Cancelling the Timer stops any further runs of the ticker task.
    // removeCallbacksAndMessages(null) then clears every pending message and runnable from each
    // handler, so none of them fires after the screen closes.
    if (this.scrollTimer != null) {
      this.scrollTimer.cancel();
    }
    if (this.scrollTask != null) {
      this.scrollTask = null;
    }
    if (this.scrollHandler != null) {
      this.scrollHandler.removeCallbacksAndMessages(null);
    }
    // panStopHandler is created with the instance, so it needs no null check.
    this.panStopHandler.removeCallbacksAndMessages(null);
  }
  
  // A screen destroyed without finish (a rotation) stops its own ticker timer too.
  protected void onDestroy()
  {
    this.scrollTimer.cancel();
    super.onDestroy();
  }
  
  public void onBackPressed()
  {
    if (!this.isLocked) {
      super.onBackPressed();
    }
  }
  
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    setContentView(R.layout.activity_lottery);
    
    this.luckyPan = ((MyLuckyPan)findViewById(R.id.mLuckyPan));
    // The wheel posts its stop to panStopHandler, which then shows the prize dialog.
    this.luckyPan.setHandler(this.panStopHandler);
    this.luckyPan.setRunnable((LotteryPanStopHandler)this.panStopHandler);
    
    this.prizeText = ((TextView)findViewById(R.id.prize));
    
    this.creditsView = ((CreditsRollView)findViewById(R.id.credits));
    
    StringBuffer sb = new StringBuffer();
    
    // Each of the 50 lines has the form ID:<1..10>**<10..99>, then a fixed time phrase and a prize
    // label, then a newline. For example, random values 0.35 and 0.5 give ID:4**55.
    for (int i = 0; i < 50; i++)
    {
      String name = "ID:" + String.valueOf((int)(Math.random() * 10.0D + 1.0D)) + "**" + 
        String.valueOf((int)(Math.random() * 90.0D + 10.0D));
      sb.append(name).append(",于1分钟前,").append("获得");
      
      String award = null;
      // The roll is 1 to 20, each value equally likely. Label 0 wins 6 in 20, label 2 wins 4,
      // labels 1 and 3 win 3 each, label 6 wins 2, and labels 4 and 5 win 1 each. Every roll
      // matches a case, so award is never left null.
      switch ((int)(Math.random() * 20.0D + 1.0D))
      {
      case 1: 
      case 2: 
      case 3: 
      case 4: 
      case 5: 
      case 6: 
        award = this.prizeLabels[0];
        break;
      case 7: 
      case 8: 
      case 9: 
      case 10: 
        award = this.prizeLabels[2];
        break;
      case 11: 
      case 12: 
      case 13: 
        award = this.prizeLabels[1];
        break;
      case 14: 
      case 15: 
      case 16: 
        award = this.prizeLabels[3];
        break;
      case 17: 
        award = this.prizeLabels[4];
        break;
      case 18: 
        award = this.prizeLabels[5];
        break;
      case 19: 
      case 20: 
        award = this.prizeLabels[6];
      }
      sb.append(award + "\n");
    }
    this.creditsView.setText(sb.toString());
    
    this.scrollTask = new LotteryTickerTask(this);
    // The first run happens at once and then every 100 ms on the Timer's own thread rather than
    // the UI thread, so UI changes from it have to go through a handler such as scrollHandler.
    this.scrollTimer.schedule(this.scrollTask, 0L, 100L);
    
    findViewById(R.id.back).setOnClickListener(new LotteryCloseListener(this));
    
    this.startButton = ((ImageView)findViewById(R.id.lottery_start));
    this.startButton.setClickable(false);
    
    this.startButton.setOnClickListener(new LotteryDrawListener(this));
    
    String params = buildImeiParams();
    
    LotteryCountRunnable onFinish = new LotteryCountRunnable(this);
    LotteryNoopRunnable onError = new LotteryNoopRunnable(this);
    // The task gets a completion runnable and an error runnable, and it is kept in a field so
    // onPause can cancel it.
    this.loadTask = new LuckyNumTask(this, params, onFinish, onError);
    this.loadTask.execute();
  }
  
  protected void onPause()
  {
    super.onPause();
    // cancel(true) allows the worker thread to be interrupted, and a task that is already
    // cancelled is skipped; onResume does not start it again.
    if ((this.loadTask != null) && (!this.loadTask.isCancelled())) {
      this.loadTask.cancel(true);
    }
  }
  
  protected void onResume()
  {
    // This makes the button clickable on every resume, including the first one right after
    // onCreate set it unclickable.
    this.startButton.setClickable(true);
    super.onResume();
  }
}
