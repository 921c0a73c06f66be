package com.media.editor.material.callback;

import com.media.editor.material.bean.PlayCourseBean;

/**
 * Result of loading a course.
 */
public interface PlayCourseCallback {
    void onCourseLoaded(PlayCourseBean bean);

    void onCourseError(int code, String msg);
}
