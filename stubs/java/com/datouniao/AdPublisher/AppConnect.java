/*
 * Stand-in for the Datouniao offer-wall SDK (com.datouniao.AdPublisher): the wall is a remote ad
 * service that can't be had here. It keeps the settings it was given and whether the wall was
 * shown; receive(...) plays the wall crediting points and reports them to the app's notifier.
 */
package com.datouniao.AdPublisher;

public class AppConnect
{
    private static AppConnect instance;

    public AppConfig config;
    public boolean shown;
    public float totalPoint;

    private AppConnect(AppConfig config)
    {
        this.config = config;
    }

    public static synchronized AppConnect getInstance(AppConfig config)
    {
        if (instance == null)
        {
            instance = new AppConnect(config);
        }
        instance.config = config;
        return instance;
    }

    public void ShowAdsOffers()
    {
        shown = true;
    }

    public void receive(String content, float point)
    {
        totalPoint += point;
        if (config.receiveNotifier != null)
        {
            config.receiveNotifier.GetReceiveResponse("1", point, totalPoint, "积分", content);
        }
    }
}
