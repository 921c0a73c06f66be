package com.qihoo.qmev3.deferred;

/**
 * Where a deferred step runs: on the calling thread, the UI thread, a thread of its own, the shared
 * background pool, or the single engine task thread that serialises work on the timeline.
 */
public enum Schedule {
    CURRENT,
    UI,
    NEW_THREAD,
    BACKGROUND,
    QME_TASK,
}
