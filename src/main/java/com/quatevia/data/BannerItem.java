package com.quatevia.data;

/**
 * One banner: its image, the page it opens and its place in the banner table.
 */
public final class BannerItem
{
    /**
     * Comes from BANNER_ViewIndex; the list order follows _id, not this value.
     */
    private int index;
    private String image;
    private String url;

    public int getIndex()
    {
        return index;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public String getImage()
    {
        return image;
    }

    public void setImage(String image)
    {
        this.image = image;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }
}
