/*
 * Reports a play count for the given ids to the server. With no network it calls onRequestError
 * with -1 and sends nothing. Otherwise PlayCountResponseCallback handles the reply and routes
 * failures back to onRequestError.
 */
package com.media.editor.material.helper;

import com.media.editor.MediaApplication;
import com.media.editor.http.BaseHttp;
import com.media.editor.util.NetworkUtil;

public class PlayCountRecordHelper {
    private static final String TAG = "PlayCountRecordHelper";

    public void recordPlayCount(String qid, String deviceid, String faceFid) {
        if (!NetworkUtil.isNetworkConnected(MediaApplication.getContext())) {
            onRequestError(-1, "network not connected");
            return;
        }
        BaseHttp.reportPlayCount(qid, deviceid, faceFid, new PlayCountResponseCallback(this));
    }

    final void onRequestError(int code, String errMessage) {
    }
}
