/*
 * Stand-in for the wall listener of the Ixvonex offer-wall SDK (com.ixvonex.sdk).
 */
package com.ixvonex.sdk;

public interface IWallNotifier
{
    void onSuccessGetScores(Integer point);

    void onSuccessSpendScores(Integer point);

    void onFailGetScores();

    void onFailSpendScores();

    void onEarnScores(String adsname, String adsscore, Integer point);

    void onFailAwardScores();

    void onSuccessAwardScores(Integer point);

    void onShowApps();

    void onDismissApps();
}
