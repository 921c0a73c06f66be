package com.media.editor.Course;

import android.content.Context;

import com.media.editor.video.EditorController;

/**
 * Puts the editor back into its empty state when a screen leaves it.
 */
public class EditorCleanup {

    /** Removes every clip, effect and sticker from the editor. */
    public static void clear() {
        EditorController.getInstance().clearAll();
    }

    public static void cleanup() {
        clear();
    }

    /** Leaves the editor for good: clears it and stops any running export. */
    public static void release(Context context) {
        EditorController.getInstance().cancelCompose2();
        clear();
    }

    /** Trace points where a screen waits for or drives the editor preview. */
    public static void waiting() {
        CourseLogger.d(CourseLogger.TAG_PRIMARY, "EditorCleanup-waiting-from->" + ViewUtil.getCallerInfo());
    }

    public static void run() {
        CourseLogger.d(CourseLogger.TAG_PRIMARY, "EditorCleanup-run-from->" + ViewUtil.getCallerInfo());
    }
}
