/*
 * Success delivers the list of course category beans; failure delivers only a numeric code and a
 * message.
 */
package com.media.editor.material.listener;

import com.media.editor.homepage.bean.PlayCourseCategoryBean;
import java.util.List;

/**
 * Result of loading the course categories.
 */
public interface PlayCourseCategoryCallback {
    void onPlayCourseCategorySuccess(List<PlayCourseCategoryBean> list);

    void onPlayCourseCategoryFailure(int code, String msg);
}
