/*
 * Connects the category request to SubtitleHelper. Failures go to onSubtitlesFailed with the
 * status and body. Responses go to onSubtitlesResponse with the fixed type "subtitle", which must
 * be non-empty there and also chooses the cache directory when none is set. Both calls carry the
 * page layout given at construction.
 */
package com.media.editor.material.helper;

import android.util.Log;

import com.media.editor.commonui.PageStateLayout;
import com.media.editor.http.HttpCallback;

class SubtitleHttpCallback extends HttpCallback {
    final SubtitleHelper helper;
    final PageStateLayout layout;

    SubtitleHttpCallback(SubtitleHelper helper, PageStateLayout layout) {
        this.helper = helper;
        this.layout = layout;
    }

    @Override
    public void onFailure(int i, String responseString) {
        helper.onSubtitlesFailed(layout, i, responseString);
    }

    @Override
    public void onResponse(String response) {
        Log.d("mtest", "obtainSubtitles onResponse type: " + getIdentity());
        helper.onSubtitlesResponse(layout, response, "subtitle");
    }
}
