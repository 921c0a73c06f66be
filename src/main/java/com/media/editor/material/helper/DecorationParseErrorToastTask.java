/*
 * Shows a short toast with the data_error_parse_fail string; DecorationListCallback posts it to
 * the UI thread when the decoration list JSON throws during parsing.
 */
package com.media.editor.material.helper;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

class DecorationParseErrorToastTask implements Runnable {
    final DecorationListCallback owner;

    DecorationParseErrorToastTask(DecorationListCallback decorationListCallback) {
        this.owner = decorationListCallback;
    }

    @Override
    public void run() {
        ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.data_error_parse_fail));
    }
}
