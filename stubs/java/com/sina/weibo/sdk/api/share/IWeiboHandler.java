/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk.api.share): handlers of the Weibo client's
 * answers.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler
{
    interface Response
    {
        void onResponse(BaseResponse response);
    }
}
