package com.media.editor.dialog;

import com.media.editor.http.HttpCallback;

/** Result of the share report sent for a Qzone share; the report needs no answer. */
class QzoneReportCallback extends HttpCallback {
    final ShareListDialog dialog;

    QzoneReportCallback(ShareListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure(int errorCode, String errMsg) {
    }

    @Override
    public void onResponse(String response) {
    }
}
