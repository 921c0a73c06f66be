/*
 * Hashes a string's UTF-8 bytes with MD5 and writes each byte as two lowercase hex digits, 32
 * characters in all. Null input is hashed as empty text, and any failure returns an empty string.
 */
package com.solradex.framework.util.tools;

import java.security.MessageDigest;

/**
 * MD5 digests as hex text.
 */
public class MD5Util {

    public static String md5LowerCase(String text) {
        if (text == null) {
            text = "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask makes the byte unsigned, so byte -1 prints as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
