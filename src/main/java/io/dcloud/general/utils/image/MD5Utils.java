/*
 * Hashes text with the platform MD5 MessageDigest and renders the 16-byte digest as hex.
 */
package io.dcloud.general.utils.image;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要。
 */
public class MD5Utils {

    /**
     * 字符串（UTF-8）的 MD5，32 位小写十六进制
     */
    public static String md5(String text) {
        try {
            // A null text throws NullPointerException here.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking turns the signed byte into 0..255 so it prints as two digits, e.g. -1
                // becomes 255, "ff"; 16 bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
