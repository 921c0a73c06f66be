package com.media.editor.xunfei.speech;

import android.os.Handler;
import android.os.Message;

/**
 * The page posts no messages of its own; every message is left to the handler.
 */
class SpeechHandlerCallback implements Handler.Callback {
    final SpeechFragmentMain fragment;

    SpeechHandlerCallback(SpeechFragmentMain fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
