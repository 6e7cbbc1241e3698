/*
 * Hashes text into the lowercase hex MD5 signature that requests send as "sign".
 */
package com.welvaren.sdk;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Request signatures.
 */
public class SignUtil {

    /**
     * The MD5 of the UTF-8 text as lowercase hex.
     */
    public static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte value : digest) {
                // Masking gives 0..255, so each byte becomes exactly two digits: 10 gives "0a" and
                // -1 gives "ff", making the result 32 characters.
                hex.append(String.format("%02x", value & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must supply MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
