package com.media.editor.vip;

import android.os.Handler;
import android.os.Message;

/**
 * Scrolls the feature carousel of FragmentVipOverSea one pixel per timer tick (message 1).
 */
class VipHandlerCallback implements Handler.Callback {
    final FragmentVipOverSea fragment;

    VipHandlerCallback(FragmentVipOverSea fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1 && fragment.featuresRecycler != null) {
            fragment.featuresRecycler.scrollBy(1, 0);
        }
        return false;
    }
}
