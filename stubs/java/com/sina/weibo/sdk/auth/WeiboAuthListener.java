/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk.auth): the result listener of a Weibo sign-in.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public interface WeiboAuthListener
{
    void onComplete(Bundle values);

    void onCancel();
}
