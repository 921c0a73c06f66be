/*
 * Scrolls FragmentVip's feature list one pixel for each message 1 from ScrollTimerTask; returning
 * false leaves the message to the Handler as well.
 */
package com.media.editor.vip;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

class ScrollHandlerCallback implements Handler.Callback{

    final FragmentVip fragment;

    ScrollHandlerCallback(FragmentVip fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        if (msg.what == 1 && fragment.featuresRecycler != null) {
            fragment.featuresRecycler.scrollBy(1, 0); // 每次滚动1像素
        }
        return false;
    }
}
