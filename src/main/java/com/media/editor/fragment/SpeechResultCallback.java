package com.media.editor.fragment;

import com.media.editor.xunfei.speech.SpeechDialog;

/**
 * Reads the image-text subtitles aloud once a voice is picked in the speech dialog. The values
 * are those read when the dialog opened.
 */
class SpeechResultCallback implements SpeechDialog.VoiceListener {
    final Fragment_Edit fragment;
    final int maxSubtitleNumPerVoice;
    final int selectIndex;
    final boolean loginFlag;

    SpeechResultCallback(Fragment_Edit fragment, int maxSubtitleNumPerVoice, int selectIndex, boolean loginFlag) {
        this.fragment = fragment;
        this.maxSubtitleNumPerVoice = maxSubtitleNumPerVoice;
        this.selectIndex = selectIndex;
        this.loginFlag = loginFlag;
    }

    @Override
    public void onVoiceSelected(int index) {
        fragment.startTextToSpeech();
    }
}
