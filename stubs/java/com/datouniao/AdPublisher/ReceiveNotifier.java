/*
 * Stand-in for the points notifier of the Datouniao offer-wall SDK (com.datouniao.AdPublisher).
 */
package com.datouniao.AdPublisher;

public interface ReceiveNotifier
{
    void GetReceiveResponse(String receiveStatus, float point, float totalPoint, String scoreName, String content);
}
