package com.media.editor.xunfei.speech;

import android.os.Bundle;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

/**
 * Text-to-video synthesis: each finished segment's audio path is kept and the next segment is
 * started; after the last one the page is told to go on, and any error ends the run as a voice
 * failure ("read").
 */
class SynthesizerCallback implements SynthesizerListener {
    final SpeechFragmentMain fragment;

    SynthesizerCallback(SpeechFragmentMain fragment) {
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
        if (error != null) {
            fragment.startNext("read", true);
            return;
        }
        fragment.audioPaths.add(SpeechManager.getInstance().getOutputPath(fragment.startTime, fragment.index));
        fragment.index++;
        if (fragment.splitTexts != null && fragment.index < fragment.splitTexts.size()) {
            String path = SpeechManager.getInstance().getOutputPath(fragment.startTime, fragment.index);
            if (SpeechManager.getInstance().synthesizeToUri(fragment.splitTexts.get(fragment.index), path, this) != 0) {
                fragment.startNext("read", true);
            }
            return;
        }
        fragment.startNext("audio done", false);
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
    }
}
