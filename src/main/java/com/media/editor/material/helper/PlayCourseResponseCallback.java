/*
 * Handles the play course reply for one loadCourses call, tied to the fragment that made it. Both
 * outcomes are dropped when the fragment is null, is being removed or has no activity. An empty
 * reply, or one that parseCourse cannot read, becomes error 401 through the helper. A parsed reply
 * goes to the callback captured at request time, and the raw text is then saved as
 * file_play_course.txt under the cache paths.
 */
package com.media.editor.material.helper;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.media.editor.R;
import com.media.editor.http.HttpCallback;
import com.media.editor.material.MaterialPaths;
import com.media.editor.material.bean.PlayCourseBean;
import com.media.editor.material.callback.PlayCourseCallback;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ResourceUtil;

import common.logger.Logger2;

class PlayCourseResponseCallback extends HttpCallback {
    final Fragment fragment;
    final PlayCourseHelper helper;
    final PlayCourseCallback callback;

    PlayCourseResponseCallback(PlayCourseHelper playCourseHelper, Fragment fragment,
                               PlayCourseCallback courseCallback) {
        helper = playCourseHelper;
        this.fragment = fragment;
        callback = courseCallback;
    }

    @Override
    public void onFailure(int code, String errMsg) {
        if (fragment == null || (fragment != null && fragment.isRemoving())) {
            return;
        }
        if (fragment.getActivity() == null) {
            Logger2.warn(PlayCourseHelper.class.getName(), " obtainSubtitles onResponse getActivity() is null");
            return;
        }
        helper.handleError(code, errMsg);
    }

    @Override
    public void onResponse(String response) {
        if (fragment == null || (fragment != null && fragment.isRemoving())) {
            return;
        }
        if (fragment.getActivity() == null) {
            Logger2.warn(PlayCourseHelper.class.getName(), " obtainSubtitles onResponse getActivity() is null");
            return;
        }
        if (TextUtils.isEmpty(response)) {
            Logger2.error("PlayCourseHelper", "返回数据为空");
            helper.handleError(401, ResourceUtil.getStringResource(R.string.request_data_empty));
            return;
        }
        PlayCourseBean courseBean = helper.parseCourse(response);
        if (courseBean != null) {
            if (callback != null) {
                callback.onCourseLoaded(courseBean);
            }
            // Runs only after a successful parse and after the callback returns, so an empty or
            // unreadable reply is not saved.
            FileUtil.saveStringToFile(response, helper.cacheDir, MaterialPaths.cacheDir, "file_play_course.txt");
        } else {
            helper.handleError(401, ResourceUtil.getStringResource(R.string.json_parse_error));
        }
    }
}
