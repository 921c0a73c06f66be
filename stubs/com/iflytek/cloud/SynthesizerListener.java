// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which cannot run here: only the
// members the app calls.
package com.iflytek.cloud;

import android.os.Bundle;

/**
 * Progress and result of a text-to-speech synthesis.
 */
public interface SynthesizerListener {
    void onSpeakBegin();

    void onBufferProgress(int percent, int beginPos, int endPos, String info);

    void onSpeakPaused();

    void onSpeakResumed();

    void onSpeakProgress(int percent, int beginPos, int endPos);

    /** error is null on success. */
    void onCompleted(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
