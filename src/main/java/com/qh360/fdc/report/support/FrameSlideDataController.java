package com.qh360.fdc.report.support;

import android.content.Context;

import com.qihoo.sdk.report.common.ChannelStore;
import com.qihoo.sdk.report.common.ReportUtils;

import org.json.JSONObject;

/** The upload header and values kept in it. */
class FrameSlideDataController {

    /** The stored header of this app (the version name is in it). */
    static JSONObject buildBaseHeader(Context context, String versionName) {
        return ChannelStore.getHeader(context, ReportUtils.getAppKey(context));
    }

    static void putValue(Context context, String appKey, String key, Long value) {
        try {
            JSONObject header = ChannelStore.getHeader(context, appKey);
            header.put(key, value);
            ChannelStore.saveHeader(context, appKey, header);
        } catch (Exception ignored) {
        }
    }
}
