/*
 * Runnable started on a new thread for each course page, so first-frame extraction happens off the
 * calling thread. The stored index tells which page receives the bitmap.
 */
package com.media.editor.Course;

import android.content.Context;

class FrameLoaderTask implements Runnable {
    final Context context;
    final int index;
    final String path;

    public void run() {
        this.cvc.extractPreviewFrame(this.context, this.path, this.index);
    }
    final CourseVideoControl cvc;

    FrameLoaderTask(CourseVideoControl cvc, Context context, String path, int index) {
        this.cvc = cvc;
        this.context = context;
        this.path = path;
        this.index = index;
    }
}
