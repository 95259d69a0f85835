package com.quatevia.utils;

/**
 * A hex digest of a text, safe as a parameter value or a file name.
 */
public final class HashUtil
{
    public static String hash(String text)
    {
        // null maps to "", which is also what a failed digest returns.
        if (text == null)
        {
            return "";
        }
        return Md5Util.md5(text.getBytes());
    }
}
