/*
 * Forwards both HTTP outcomes to the helper along with the state layout captured when the request
 * was made. Responses are tagged "xunfei_subtitle" as the third argument of onSubtitlesResponse.
 */
package com.media.editor.material.helper;

import com.media.editor.commonui.PageStateLayout;
import com.media.editor.http.HttpCallback;

class XunfeiSubtitleResponseCallback extends HttpCallback {
    final PageStateLayout layout;
    final XunfeiSubtitleHelper helper;

    XunfeiSubtitleResponseCallback(XunfeiSubtitleHelper outer, PageStateLayout stateLayout) {
        helper = outer;
        layout = stateLayout;
    }

    @Override
    public void onFailure(int code, String result) {
        helper.onSubtitlesFailed(layout, code, result);
    }

    @Override
    public void onResponse(String result) {
        helper.onSubtitlesResponse(layout, result, "xunfei_subtitle");
    }
}
