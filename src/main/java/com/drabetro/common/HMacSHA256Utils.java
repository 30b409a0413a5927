/*
 * Computes the HMAC-SHA256 of a string under a string key and returns it as hex text.
 */
package com.drabetro.common;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HMacSHA256Utils {

    /**
     * The lowercase hex HMAC-SHA256 of data under key.
     */
    public static String hmacSHA256(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // Both the key and the data are encoded as UTF-8 bytes.
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
                // %02x gives two digits per byte, so the 32-byte digest always becomes 64
                // characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure, such as an unavailable algorithm, is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
