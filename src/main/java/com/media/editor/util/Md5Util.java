/*
 * Computes MD5 digests written as lower-case hex: md5LowerCase hashes a string's UTF-8 bytes,
 * checkMd5 streams a file through the digest and compares the result with an expected value, and
 * both share one hex encoder.
 */
package com.media.editor.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * MD5 digests in lower-case hex.
 */
public class Md5Util {

    public static String md5LowerCase(String text) {
        // A null text is hashed as the empty string instead of throwing; a digest failure returns
        // "".
        if (text == null) {
            text = "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return hex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    /** Whether the file at path has the MD5 md5 (compared ignoring case). */
    public static boolean checkMd5(String path, String md5) {
        if (path == null || md5 == null || !new File(path).isFile()) {
            return false;
        }
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            // The expected value is trimmed and compared ignoring case, so a padded or upper-case
            // checksum still matches; any read error gives false.
            return hex(digest.digest()).equalsIgnoreCase(md5.trim());
        } catch (Exception e) {
            return false;
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // %02x pads each byte to two digits and formats a negative byte as its unsigned value,
            // e.g. -1 as "ff", so 16 digest bytes give 32 characters.
            sb.append(String.format(Locale.US, "%02x", b));
        }
        return sb.toString();
    }
}
