/*
 * Runs edit fragment work on the given looper, chosen by message code. Code 10000 adds a media
 * selection. Code 10001 moves the frame slide strip, and the helper when present, to a time. Other
 * codes are ignored, and every message is also passed to the base Handler.
 */
package com.media.editor.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 消息
 */

class EditMessageHandler extends Handler {

    final Fragment_Edit fragment;

    EditMessageHandler(Fragment_Edit fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // msg.obj must be a Fragment_Edit.MediaSelection for 10000 and a non-null Long for
            // 10001. Any other object throws ClassCastException, and a null Long throws on
            // unboxing.
            case 10000:
                fragment.dealAddRes((Fragment_Edit.MediaSelection) msg.obj);
                break;
            case 10001:
                long timeMs = (Long) msg.obj;

                // frameSlideFragment is used without a null check; only frameSlideHelper is
                // optional.
                fragment.frameSlideFragment.scrollToTime(timeMs);

                if (fragment.frameSlideHelper != null) {
                    fragment.frameSlideHelper.updateTime(timeMs);
                }

                break;
            default:
                break;
        }

        super.handleMessage(msg);
    }

}
