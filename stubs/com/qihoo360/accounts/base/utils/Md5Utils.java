/*
 * Stand-in for the account SDK's MD5 helper: the lower-case hex MD5 of a text, the form the
 * account server takes passwords in.
 */
package com.qihoo360.accounts.base.utils;

import java.security.MessageDigest;

public class Md5Utils {

    public static String getMD5code(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((text == null ? "" : text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
