package com.media.editor.fragment;

import android.os.Handler;
import android.os.Message;

import com.media.editor.xunfei.speech.SpeechManager;

/**
 * Handles the TTS results on the main thread: a written file (message 0) is kept in the
 * synthesized list; either way the loading view is closed.
 */
class TtsHandlerCallback implements Handler.Callback {
    final Fragment_Edit fragment;

    TtsHandlerCallback(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            fragment.synthesizedFiles.add(SpeechManager.getInstance().getOutputPath(fragment.synthesizeStartTime, fragment.index));
        }
        fragment.hideLoading();
        return true;
    }
}
