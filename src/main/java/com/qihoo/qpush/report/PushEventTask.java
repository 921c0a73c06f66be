/*
 * Wraps the push's string map as a JSON object under a fixed event name, adds its time, and
 * reports it through StatFacade at upload level L5.
 */
package com.qihoo.qpush.report;

import android.content.Context;

import com.qihoo.qpush.report.store.StatFacade;
import com.qihoo.sdk.report.common.JsonUtils;

import org.json.JSONObject;

import java.util.HashMap;

/** Records a push event (its id, type and label); types 1 and 3 are sent at once. */
final class PushEventTask implements Runnable {

    final Context context;
    final HashMap<String, String> values;
    final long time;
    final long type;

    PushEventTask(Context context, HashMap<String, String> values, long time, long type) {
        this.context = context;
        this.values = values;
        this.time = time;
        this.type = type;
    }

    @Override
    public void run() {
        JSONObject event = new JSONObject();
        JsonUtils.put(event, "e", "__DC_PUSH__");
        JsonUtils.put(event, "m", new JSONObject(values));
        JsonUtils.put(event, "t", time);
        // The third argument is true only for type 1 or 3, the types the class comment says are
        // sent at once; any other type, such as 2, passes false.
        StatFacade.reportEvent(context, event, type == 1 || type == 3, QHStatAgent.DataUploadLevel.L5);
    }
}
