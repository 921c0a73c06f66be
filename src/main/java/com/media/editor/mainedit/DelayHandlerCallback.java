package com.media.editor.mainedit;

import android.os.Handler;
import android.os.Message;

import com.media.editor.helper.EditorHelper;
import com.media.editor.vip.VipManager;

/**
 * Ends a VIP status check of the creation home: sent by the status answer, or 3 s after the
 * request when no answer came. what 1 (the VIP icon) opens the VIP page check, what 0 (entry
 * "13") the VIP banner.
 */
class DelayHandlerCallback implements Handler.Callback {
    final Fragment_MainEdit fragment;

    DelayHandlerCallback(Fragment_MainEdit fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        EditorHelper.getInstance().hideDialogInChildThread();
        if (msg.what == 1) {
            VipManager.getInstance().checkVipAndShow("home_vip_sign");
        } else {
            VipManager.getInstance().showBannerVip();
        }
        return true;
    }
}
