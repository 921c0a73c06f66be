package com.media.editor.Course;

import android.content.Context;

/**
 * Remembers which editing steps of the course (audio, subtitles, stickers...) the user has done.
 */
public class CourseProgress {
    private static final String PREFS = "course_progress";
    private static final CourseProgress instance = new CourseProgress();

    public static CourseProgress getInstance() {
        return instance;
    }

    public void markStep(Context context, String step) {
        if (context == null || step == null) {
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(step, true).apply();
    }
}
