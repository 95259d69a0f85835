/*
 * Checks how API requests are signed and packed. HmacSigner.sign must give the lowercase hex
 * HMAC-SHA1 of a query under the sign key. ApiUrls.getActiveUrl must put the base parameters and a
 * trailing checksum into one encrypted token, which the test opens with BackendServer.decrypt.
 */
package com.quatevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quatevia.utils.ApiUrls;
import com.quatevia.utils.HmacSigner;

import backend.BackendServer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest {

    @Test
    public void checksumIsHmacSha1OfTheQuery() throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("YOUR_SIGN_KEY".getBytes("UTF-8"), "HmacSHA1"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal("sid=7&imei=1".getBytes("UTF-8"))) {
            // %02x writes two lowercase hex digits per byte, so the 20-byte SHA-1 MAC becomes 40
            // characters, and this must match sign's output exactly.
            hex.append(String.format("%02x", b));
        }
        assertEquals(hex.toString(), HmacSigner.sign("sid=7&imei=1"));
    }

    @Test
    public void activeUrlCarriesTheSignedBaseParamsEncrypted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String url = ApiUrls.getActiveUrl(context);
        String query = url.substring(url.indexOf('?') + 1);
        // The query holds only letters, digits, '_' and '-'. It is one opaque token with no '=',
        // '&' or padding, so a plain readable query would fail here.
        assertTrue(query.matches("[A-Za-z0-9_-]+"));

        String plain = BackendServer.decrypt(query, "YOUR_ENCRYPTION_KEY");

        // lastIndexOf picks the final "&checksum=", so the checksum must be the last field.
        // Everything before it is the signed part.
        int mark = plain.lastIndexOf("&checksum=");
        String base = plain.substring(0, mark);
        assertTrue(base.startsWith("sid=7&appid=YOUR_APP_ID&uid=YOUR_UID&appuserid=&device="));
        // The checksum must be the signature of exactly the text in front of it.
        assertEquals(HmacSigner.sign(base), plain.substring(mark + "&checksum=".length()));
    }
}
