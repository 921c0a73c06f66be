package com.media.editor.dialog;

import com.media.editor.http.HttpCallback;

/** Result of the share report sent for a QQ share; the report needs no answer. */
class QqReportCallback extends HttpCallback {
    final ShareListDialog dialog;

    QqReportCallback(ShareListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure(int errorCode, String errMsg) {
    }

    @Override
    public void onResponse(String response) {
    }
}
