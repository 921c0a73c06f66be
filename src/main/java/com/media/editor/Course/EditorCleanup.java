package com.media.editor.Course;

import android.content.Context;

import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.EditorController;

/**
 * Puts the editor's engine back into its initial, stopped state when a screen gives up the preview
 * (paused, or hidden under a page pushed over it); the project stays for the screen's return and
 * for a page that exports it.
 */
public class EditorCleanup {

    /** Stops the engine's preview; the clips, effects and stickers stay. */
    public static void clear() {
        editor_context.getInstance().getPlayerController().stopPreview();
    }

    public static void cleanup() {
        clear();
    }

    /** Leaves the editor for good: stops any running export and removes every clip, effect and sticker. */
    public static void release(Context context) {
        EditorController.getInstance().cancelCompose2();
        EditorController.getInstance().clearAll();
    }

    /** Trace points where a screen waits for or drives the editor preview. */
    public static void waiting() {
        CourseLogger.d(CourseLogger.TAG_PRIMARY, "EditorCleanup-waiting-from->" + ViewUtil.getCallerInfo());
    }

    public static void run() {
        CourseLogger.d(CourseLogger.TAG_PRIMARY, "EditorCleanup-run-from->" + ViewUtil.getCallerInfo());
    }
}
