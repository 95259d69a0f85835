/*
 * Stand-in for the load listener of the DAOW offer-wall SDK (cn.aow.android).
 */
package cn.aow.android;

public interface SDKLoadListener
{
    void onStart();

    void onLoading();

    void onSuccess();

    void onFail();
}
