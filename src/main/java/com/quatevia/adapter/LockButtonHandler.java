/*
 * Reacts to the lock-screen slide control for the ad pager held in LockAdPagerAdapter. A left
 * slide acts on the current ad's type: cpc starts a play task, share and wall open their own
 * screens, and any other type reports a click. For cpc and those other types, the handler then
 * opens the ad URL in DetailWebView. A right slide starts a rights task first unless the ad's
 * adright is "0". Each completed slide ends in disableLockAndClose, which dismisses the keyguard,
 * loads a ListLoader and finishes the lock activity.
 */
package com.quatevia.adapter;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import com.quatevia.activitys.DetailWebView;
import com.quatevia.activitys.JFQActivity;
import com.quatevia.activitys.LockScreenActivity;
import com.quatevia.activitys.MainActivity;
import com.quatevia.lock.button.SlideListener;
import com.quatevia.lock.loader.ListLoader;
import com.quatevia.task.LockscreenClickTask;
import com.quatevia.task.PlayLeftTask;
import com.quatevia.task.RightsTask;
import com.quatevia.utils.Logger;

/**
 * 锁屏滑动事件处理
 */
final class LockButtonHandler implements SlideListener {

    /**
     * Keeps the adapter as state; every callback reads the context, the ads list and the pager
     * through it.
     */
    LockButtonHandler(LockAdPagerAdapter adapter){
        this.state=adapter;
    }

    /**
     * Created on the first unlock and reused after that.
     */
    private KeyguardManager keyguardManager=null;
    private KeyguardManager.KeyguardLock keyguardLock=null;
    /**
     * Lets onPressChanged call updateTime once per press rather than on every pressed event.
     */
    private boolean allowRelock=true;

    final LockAdPagerAdapter state;

    /**
     * The context must be the LockScreenActivity, since it is cast to finish it.
     */
    private void disableLockAndClose(){
        if(keyguardManager==null)keyguardManager=(KeyguardManager)state.context.getSystemService(Context.KEYGUARD_SERVICE);
        if(keyguardLock==null)keyguardLock=keyguardManager.newKeyguardLock(Context.KEYGUARD_SERVICE);
        keyguardLock.disableKeyguard();
        new ListLoader(state.context).load();
        ((LockScreenActivity) state.context).finish();
    }

    @Override
    public void onLeftSlideComplete() {

        // Each branch looks up the current ad again by the pager's current index.
        Logger.log("tag1", state.ads.get(state.pager.getCurrentIndex()).getType());
        if(state.ads.get(state.pager.getCurrentIndex()).getType().equals("cpc")){
            // cpc starts the play task and then falls through to open the detail page below.
            new PlayLeftTask(state.context, LockAdPagerAdapter.getPlayLeftQuery(state), new PlayLeftDoneRunnable(this),
                    new PlayLeftErrorRunnable(this)).execute();
        } else if(state.ads.get(state.pager.getCurrentIndex()).getType().equals("share")){
            Intent intent=new Intent(state.context, MainActivity.class);

            // share opens MainActivity on tab 1 with the ad's Android URL as tab_index, and
            // returns before the detail page.
            intent.putExtra("tab", 1);
            intent.putExtra("tab_index", state.ads.get(state.pager.getCurrentIndex()).getAndroidUrl());
            state.context.startActivity(intent);
            ((Activity)state.context).finish();
            disableLockAndClose();
            return;
        } else if(state.ads.get(state.pager.getCurrentIndex()).getType().equals("wall")){
            Intent intent=new Intent(state.context, JFQActivity.class);
            intent.putExtra("tab_index", state.ads.get(state.pager.getCurrentIndex()).getAndroidUrl());
            state.context.startActivity(intent);
            ((Activity)state.context).finish();
            disableLockAndClose();
            return;
        }else{
            // Types other than cpc, share and wall report a click; RecordClickRunnable records it
            // locally on success.
            new LockscreenClickTask(state.context,LockAdPagerAdapter.getClickQuery(state),new RecordClickRunnable(this),
                    new ClickErrorRunnable(this)).execute();
        }
        // Reached only for cpc and the default type. CLEAR_TASK together with NEW_TASK starts the
        // detail page in a fresh task.
        Intent intent=new Intent(state.context, DetailWebView.class);
        intent.putExtra("screen_detailurl", state.ads.get(state.pager.getCurrentIndex()).getAndroidUrl());
        intent.putExtra("from", "lock");
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        state.context.startActivity(intent);
        disableLockAndClose();

    }


    @Override
    public void onPressChanged(boolean isPressed) {
        // Trace: a press with allowRelock true sets it false and updates the time. Further pressed
        // calls skip the update, and the release sets allowRelock back to true.
        if(allowRelock){
            this.allowRelock=false;
            ((LockScreenActivity)this.state.context).updateTime();
        }
        if(!isPressed){
            this.allowRelock=true;
        }
        this.state.updateDisplay();
    }

    /**
     * Kept so ShowRewardErrorRunnable can read the task's message after a failure.
     */
    RightsTask rewardTask;

    @Override
    public void onRightSlideComplete() {
        // Only an adright of exactly "0" skips the reward; null or any other value starts
        // RightsTask.
        String isRight=state.ads.get(state.pager.getCurrentIndex()).getAdright();
        if(isRight!=null&&isRight.equals("0")){
            disableLockAndClose();
        }else{
            rewardTask=new RightsTask(this.state.context,
                    LockAdPagerAdapter.getRightsQuery(state), new ReportRewardRunnable(this), new ShowRewardErrorRunnable(this));
            rewardTask.execute();
            // Unlocks right after execute, without waiting for the task's result.
            disableLockAndClose();
        }
    }
}
