/*
 * Parses the share configuration response into the dialog's tip data and refreshes the page with
 * it.
 */
package com.media.editor.material.fragment;

import com.media.editor.http.HttpCallback;
import com.media.editor.publish.TipData;
import com.media.editor.util.JsonUtil;

/**
 * The share page's configuration (its publish tip); the page is refreshed with it.
 */
class RequestShareConfigCallback extends HttpCallback {
    final FragmentDialogSharePublish dialog;

    RequestShareConfigCallback(FragmentDialogSharePublish dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String data) {
        try {
            TipData tipData = JsonUtil.parseObject(data, TipData.class);
            // A null result, or a parse error that is only logged, keeps the earlier tip data and
            // skips the refresh.
            if (tipData != null) {
                dialog.tipData = tipData;
                dialog.refreshUi();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
