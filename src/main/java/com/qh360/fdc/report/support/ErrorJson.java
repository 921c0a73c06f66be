package com.qh360.fdc.report.support;

import com.qihoo.sdk.report.common.ErrorBuilder;

import org.json.JSONObject;

/** One error record (as the app stats agent builds it). */
public class ErrorJson {

    public static JSONObject build(String error, String type, String label, String activity, long time,
                                   String runtime) {
        return ErrorBuilder.build(error, type, label, activity, time, runtime);
    }
}
