package com.solradex.framework.util.tools;

/**
 * Encrypted resource text. The content is hidden by its makers and is not decoded here: the call
 * answers null, which the callers treat as content that could not be read.
 */
public class EncryptUtil {

    public static String decryptStr(String text, String key) {
        return null;
    }
}
