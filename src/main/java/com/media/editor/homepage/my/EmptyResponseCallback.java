/*
 * HTTP callback for FragmentMyWoks whose failure and response handlers both do nothing, so the
 * request's result is ignored.
 */
package com.media.editor.homepage.my;

import com.media.editor.http.HttpCallback;

class EmptyResponseCallback extends HttpCallback {

    final FragmentMyWoks fragment;

    EmptyResponseCallback(FragmentMyWoks fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, String responseString) {
    }

    @Override
    public void onResponse(String response) {
    }
}
