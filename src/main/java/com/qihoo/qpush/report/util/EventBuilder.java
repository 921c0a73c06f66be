/*
 * Builds an error record from a stack string and where it came from. It adds the current
 * activity's name, the current time and the runtime info, and passes null as ErrorBuilder's second
 * argument.
 */
package com.qihoo.qpush.report.util;

import android.content.Context;

import com.qihoo.sdk.report.common.AgentContext;
import com.qihoo.sdk.report.common.ErrorBuilder;
import com.qihoo.sdk.report.common.ReportUtils;

import org.json.JSONObject;

/** One error record: the stack and where it came from. */
public class EventBuilder {

    public static JSONObject build(String stack, Context context, String from) {
        return ErrorBuilder.build(stack, null, from, ReportUtils.getCurrentActivityName(context),
                System.currentTimeMillis(), AgentContext.getRuntimeInfo());
    }
}
