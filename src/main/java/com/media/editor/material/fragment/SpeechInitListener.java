package com.media.editor.material.fragment;

import com.iflytek.cloud.InitListener;

import common.logger.Logger2;

/**
 * Logs whether the speech engine started for the subtitle read-aloud panel.
 */
class SpeechInitListener implements InitListener {
    final FragmentSubtitleViewEdit fragment;

    SpeechInitListener(FragmentSubtitleViewEdit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInit(int code) {
        if (code != 0) {
            Logger2.e("FragmentSubtitleViewEdit", "speech engine init failed, code: " + code);
        }
    }
}
