package com.quatevia.share;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * Sign-in callback of a Weibo share; like the manager's own response, the result is ignored.
 */
final class WeiboShareAuthListener implements WeiboAuthListener {

    /**
     * The manager is not kept, and both callbacks do nothing.
     */
    WeiboShareAuthListener(WeiboShareManager manager) {
    }

    @Override
    public void onComplete(Bundle values) {

    }

    @Override
    public void onCancel() {

    }
}
