/*
 * Returns the MD5 digest of a string's UTF-8 bytes as lowercase hex.
 */
package com.qh360.fdc.report.support;

import java.security.MessageDigest;

/** MD5 in hex. */
class HashUtil {

    static String hash(String text) {
        try {
            // Uses UTF-8 explicitly, so the hash does not depend on the device's default charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask makes each byte unsigned, so -1 prints as "ff"; the result is always 32
                // characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // A null text throws inside the try and is returned as null.
            return text;
        }
    }
}
