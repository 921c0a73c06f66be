package com.media.editor.vip;

import com.media.editor.R;
import com.media.editor.helper.EditorHelper;
import com.media.editor.http.HttpCallback;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

/**
 * The account's VIP state on restore or after logging in: it is saved, and when the account is
 * VIP the page closes, passing the held events on; a restore that finds no VIP period says so.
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
                } else if (fragment.payAction == FragmentVipBaseFragment.ACTION_RESTORE) {
                    ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.vip_restore_none));
                }
            }
        });
    }
}
