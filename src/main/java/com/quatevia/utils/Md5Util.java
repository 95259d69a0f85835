/*
 * Hashes bytes with the MD5 MessageDigest and renders the digest as lower-case hex; toHex also
 * formats HMAC output for HmacSigner.
 */
package com.quatevia.utils;

import java.security.MessageDigest;

/**
 * MD5 digests as lower-case hex.
 */
public final class Md5Util
{
    public static String md5(byte[] data)
    {
        try
        {
            return toHex(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e)
        {
            return "";
        }
    }

    static String toHex(byte[] bytes)
    {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes)
        {
            // Masking turns a negative byte into 0 to 255 so each byte gives exactly two digits,
            // e.g. -1 becomes "ff".
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
