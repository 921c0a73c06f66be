package com.media.editor.dialog;

import android.os.Handler;
import android.os.Looper;

import com.media.editor.helper.EditorHelper;
import com.media.editor.http.HttpCallback;
import com.media.editor.vip.VipManager;

/**
 * The VIP products, fetched before an export goes on through the VIP check. Asked for by the
 * export VIP offer's "become VIP" (the offer still showing), they open the VIP page with the plans
 * for an account that is no member, as "buy VIP" does. When the request fails the export goes on
 * through the VIP check with the saved state.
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
        proceed(false);
    }

    @Override
    public void onResponse(String response) {
        proceed(manager.vipDialog != null && manager.vipDialog.isShowing() && !VipManager.getInstance().isVip());
    }

    private void proceed(final boolean offer) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EditorHelper.getInstance().hideDialogInChildThread();
                if (offer) {
                    new PurchaseVipClickListener(manager, index).onClick(null);
                } else {
                    manager.exportAfterVipCheck(index);
                }
            }
        });
    }
}
