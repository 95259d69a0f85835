/*
 * Stand-in for the QQ open SDK (com.tencent.tauth): the result listener of a share.
 */
package com.tencent.tauth;

public interface IUiListener
{
    void onComplete(Object response);

    void onCancel();

    void onError(UiError error);
}
