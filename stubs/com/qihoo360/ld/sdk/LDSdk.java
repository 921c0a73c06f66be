/*
 * Stand-in for the LD device-identity SDK (com.qihoo360.ld.sdk.LDSdk), which cannot be had. It
 * knows no ids: every answer is null, which the callers treat as "no id".
 */
package com.qihoo360.ld.sdk;

public class LDSdk {

    public static String getAndroidId() {
        return null;
    }

    public static String getDeviceId() {
        return null;
    }

    public static String getSerial() {
        return null;
    }
}
