package com.media.editor.homepage.recommend;

import com.media.editor.http.HttpCallback;

/**
 * Hands a course list response, or its failure, to the category page that asked for category.
 */
class PlayCourseRequestCallback extends HttpCallback {
    final FragmentPlayCourseCategoryItem fragment;
    final int category;

    PlayCourseRequestCallback(FragmentPlayCourseCategoryItem fragment, int category) {
        this.fragment = fragment;
        this.category = category;
    }

    @Override
    public void onResponse(String response) {
        fragment.handleResponse(response, category);
    }

    @Override
    public void onFailure(int code, String msg) {
        fragment.showError(code, msg);
    }
}
