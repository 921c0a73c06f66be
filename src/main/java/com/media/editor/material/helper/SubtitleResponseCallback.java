/*
 * HTTP callback for subtitle list requests. It forwards failures to WordArtClassifyListener, hides
 * the loading view on the UI thread, and passes the response on only for requests tagged with
 * identity "18".
 */
package com.media.editor.material.helper;

import android.util.Log;

import com.media.editor.commonui.PageStateLayout;
import com.media.editor.http.HttpCallback;

import common.logger.Logger2;

class SubtitleResponseCallback extends HttpCallback {
    final WordArtClassifyListener helper;
    final PageStateLayout layout;

    SubtitleResponseCallback(WordArtClassifyListener helper, PageStateLayout layout) {
        this.helper = helper;
        this.layout = layout;
    }

    @Override
    public void onFailure(int code, String msg) {
        helper.onSubtitlesFailed(layout, code, msg);
    }

    @Override
    public void onResponse(String response) {
        Log.d("mtest", "obtainSubtitles onResponse type: " + getIdentity());
        // Without an activity, the loading indicator is not hidden and the response is dropped.
        if (helper.getActivity() == null) {
            Logger2.log(SubtitleHelper.class.getName(), " obtainSubtitles onResponse getActivity() is null");
            return;
        }
        helper.getActivity().runOnUiThread(new HideLoadingRunnable2(this));

        // The identity was set by the caller when the request was issued. Responses with any other
        // identity only hide the loading view.
        if ("18".equals(getIdentity())) {
            helper.onSubtitlesResponse(layout, response, "text_subtitle");
        }

    }

}
