package com.qihoo.sdk.report.common;

/**
 * The device's OAID; no OAID service is read here, so none.
 */
public class OaidProvider {

    public static String getOaid() {
        return "";
    }
}
