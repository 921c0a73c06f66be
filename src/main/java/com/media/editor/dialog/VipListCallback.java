package com.media.editor.dialog;

import android.os.Handler;
import android.os.Looper;

import com.media.editor.helper.EditorHelper;
import com.media.editor.http.HttpCallback;

/**
 * The VIP products with the account's state, fetched before an export: then the export goes on
 * through the VIP check (with the saved state when the request failed).
 */
class VipListCallback extends HttpCallback {
    final DialogManager manager;
    final int index;

    VipListCallback(DialogManager manager, int index) {
        this.manager = manager;
        this.index = index;
    }

    @Override
    public void onFailure(int errorCode, String errMsg) {
        proceed();
    }

    @Override
    public void onResponse(String response) {
        proceed();
    }

    private void proceed() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EditorHelper.getInstance().hideDialogInChildThread();
                manager.exportAfterVipCheck(index);
            }
        });
    }
}
