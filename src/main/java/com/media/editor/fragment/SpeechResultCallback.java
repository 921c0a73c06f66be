package com.media.editor.fragment;

import com.media.editor.xunfei.speech.SpeechDialog;

/**
 * Reads the image-text subtitles aloud once a voice is picked in the speech dialog.
 */
class SpeechResultCallback implements SpeechDialog.VoiceListener {
    final Fragment_Edit fragment;

    SpeechResultCallback(Fragment_Edit fragment, int maxSubtitleNumPerVoice, int selectIndex, boolean loginFlag) {
        this.fragment = fragment;
    }

    @Override
    public void onVoiceSelected(int index) {
        fragment.startTextToSpeech();
    }
}
