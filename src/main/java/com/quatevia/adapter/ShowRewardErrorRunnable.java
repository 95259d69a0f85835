/*
 * Error callback for the rights task. It shows a no-network toast for neterror, otherwise shows
 * the task's message, and shows nothing when the message is empty.
 */
package com.quatevia.adapter;

import android.widget.Toast;

final class ShowRewardErrorRunnable implements Runnable{
    private LockButtonHandler host;
    ShowRewardErrorRunnable(LockButtonHandler lockButtonHandler){
        this.host=lockButtonHandler;
    }

    @Override
    public void run() {
        if(host.rewardTask.getMessage().equals("neterror")){
            Toast.makeText(host.state.context, "当前无网络连接", Toast.LENGTH_SHORT).show();
        }else if(!host.rewardTask.getMessage().equals("")){
            Toast.makeText(host.state.context, host.rewardTask.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
