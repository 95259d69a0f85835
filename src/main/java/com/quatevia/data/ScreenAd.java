package com.quatevia.data;

/**
 * One lock-screen ad: its image, what a left slide does (type cpc, share, wall, or an app to
 * install), the page it opens, whether a right slide earns (adright "0" means no), and its reward.
 */
public final class ScreenAd
{
    /**
     * adid and cid are kept as text but must hold integers, because the click record parses them
     * with Integer.parseInt.
     */
    private String adid;
    private String cid;
    private String appname;
    private String image;
    private String type;
    private String adright;
    /**
     * money stays a String; nothing here parses or rounds it.
     */
    private String money;
    private String androidUrl;

    public String getAdid()
    {
        return adid;
    }

    public void setAdid(String adid)
    {
        this.adid = adid;
    }

    public String getCid()
    {
        return cid;
    }

    public void setCid(String cid)
    {
        this.cid = cid;
    }

    public String getAppname()
    {
        return appname;
    }

    public void setAppname(String appname)
    {
        this.appname = appname;
    }

    public String getImage()
    {
        return image;
    }

    public void setImage(String image)
    {
        this.image = image;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getAdright()
    {
        return adright;
    }

    public void setAdright(String adright)
    {
        this.adright = adright;
    }

    public String getMoney()
    {
        return money;
    }

    public void setMoney(String money)
    {
        this.money = money;
    }

    public String getAndroidUrl()
    {
        return androidUrl;
    }

    public void setAndroidUrl(String androidUrl)
    {
        this.androidUrl = androidUrl;
    }
}
