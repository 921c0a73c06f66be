/*
 * Reply handler for the play count request. Failures pass their code and message straight to the
 * helper. An empty reply is logged and reported as error 401 with the empty-data string, while a
 * non-empty reply is accepted without being read.
 */
package com.media.editor.material.helper;

import android.text.TextUtils;

import com.media.editor.R;
import com.media.editor.http.HttpCallback;
import com.media.editor.util.ResourceUtil;

import common.logger.Logger2;

class PlayCountResponseCallback extends HttpCallback {
    final PlayCountRecordHelper helper;

    PlayCountResponseCallback(PlayCountRecordHelper playCountRecordHelper) {
        helper = playCountRecordHelper;
    }

    @Override
    public void onFailure(int code, String error) {
        helper.onRequestError(code, error);
    }

    @Override
    public void onResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            Logger2.error("PlayCountRecordHelper", "返回数据为空");
            helper.onRequestError(401, ResourceUtil.getStringResource(R.string.request_data_empty));
        }
    }
}
