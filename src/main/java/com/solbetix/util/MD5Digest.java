/*
 * Hashes the text's UTF-8 bytes with MD5 and writes each byte as two hex digits; null text throws
 * NullPointerException.
 */
package com.solbetix.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Digest {

    /**
     * @return 32位小写十六进制的MD5
     */
    public static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : hash) {
                // Masking after the shift drops sign extension: byte -1 gives 15 for both digits,
                // so ff.
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
