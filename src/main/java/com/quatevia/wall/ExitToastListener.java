/*
 * Shows a short toast through the owning PointsWallManager's context when the DAOW wall reports
 * that it has closed.
 */
package com.quatevia.wall;

import android.widget.Toast;

import cn.aow.android.DCloseListener;

/**
 * ExitToastListener 积分墙退出时弹出提示
 */
final class ExitToastListener implements DCloseListener {

    /**
     * Read at close time, so the toast uses whatever context the owner holds then.
     */
    private PointsWallManager owner;

    ExitToastListener(PointsWallManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClose() {
        Toast.makeText(owner.context, "积分墙已退出!!", Toast.LENGTH_SHORT).show();
    }
}
