package com.media.editor.Course;

/**
 * Trace point where the course screen stops and gives up its players, like EditorCleanup.run.
 */
class MediaCleaner {
    static void clean() {
        CourseLogger.d(CourseLogger.TAG_PRIMARY, "MediaCleaner-clean-from->" + ViewUtil.getCallerInfo());
    }
}
