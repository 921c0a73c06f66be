package com.media.editor.vip;

import com.media.editor.helper.EditorHelper;
import com.media.editor.http.HttpCallback;

/**
 * The account's VIP state on restore or after logging in: it is saved, and when the account is
 * VIP the page closes, passing the held events on.
 */
class VipListCallback extends HttpCallback {
    final FragmentVipBaseFragment fragment;

    VipListCallback(FragmentVipBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int errorCode, String errMsg) {
        EditorHelper.getInstance().hideDialogInChildThread();
    }

    @Override
    public void onResponse(String response) {
        fragment.parseAndSaveVipInfo(response);
        fragment.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                EditorHelper.getInstance().hideDialogInChildThread();
                if (VipManager.getInstance().isVip()) {
                    fragment.releaseEvents();
                    FragmentVipBaseFragment.removeFragment(fragment);
                }
            }
        });
    }
}
