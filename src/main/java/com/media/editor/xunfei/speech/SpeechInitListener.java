/*
 * Receives the speech engine's start result for the text-to-video page and logs an error with the
 * code whenever it is not 0; success is not logged.
 */
package com.media.editor.xunfei.speech;

import com.iflytek.cloud.InitListener;

import common.logger.Logger2;

/**
 * Logs whether the speech engine started for the text-to-video page.
 */
class SpeechInitListener implements InitListener {
    final SpeechFragmentMain fragment;

    SpeechInitListener(SpeechFragmentMain fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInit(int code) {
        if (code != 0) {
            Logger2.e("SpeechFragmentMain", "speech engine init failed, code: " + code);
        }
    }
}
