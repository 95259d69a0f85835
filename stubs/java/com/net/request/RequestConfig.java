/*
 * Stand-in for the request settings of the lock-screen ad vendor's networking layer
 * (com.net.request), which can't be had here: the timeout for a download of the given URL.
 */
package com.net.request;

public class RequestConfig
{
    private final String url;

    public RequestConfig(String url)
    {
        this.url = url;
    }

    public String getUrl()
    {
        return url;
    }

    /** Milliseconds to wait for the connection and for each read. */
    public int getTimeout()
    {
        return 30000;
    }
}
