package com.quatevia.utils;

/**
 * The device signature: HMAC-MD5 of the device fingerprint, as hex.
 */
public final class HmacMd5Signer
{
    private static final String KEY = "YOUR_SIGN_KEY";

    public static String sign(String text)
    {
        // Returns 32 hex characters, or "" if the MAC cannot be built.
        return HmacSigner.hmac("HmacMD5", KEY, text);
    }
}
