/*
 * Stand-in for the close listener of the DAOW offer-wall SDK (cn.aow.android).
 */
package cn.aow.android;

public interface DCloseListener
{
    void onClose();
}
