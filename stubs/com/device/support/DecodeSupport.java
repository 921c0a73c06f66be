/*
 * Stand-in for DecodeSupport, the device capability list that tells the editing engine whether
 * this device must decode video in software. No list can be had here, so the caller's default holds.
 */
package com.device.support;

public class DecodeSupport {

    public static boolean useSoftwareDecode(boolean defaultValue) {
        return defaultValue;
    }
}
