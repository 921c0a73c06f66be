package com.media.editor.vip;

import android.os.Handler;
import android.os.Message;

/**
 * Scrolls the feature carousel of FragmentVipOne one pixel per timer tick (message 1).
 */
class TimerHandlerCallback implements Handler.Callback {
    final FragmentVipOne fragment;

    TimerHandlerCallback(FragmentVipOne fragment) {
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
