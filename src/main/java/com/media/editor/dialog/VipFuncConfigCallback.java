package com.media.editor.dialog;

import com.media.editor.helper.EditorHelper;
import com.media.editor.http.HttpCallback;

/**
 * The VIP feature configuration requested before the export dialog; only the progress closes.
 */
class VipFuncConfigCallback extends HttpCallback {
    final DialogManager manager;

    VipFuncConfigCallback(DialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(int errorCode, String errMsg) {
        EditorHelper.getInstance().hideDialogInChildThread();
    }

    @Override
    public void onResponse(String response) {
        EditorHelper.getInstance().hideDialogInChildThread();
    }
}
