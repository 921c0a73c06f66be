/*
 * HTTP callback made per course request; it keeps the category id so the response is routed back
 * to the fragment together with it.
 */
package com.media.editor.maincutsame;

import com.media.editor.http.HttpCallback;

/**
 * The answer of one category's course request.
 */
class SegmentManager extends HttpCallback {
    final Fragment_MainCourseCategory fragment;
    final int categoryId;

    SegmentManager(Fragment_MainCourseCategory fragment, int categoryId) {
        this.fragment = fragment;
        this.categoryId = categoryId;
    }

    @Override
    public void onResponse(String response) {
        fragment.handleCourseResponse(response, categoryId);
    }

    @Override
    public void onFailure(int httpStatus, int errorCode, String msg) {
        // Only errorCode and msg reach the fragment; the HTTP status is not passed on.
        fragment.handleError(errorCode, msg);
    }
}
