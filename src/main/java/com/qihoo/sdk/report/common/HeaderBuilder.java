/*
 * Gathers the app, SDK, device and network facts for the upload header into one JSONObject,
 * reading each one fresh at call time. If any read throws, the error is logged and the header is
 * returned with only the keys put before it.
 */
package com.qihoo.sdk.report.common;

import android.content.Context;
import android.os.Build;

import com.qihoo.sdk.report.QHStatAgent;

import org.json.JSONObject;

/**
 * The header each upload carries: app key, versions, device and channel.
 */
public class HeaderBuilder {

    public static JSONObject build(Context context, String appKey) {
        JSONObject header = new JSONObject();
        try {
            // Keys are put in this order, so a failure midway drops only the remaining keys, not
            // the whole header.
            header.put("k", appKey);
            header.put("v", ReportUtils.getAppVersion(context));
            header.put("vc", DeviceUtils.getVersionCode(context));
            header.put("sv", QHStatAgent.sdkVersion);
            header.put("m2", ReportUtils.getM2(context));
            header.put("ch", ReportUtils.getChannel(context));
            header.put("os", "android");
            header.put("ov", DeviceUtils.getOsVersion());
            header.put("md", Build.MODEL);
            header.put("mf", Build.MANUFACTURER);
            // The network kind as DeviceUtils names it ("WIFI", "MOBILE", or "" when offline), as
            // it stood when the header was built.
            header.put("ne", DeviceUtils.getNetworkType(context));
        } catch (Throwable e) {
            ReportUtils.logError("HeaderBuilder", "build", e);
        }
        return header;
    }
}
