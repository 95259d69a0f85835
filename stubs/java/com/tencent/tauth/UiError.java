/*
 * Stand-in for the QQ open SDK (com.tencent.tauth): the error a share reports.
 */
package com.tencent.tauth;

public class UiError
{
    public int errorCode;
    public String errorMessage;
}
