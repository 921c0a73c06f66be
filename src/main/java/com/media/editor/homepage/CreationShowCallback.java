package com.media.editor.homepage;

import com.media.editor.http.HttpCallback;

/**
 * Result of a stat report sent by HomePageFragment; the report needs no answer.
 */
class CreationShowCallback extends HttpCallback {
    final HomePageFragment fragment;

    CreationShowCallback(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int errorCode, String errMsg) {
    }

    @Override
    public void onResponse(String response) {
    }
}
