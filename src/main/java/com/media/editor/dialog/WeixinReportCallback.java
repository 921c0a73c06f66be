package com.media.editor.dialog;

import com.media.editor.http.HttpCallback;

/** Result of the share report sent for a WeChat share; the report needs no answer. */
class WeixinReportCallback extends HttpCallback {
    final ShareListDialog dialog;

    WeixinReportCallback(ShareListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure(int errorCode, String errMsg) {
    }

    @Override
    public void onResponse(String response) {
    }
}
