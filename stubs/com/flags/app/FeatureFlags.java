/*
 * Stand-in for the remote feature-flag service the export path asks; no service can be reached
 * here, so each flag keeps the caller's default.
 */
package com.flags.app;

public class FeatureFlags {

    public static boolean isEnabled(boolean defaultValue) {
        return defaultValue;
    }
}
