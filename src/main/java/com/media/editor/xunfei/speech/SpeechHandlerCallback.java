package com.media.editor.xunfei.speech;

import android.os.Handler;
import android.os.Message;

/**
 * The page posts no messages of its own; every message is left to the handler.
 */
class SpeechHandlerCallback implements Handler.Callback {
    SpeechHandlerCallback(SpeechFragmentMain fragment) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
