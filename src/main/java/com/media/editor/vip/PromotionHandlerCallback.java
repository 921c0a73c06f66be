/*
 * Scrolls the promotion fragment's feature list one pixel horizontally for each message with what
 * 1, which drives the auto-scroll.
 */
package com.media.editor.vip;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

class PromotionHandlerCallback implements Handler.Callback{

    final FragmentVipActivityPromotion fragment;

    PromotionHandlerCallback(FragmentVipActivityPromotion fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        if (msg.what == 1 && fragment.featuresRecycler != null) {
            fragment.featuresRecycler.scrollBy(1, 0); // 每次滚动1像素
        }
        // Returning false lets the Handler also run its own handleMessage for the message.
        return false;
    }
}
