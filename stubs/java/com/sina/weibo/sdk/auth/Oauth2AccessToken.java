/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk.auth): a Weibo sign-in token.
 */
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken
{
    private String uid = "";
    private String token = "";
    private long expiresTime;

    public void setUid(String uid)
    {
        this.uid = uid;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public void setExpiresTime(long expiresTime)
    {
        this.expiresTime = expiresTime;
    }

    public String getToken()
    {
        return token;
    }
}
