/*
 * Computes a keyed hash with javax.crypto.Mac and writes it as lower-case hex through
 * Md5Util.toHex. sign fixes HmacSHA1 and the class key, while hmac lets other signers in the
 * package, such as HmacMd5Signer, choose the algorithm.
 */
package com.quatevia.utils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The request checksum: HMAC-SHA1 of the query, as hex.
 */
public final class HmacSigner
{
    private static final String KEY = "YOUR_SIGN_KEY";

    public static String sign(String query)
    {
        return hmac("HmacSHA1", KEY, query);
    }

    static String hmac(String algorithm, String key, String text)
    {
        try
        {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), algorithm));
            return Md5Util.toHex(mac.doFinal(text.getBytes("UTF-8")));
        } catch (Exception e)
        {
            // Any failure, such as an unsupported algorithm, yields an empty string instead of an
            // exception.
            return "";
        }
    }
}
