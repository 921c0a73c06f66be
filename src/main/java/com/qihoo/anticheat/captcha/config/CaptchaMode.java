package com.qihoo.anticheat.captcha.config;

/**
 * The captcha mode an app may ask for; the page gets it as text. No mode is defined here, so the
 * page uses its own default (empty text).
 */
public enum CaptchaMode {
    ;

    private int value;

    public int getIntValue() {
        return value;
    }

    /** The page's name of the mode with this value; empty for none. */
    public static String getString(int value) {
        for (CaptchaMode mode : values()) {
            if (mode.value == value) {
                return mode.name().toLowerCase();
            }
        }
        return "";
    }
}
