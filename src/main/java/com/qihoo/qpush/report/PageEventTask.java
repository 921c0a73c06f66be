/*
 * Builds one JSON page record from the view's name, start and end times, label, position and A/B
 * tag. It reports that record through StatFacade under the current session id at upload level L5.
 */
package com.qihoo.qpush.report;

import android.content.Context;

import com.qihoo.qpush.report.store.StatFacade;
import com.qihoo.qpush.report.util.SessionTimer;
import com.qihoo.sdk.report.common.JsonUtils;

import org.json.JSONObject;

/** Records one page view (name, times, label, position, A/B tag) in the session. */
final class PageEventTask implements Runnable {

    final Context context;
    final long end;
    final long start;
    final String name;
    final String label;
    final String pos;
    final AbTestTag abTest;

    PageEventTask(Context context, long end, long start, String name, String label, String pos, AbTestTag abTest) {
        this.context = context;
        this.end = end;
        this.start = start;
        this.name = name;
        this.label = label;
        this.pos = pos;
        this.abTest = abTest;
    }

    @Override
    public void run() {
        JSONObject page = new JSONObject();
        JsonUtils.put(page, "p", name);
        JsonUtils.put(page, "st", start);
        JsonUtils.put(page, "et", end);
        // The duration is derived as end minus start: start 1000 and end 4500 give du 3500, and an
        // end before the start gives a negative du.
        JsonUtils.put(page, "du", end - start);
        JsonUtils.put(page, "l", label);
        JsonUtils.put(page, "pos", pos);
        // A null abTest passes null to JsonUtils.put; otherwise the constant's name is stored,
        // which is "A" for the only constant.
        JsonUtils.put(page, "tg", abTest == null ? null : abTest.name());
        StatFacade.reportActivity(context, SessionTimer.getSessionId(context), page, QHStatAgent.DataUploadLevel.L5);
    }
}
