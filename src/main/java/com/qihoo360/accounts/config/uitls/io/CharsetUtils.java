package com.qihoo360.accounts.config.uitls.io;

import java.nio.charset.Charset;

/**
 * The charset to read and write with: the one given, or the platform's when none is.
 */
public class CharsetUtils {

    public static Charset toCharset(Charset charset) {
        return charset == null ? Charset.defaultCharset() : charset;
    }

    public static Charset normalize(Charset charset) {
        return toCharset(charset);
    }
}
