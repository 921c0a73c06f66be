package com.media.editor.fragment;

import com.iflytek.cloud.InitListener;

/**
 * Result of starting the speech engine for text-to-speech: a failure (code other than 0) takes
 * the text-to-speech entry away.
 */
class SpeechInitListener implements InitListener {
    final Fragment_Edit fragment;

    SpeechInitListener(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInit(int code) {
        Fragment_Edit.supportTts = code == 0;
    }
}
