package com.media.editor.fragment;

import android.os.Bundle;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

/**
 * Reports the end of a subtitle's speech synthesis to the editor's TTS handler: message 0 when the
 * file was written, 1 when synthesis failed.
 */
class TtsSynthesizerListener implements SynthesizerListener {
    final Fragment_Edit fragment;

    TtsSynthesizerListener(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSpeakBegin() {
    }

    @Override
    public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
    }

    @Override
    public void onSpeakPaused() {
    }

    @Override
    public void onSpeakResumed() {
    }

    @Override
    public void onSpeakProgress(int percent, int beginPos, int endPos) {
    }

    @Override
    public void onCompleted(SpeechError error) {
        fragment.ttsHandler.sendEmptyMessage(error == null ? 0 : 1);
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
    }
}
