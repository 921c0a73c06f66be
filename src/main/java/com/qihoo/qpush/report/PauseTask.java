/*
 * Runnable that hands the paused activity's name and its start and end times to
 * QHStatAgent.recordActivityDuration.
 */
package com.qihoo.qpush.report;

import android.content.Context;

/** Records the time spent in an activity when it pauses. */
final class PauseTask implements Runnable {

    final Context context;
    final long end;
    final String name;
    final long start;

    /**
     * Arguments arrive as end, name, start, which differs from the name, start, end order the
     * record call uses.
     */
    PauseTask(Context context, long end, String name, long start) {
        this.context = context;
        this.end = end;
        this.name = name;
        this.start = start;
    }

    @Override
    public void run() {
        QHStatAgent.recordActivityDuration(context, name, start, end);
    }
}
