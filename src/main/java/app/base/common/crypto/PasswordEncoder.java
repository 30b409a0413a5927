package app.base.common.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes a password for the member API (editpw, destroy, newpw): Base64 of its UTF-8 bytes, so
 * it never travels as typed. Empty stays empty.
 */
public class PasswordEncoder {

    public static String encode(String password) {
        if (password == null || password.isEmpty()) {
            return "";
        }
        return Base64.encodeToString(password.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
