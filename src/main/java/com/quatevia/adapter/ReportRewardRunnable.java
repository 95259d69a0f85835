package com.quatevia.adapter;

import com.quatevia.data.CommonUtil;

/**
 * Runs after the right-slide reward succeeds and hands CommonUtil a label built from the
 * reward rate.
 */
final class ReportRewardRunnable implements Runnable{
    private LockButtonHandler host;
    ReportRewardRunnable(LockButtonHandler lockButtonHandler){
        this.host=lockButtonHandler;
    }
    @Override
    public void run() {
        // rightRate must parse as a float. It is shown as a whole number after multiplying by 100
        // and truncating, so "0.05" gives 5; the full text keeps the raw string.
        new CommonUtil(host.state.context, "乐享锁屏+"+(int)(Float.parseFloat(host.state.rightRate)*100), "乐享锁屏+"+(int)(Float.parseFloat(host.state.rightRate)*100),
                "乐享锁屏右滑收益+"+host.state.rightRate+"元");
    }
}
